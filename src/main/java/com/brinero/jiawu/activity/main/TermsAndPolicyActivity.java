/*
 * Reuses WebViewActivity to show the terms page. Once super.onCreate has set up titleView and
 * webView, it sets the title and loads policy.htm from the app's assets.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;

import com.brinero.jiawu.R;

public class TermsAndPolicyActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		titleView.setText(R.string.termsAndPolicy);
		// 加载本地文档
		webView.loadUrl("file:///android_asset/doc/policy.htm");
	}
}
