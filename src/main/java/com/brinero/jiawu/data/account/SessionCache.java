/*
 * Sends a name and mobile number through a remote dispatch client, and keeps the client's error
 * message and status code from the last failed send.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.DispatchHttp;

public class SessionCache {

    private DispatchHttp store;
	private Context context;
	private String lastKey;
	/**
	 * -1 until a send fails; a success never resets it or lastKey.
	 */
	private int lastCode = -1;
	
	public SessionCache(Context context) {
		this.store = new DispatchHttp(context);
        this.context = context;
	}



	public boolean saveSession(String name,String mobile) {
		boolean result = false;
		result = this.store.dispatchRequirement(name, mobile);
        if(!result){
        	this.lastKey = this.store.getErrorMessage();
        	this.lastCode = this.store.getStatusCode();
        }
		return result;
	}


	public String getLastKey() {
		return lastKey;
	}


	public int getLastCode() {
		return lastCode;
	}

}
