/*
 * Shows the web page named by the "url" extra under the "title" extra, with a share bar whose
 * clicks go to WebViewPopupListener. The "shareContext" extra is kept in a package-visible field.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.callback.PageCallbackHandler;

public class WebViewActivity extends Activity {

	private WebView webView;

	private LinearLayout shareLayout;

	private String url;
	private String title;
	private TextView titleView;

	String shareContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_policy);

		webView = (WebView) findViewById(R.id.webViewContent);
		shareLayout = (LinearLayout) findViewById(R.id.llay_share);
		titleView = (TextView) findViewById(R.id.webViewTitle);

		Intent intent = getIntent();

		url = intent.getStringExtra("url");
		shareContext = intent.getStringExtra("shareContext");
		title = intent.getStringExtra("title");
		titleView.setText(title);
		// JavaScript is enabled before the interface is added and the page is loaded, so page
		// scripts can call PageCallbackHandler through the name "android".
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PageCallbackHandler(this), "android");
		webView.loadUrl(url);
		shareLayout = (LinearLayout) findViewById(R.id.llay_share);
		// The share bar is shown for every page opened here.
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(new WebViewPopupListener(this));

	}


}
