/*
 * Shows one deep-cleaning item's detail page in a WebView and lets the user select or unselect
 * that item. The caller passes a title, a URL and the item's ticked state; the button reads 取消选定
 * when the state is 1 and 选定 otherwise. Pressing the button returns RESULT_OK, which
 * DeepCleanListActivitySH treats as a toggle.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class DeepCleanWebActivity extends GestureActivity {
	WebView webView;
	// 网络不可用
	RelativeLayout networkUnavailableLayout;
	ProgressBar progressBar;
	private TextView titleText;
	private Button releaseButton;
	private String webSiteUrl = "";

	public void cancel(View view) {
		finish();
	}

	// 点击重新加载,刷新页面
	public void reload(View view) {
		// Shows the WebView again and hides the offline layout, then retries the URL saved in
		// onCreate.
		webView.setVisibility(View.VISIBLE);
		networkUnavailableLayout.setVisibility(View.GONE);
		webView.loadUrl(webSiteUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_clean_web);

		networkUnavailableLayout = (RelativeLayout) findViewById(R.id.network_unavailable);
		webView = (WebView) findViewById(R.id.web_deep_clean);
		releaseButton = (Button) findViewById(R.id.btn_release);
		webView.getSettings().setJavaScriptEnabled(true);

		progressBar = (ProgressBar) findViewById(R.id.pb_deep);

		titleText = (TextView) findViewById(R.id.tv_t);

		Intent intent = getIntent();
		String titleString = intent.getStringExtra("title");
		if (titleString != null) {
			titleText.setText(titleString);
		}
		webSiteUrl = intent.getStringExtra("webSite");
		// If isChecked is missing, it defaults to 0, which gives the unticked label.
		int checkState = intent.getIntExtra("isChecked", 0);

		if (checkState == 1) {
			releaseButton.setText("取消选定");
		} else {
			releaseButton.setText("选定");
		}

		// LOAD_NO_CACHE makes each load go to the network instead of using a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(webSiteUrl);

		webView.setWebViewClient(new DeepCleanWebViewClient(this));
	}

	public void releaseRequirement(View view) {
		setResult(RESULT_OK);
		finish();
	}
}
