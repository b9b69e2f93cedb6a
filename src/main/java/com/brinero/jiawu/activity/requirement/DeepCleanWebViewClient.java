/*
 * Web view callbacks for DeepCleanWebActivity. Every link loads inside the same web view, the
 * activity's progress bar hides once a page finishes, and a load error swaps the web view for the
 * network-unavailable layout.
 */
package com.brinero.jiawu.activity.requirement;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

class DeepCleanWebViewClient extends WebViewClient {
    final DeepCleanWebActivity activity;

    DeepCleanWebViewClient(DeepCleanWebActivity deepCleanWebActivity) {
        this.activity = deepCleanWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load the url itself instead of passing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The failed page is replaced by the network-unavailable layout.
        this.activity.webView.setVisibility(View.GONE);
        // The progress bar is left as it is here; only onPageFinished hides it.
        this.activity.networkUnavailableLayout.setVisibility(View.VISIBLE);
    }
}
