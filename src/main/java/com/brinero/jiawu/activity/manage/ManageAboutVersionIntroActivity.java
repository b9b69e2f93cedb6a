/*
 * Shows the version introduction page by loading a configured URL into the layout's WebView when
 * the screen is created, and any exception during that setup is printed rather than rethrown.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;

public class ManageAboutVersionIntroActivity extends GestureActivity {
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_versionintro);
		try {
			WebView webView = (WebView) findViewById(R.id.versioninstruction);
			ConnectivityManager cwjManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			// A non-null active network means the device is online, so the page is fetched fresh
			// instead of from the WebView cache; when offline, the cache mode is left untouched.
			if (info != null) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			webView.loadUrl(ApiUrlConfig.logHtmlUrl);

			} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
