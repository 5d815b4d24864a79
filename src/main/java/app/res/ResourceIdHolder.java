/*
 * Exposes a single static int constant through two non-instantiable nested classes.
 */
package app.res;

public final class ResourceIdHolder {
    private ResourceIdHolder() {}

    public static final class ResourceIdGroup {

        public static final int resourceId = 2131755054;

        private ResourceIdGroup() {}

    }
}
