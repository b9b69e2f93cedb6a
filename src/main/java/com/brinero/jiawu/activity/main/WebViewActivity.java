/*
 * Base for screens that show one page in a WebView. onCreate binds a shared layout and installs a
 * PanelWebViewClient. loadPage loads a URL and remembers it, and reload shows the WebView again,
 * hides the network-unavailable panel and loads the remembered URL. Subclasses set the title and
 * hide the loading image through the helper methods.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

/**
 * Web页面基类
 */
public abstract class WebViewActivity extends GestureActivity {
	
	public WebView webView;
	// 当前加载的URL
	protected String currentUrl;
	protected TextView titleView;
	protected ImageView loadingImage;
	protected RelativeLayout networkUnavailableLayout;

	protected void hideLoading() {
		loadingImage.setVisibility(View.GONE);
	}
	
	protected void setTitleText(String titleText) {
		titleView.setText(titleText);
	}

	protected void loadPage(String url) {
		webView.loadUrl(url);
		// The URL is kept so that reload can load the same page again after the
		// network-unavailable panel has been shown.
		currentUrl = url;
	}

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_terms_policy);
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		webView = (WebView) findViewById(R.id.webViewContent);
		titleView = ( TextView ) findViewById(R.id.webViewTitle);
		networkUnavailableLayout = (RelativeLayout) findViewById(R.id.network_unavailable_rl);

		webView.setWebViewClient(new PanelWebViewClient(this));
		// The views and the WebView client are set before super.onCreate, so they already exist
		// when GestureActivity.onCreate runs.
		super.onCreate(savedInstanceState);
	}
	
	//点击刷新按钮
	public void reload(View view){
		webView.setVisibility(View.VISIBLE);
		networkUnavailableLayout.setVisibility(View.GONE);
		System.out.println("reload:" + currentUrl);
		webView.loadUrl(currentUrl);
	}
}
