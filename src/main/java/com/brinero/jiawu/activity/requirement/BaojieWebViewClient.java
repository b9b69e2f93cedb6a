package com.brinero.jiawu.activity.requirement;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

/**
 * Lets the embedded WebView load every link itself. When a page finishes, it hides the progress
 * bar. When a load fails, it swaps the page for the network-unavailable view.
 */
class BaojieWebViewClient extends WebViewClient {
    final BaojieWebActivity activity;

    BaojieWebViewClient(BaojieWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false means no URL is intercepted, so the WebView navigates itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The page is hidden instead of being left showing a broken load.
        activity.webView.setVisibility(View.GONE);
        activity.networkUnavailable.setVisibility(View.VISIBLE);
    }
}
