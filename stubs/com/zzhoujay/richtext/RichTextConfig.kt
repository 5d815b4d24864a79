// Stand-in for RichText's RichTextConfig (com.zzhoujay.richtext:richtext): the builder that
// RichText.from hands back; only the members the app calls.
package com.zzhoujay.richtext

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

class RichTextConfig {
    class RichTextConfigBuild(private val source: String?) {
        private var clickable = true

        /** false leaves the TextView's touches alone (no link handling). */
        fun clickable(clickable: Boolean) = apply { this.clickable = clickable }

        fun into(textView: TextView) {
            textView.text = Html.fromHtml(source ?: "", Html.FROM_HTML_MODE_LEGACY)
            if (clickable) textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
