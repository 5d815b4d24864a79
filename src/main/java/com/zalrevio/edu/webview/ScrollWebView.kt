package com.zalrevio.edu.webview

import android.content.Context
import android.webkit.WebView

/**
 * A WebView that reports its scrolling, so views laid over the page can move with it.
 */
class ScrollWebView(context: Context) : WebView(context) {
    var onScroll: ((scrollX: Int, scrollY: Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScroll?.invoke(l, t)
    }
}
