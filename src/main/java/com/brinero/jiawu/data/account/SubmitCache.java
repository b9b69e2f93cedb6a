/*
 * Submits a Credential through a remote feedback client and exposes the client's message from the
 * last submission through getLastKey.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.FeedbackHttp;
import com.brinero.jiawu.model.coupon.Credential;

public class SubmitCache {

	private FeedbackHttp store = null;
	private String lastKey;
	
	public SubmitCache(Context context) {
		this.store = new FeedbackHttp(context);
		this.lastKey = "";
	}
    private void clearKey(){
    	lastKey = "";  	
    }

	public String getLastKey() {
		return lastKey;
	}
	
	public boolean submit(Credential custNeedPost) {

		boolean flag = false;
		clearKey();
		// A null credential returns false without a remote call, leaving lastKey empty.
		if(custNeedPost == null) return false;
		flag = this.store.submit(custNeedPost);
        this.lastKey = this.store.getMessage();
        return flag;
	}

	
}
