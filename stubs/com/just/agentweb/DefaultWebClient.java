// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: the WebViewClient AgentWeb sets.
// Web links load in the page; other links open an app after asking; a main-frame load error
// shows the error view over the page, whose reload button hides it and reloads.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Valid web urls load in the view. Other links open their app after an OK in a dialog, or return
 * interceptUnknownUrl when no app takes them. A main-frame error inflates the error layout into
 * parent once and shows it; its reload button hides it and reloads.
 */
public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { ASK }

    private final Activity activity;
    private final FrameLayout parent;
    private final int errorLayout;
    private final int reloadId;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private View errorView;

    DefaultWebClient(Activity activity, FrameLayout parent, int errorLayout, int reloadId,
                     OpenOtherPageWays openOtherPageWays, boolean interceptUnknownUrl) {
        this.activity = activity;
        this.parent = parent;
        this.errorLayout = errorLayout;
        this.reloadId = reloadId;
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (URLUtil.isValidUrl(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) return interceptUnknownUrl;
        if (openOtherPageWays != OpenOtherPageWays.ASK) return false;
        new AlertDialog.Builder(activity)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false);
            errorView.findViewById(reloadId).setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                view.reload();
            });
            parent.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
