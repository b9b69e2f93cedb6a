/*
 * Keeps page loads inside the activity's WebView and hides the progress bar when a page finishes.
 * On a load error it swaps the WebView for the network-error layout.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HuaYiWebViewClient extends WebViewClient {
    final HuaYiWebActivity activity;

    HuaYiWebViewClient(HuaYiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself rather than hand it elsewhere.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.webView.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
    }
}
