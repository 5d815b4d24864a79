package com.zalrevio.edu.webview

import android.webkit.WebView
import com.just.agentweb.IAgentWebSettings

/**
 * The web view settings the H5 pages need: JavaScript, DOM storage, pages fitted to the screen,
 * and media that the page may start without a tap.
 */
class BrowserWebSettings : IAgentWebSettings {
    override fun toSetting(webView: WebView) {
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = false
        }
    }
}
