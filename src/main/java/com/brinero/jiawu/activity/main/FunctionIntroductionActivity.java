/*
 * Shows the bundled function-introduction page in the shared web view screen.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;

import com.brinero.jiawu.R;

/**    
  *    功能介绍页
  */
public class FunctionIntroductionActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first so the parent has created titleView and webView before they are used.
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.function_intro);
		webView.loadUrl("file:///android_asset/info/index.html");
	}

}
