#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the resolved AARs on the class paths and
# makes R (the app's and one per AAR package) and resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FRAMEWORK ]; then
    apt-get install -y aapt android-framework-res unzip || { apt-get update && apt-get install -y aapt android-framework-res unzip; }
fi

rm -rf $T/aar $T/generated-sources/r $T/android
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/android

# unpack <aar> <classes dir>: the AAR into target/aar/<name>, its jars into the classes dir
unpack() {
    local dir=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}

main_aars=$(tr ':' '\n' < $T/aars-main.txt)
res_args=()
main_dirs=()
for aar in $main_aars; do
    dir=$(unpack "$aar" $T/classes)
    main_dirs+=("$dir")
    if [ -d "$dir/res" ]; then
        # aapt v1 reads the aapt2 forms of these AARs once rewritten
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
done
for aar in $(tr ':' '\n' < $T/aars-test.txt); do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" $T/test-classes >/dev/null
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res_args[@]}" -J $T/generated-sources/r \
    --output-text-symbols $T/android -F $T/android/resources.ap_

# Library code reads its own R: one R.java per AAR package, with the app's ids.
for dir in "${main_dirs[@]}"; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    out=$T/generated-sources/r/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); ids[$2 " " $3] = v; next }
        ($2 " " $3) in ids { byType[$2] = byType[$2] "        public static final " $1 " " $3 " = " ids[$2 " " $3] ";\n" }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (t in byType) print "    public static final class " t " {\n" byType[t] "    }"
            print "}"
        }' $T/android/R.txt "$dir/R.txt" > "$out"
done
