// Stand-in for AgentWeb's com.just.agentweb.JsAccessEntrace: calls a JS function of the page.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /** Runs method('p1','p2'); a method given with its call, such as "appShare()", runs as given. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method);
        if (params.length > 0 || !method.endsWith(")")) {
            js.append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "'" : ",'").append(params[i]).append('\'');
            }
            js.append(')');
        }
        webView.evaluateJavascript(js.toString(), null);
    }
}
