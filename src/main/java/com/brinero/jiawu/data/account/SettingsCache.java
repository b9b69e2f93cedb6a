/*
 * Fetches a map from a remote upgrade client and stores the client's error message in lastKey
 * after each fetch, whether or not the map is null.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.UpgradeHttp;

import java.util.Map;

public class SettingsCache {

	private UpgradeHttp store;
	private String lastKey;
	
	public SettingsCache(Context context) {
		this.store = new UpgradeHttp(context);
	}
	private void clearKey() {
		lastKey = "";
	}




	public Map loadSettings() {
		clearKey();
		Map result = null;
		
		result = this.store.getVersionInfo();
        lastKey = this.store.getErrorMsg();
        return result;
	}
	

}
