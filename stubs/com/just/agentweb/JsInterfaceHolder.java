// Stand-in for AgentWeb's com.just.agentweb.JsInterfaceHolder: adds Java objects to the page.
package com.just.agentweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class JsInterfaceHolder {
    private final WebView webView;
    private final AgentWeb.SecurityType securityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        this.webView = webView;
        this.securityType = securityType;
    }

    /** Under STRICT_CHECK an object without any @JavascriptInterface method is refused. */
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        boolean exposed = false;
        for (Method m : object.getClass().getMethods()) {
            exposed |= m.isAnnotationPresent(JavascriptInterface.class);
        }
        if (securityType == AgentWeb.SecurityType.STRICT_CHECK && !exposed) {
            throw new IllegalArgumentException(name + " has no @JavascriptInterface method");
        }
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
