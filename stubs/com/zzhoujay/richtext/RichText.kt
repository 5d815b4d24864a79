// Stand-in for RichText (com.zzhoujay.richtext:richtext): HTML shown through the framework's
// Html.fromHtml; only the members the app calls.
package com.zzhoujay.richtext

import android.content.Context
import java.io.File

object RichText {
    /** Where images of the rich text are cached. */
    private var cacheDir: File? = null

    @JvmStatic
    fun initCacheDir(context: Context) {
        cacheDir = File(context.cacheDir, "richText").apply { mkdirs() }
    }

    @JvmStatic
    fun from(source: String?) = RichTextConfig.RichTextConfigBuild(source)
}
