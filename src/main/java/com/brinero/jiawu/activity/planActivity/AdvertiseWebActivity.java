/*
 * Shows an advert page in the inherited web view, opened with a url, a title and share text passed
 * as intent extras. It turns on JavaScript, loads the page and exposes a PageCallbackHandler to
 * the page under the name "android". It also shows the share bar, whose click opens a share popup,
 * and sends tel: links to the dialer through DialWebViewClient.
 */
package com.brinero.jiawu.activity.planActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.callback.PageCallbackHandler;
import com.brinero.jiawu.activity.main.WebViewActivity;

public class AdvertiseWebActivity extends WebViewActivity {
	/**
	 * Text handed to the share popup, read from the "shareContext" extra; it is null when the
	 * extra is absent.
	 */
	String shareContext;
	private LinearLayout shareLayout;
	Handler handler;
	private InputMethodManager imm;
	public TextView titleView2;
	View webParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webParent = findViewById(R.id.webview_parent);
		handler = new JsTextHandler(this);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Intent intent = this.getIntent();
		String titleText = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		shareContext = intent.getStringExtra("shareContext");
		titleText = intent.getStringExtra("title");

		// JavaScript is turned on before the first load so the page's scripts run from the start.
		webView.getSettings().setJavaScriptEnabled(true);

		setTitleText(titleText);
		loadPage(url);
		PageCallbackHandler callbackHandler = new PageCallbackHandler(this);
		webView.addJavascriptInterface(callbackHandler, "android");

		shareLayout = (LinearLayout) this.findViewById(R.id.llay_share);
		// The share bar is made visible in code, so the share popup is reachable only on this
		// screen.
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(new SharePopupListener(this));
		// Set last, this client replaces any client set earlier on this web view, so tel: links
		// are caught from here on.
		webView.setWebViewClient(new DialWebViewClient(this));
	}

}
