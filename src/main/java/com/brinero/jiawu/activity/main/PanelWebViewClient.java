/*
 * WebViewClient for WebViewActivity: a load error blanks and hides the page, hides the loading
 * indicator and shows the network-unavailable layout, and every URL keeps loading inside the
 * WebView.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PanelWebViewClient extends WebViewClient {
	final WebViewActivity panel;

	PanelWebViewClient(WebViewActivity webViewActivity) {
		panel = webViewActivity;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Loading about:blank clears the error page first, so it is not shown if the view is made
		// visible again.
		panel.webView.loadUrl("about:blank");
		panel.webView.setVisibility(View.GONE);
		panel.hideLoading();
		panel.networkUnavailableLayout.setVisibility(View.VISIBLE);
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Returning false lets the WebView load the URL itself instead of passing it to another
		// app.
		return false;
	}
}
