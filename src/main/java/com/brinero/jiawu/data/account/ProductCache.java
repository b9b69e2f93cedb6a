/*
 * Loads records from a remote recharge client for a given or stored user guid, and keeps the
 * client's status code and message from the last completed fetch.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.RechargeHttp;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.List;

public class ProductCache {

	private Context context;
	private String lastKey;
	private int lastCode;
	private RechargeHttp store;
	
	public ProductCache(Context context) {
		this.store = new RechargeHttp(context);
		this.context = context;
	}
	
	public String getUserGuid() {
    	
		PrefsHelper prefs = new PrefsHelper(context);
    	String userGuid = prefs.getString(
    			"userGuid", "");	
    	if(("").equals(userGuid)){   	
    		return null;
    	}
    	return userGuid;
	}
	
	/**
	 * A null guid falls back to the preference value. With neither, null is returned before
	 * lastCode and lastKey change; otherwise both are overwritten whatever the outcome.
	 */
	public List loadProducts(String userGuid, int type, int requestPage) {
		
		List result = null;
		if(userGuid != null){
			result = store.getRechargeRecords(userGuid, type, requestPage);			
		} else if (this.getUserGuid() != null) {
			result = this.store.getRechargeRecords(this.getUserGuid(), type, requestPage);
		} else {
			return result;
		}
		
		this.lastCode = this.store.getStatusCode();
		this.lastKey = this.store.getMessage();
		return result;
	}
	

	public String getLastKey() {
		return lastKey;
	}
	
	
}
