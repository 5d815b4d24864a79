// Stand-in for AgentWeb's com.just.agentweb.WebCreator: puts the web view into a FrameLayout
// (the web parent layout, where views can lie over the page) inside the given parent.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebCreator {
    private final WebView webView;
    private final FrameLayout webParentLayout;

    WebCreator(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams, WebView webView) {
        this.webView = webView;
        webParentLayout = new FrameLayout(webView.getContext());
        webParentLayout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(webParentLayout, index, layoutParams);
    }

    public WebView getWebView() {
        return webView;
    }

    public FrameLayout getWebParentLayout() {
        return webParentLayout;
    }
}
