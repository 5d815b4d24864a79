// Stand-in for AgentWeb's com.just.agentweb.IAgentWebSettings: sets up the web view's settings.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
