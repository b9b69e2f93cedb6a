/*
 * Wraps a local post DAO and a remote user-detail client: getUserGuid reads preferences,
 * loadAddresses fetches remotely, and delete and hasAddress go to the DAO. Each public method
 * first empties lastKey, and the data methods then refill it from the DAO's error message.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.dao.UserPostDao;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.List;

public class AddressCache {

	private UserPostDao store = null;
	private String lastKey;
	private Context context;
	
	public AddressCache(Context context) {
		this.store = new UserPostDao(context);
		this.context = context;
	}
	private void clearKey() {
		lastKey = "";
	}
	


	
    /**
     * Returns null instead of the empty default when no userGuid preference is stored, so callers
     * only need to test for null.
     */
    public String getUserGuid(){
		clearKey();
    	PrefsHelper prefs = new PrefsHelper(context);
    	String guid = prefs.getString("userGuid", "");
    	if(("").equals(guid)){   	
    		return null;
    	}
    	return guid;	
    }

	public List loadAddresses(String currentGuestGuid) {
		clearKey();
		// A null argument falls back to the stored guid, which may itself be null.
		if(currentGuestGuid == null) {
			currentGuestGuid = this.getUserGuid();
		}
		UserDetailHttp userNet  = new UserDetailHttp(context);
		List result = userNet.getUserPost(currentGuestGuid);
		lastKey = store.getErrorMessage();
		return result;
	}
	/**
	 * Deletes the posts for the guid and returns what deletePostsByGuid reports.
	 */
	public long delete(String currentGuestGuid) {
		clearKey();
		long size = 0;
		size = this.store.deletePostsByGuid(currentGuestGuid);
		lastKey = this.store.getErrorMessage();
		return size;
	}

	public boolean hasAddress(String postGuid) {
		clearKey();
		boolean result = false;
		
		result = this.store.isPostExist(postGuid);
		
        lastKey = this.store.getErrorMessage();
        
		return result;
	}
}
