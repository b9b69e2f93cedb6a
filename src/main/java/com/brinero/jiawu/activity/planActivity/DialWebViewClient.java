/*
 * Intercepts links clicked in the advert page. A tel: url opens the phone dialer with that number
 * filled in and is not loaded; any other url is logged and left to the default WebViewClient
 * handling.
 */
package com.brinero.jiawu.activity.planActivity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DialWebViewClient extends WebViewClient {
	final AdvertiseWebActivity activity;

	DialWebViewClient(AdvertiseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
			// Returning true tells the WebView the url is handled, so it never tries to load the
			// tel: scheme itself.
			return true;
		}
		Log.i("AAAAAA", "url " + url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
