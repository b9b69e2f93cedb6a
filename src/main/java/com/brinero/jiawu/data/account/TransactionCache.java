/*
 * Combines a local user-detail DAO with a remote user-detail client, keyed by the userGuid
 * preference. Saves and local loads go through the DAO, loadLatest fetches remotely, and
 * retryLatest chains a remote load into a local save. Every public method starts by emptying
 * lastKey, getUserGuid included, so a message survives only if it is assigned after a method's
 * last getUserGuid call.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.UserDetailHttp;
import com.brinero.jiawu.dao.UserDetailDao;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.overall.helper.PrefsHelper;

public class TransactionCache {

	private UserDetailDao store = null;
	private UserDetailHttp secondaryStore;
	
	private String lastKey;
	private Context context;
	
	public TransactionCache(Context context) {
		this.store = new UserDetailDao(context);
		this.secondaryStore = new UserDetailHttp(context);
		this.context = context;
	}
	private void clearKey() {
		lastKey = "";
	}
	
	public long saveTransaction(Assessment assession) {
		clearKey();
		long result = -1;
		
		result = this.store.saveDetail(assession);
        lastKey = this.store.getErrorMessage();
		
		return result;
	}

	public long saveTransactionWith(Assessment transaction, OrderRecord member) {
		clearKey();
		long result = -1;
		
		result = this.store.saveDetailAndUser(transaction, member);
        lastKey = this.store.getErrorMessage();
		
		return result;
	}

    public String getUserGuid(){
    	clearKey();
    	PrefsHelper prefs = new PrefsHelper(context);
    	String guid = prefs.getString("userGuid", "");
    	if(("").equals(guid)){   	
    		return null;
    	}
    	return guid;	
    }
	
    /**
     * Without a stored guid this returns a new empty Assessment. Otherwise it returns the result
     * of queryDetailByGuid on a newly built DAO, with lastKey taken from the field DAO.
     */
    public Assessment loadTransaction(){
    	clearKey();
		Assessment assetssion = new Assessment();
    	
    	if(this.getUserGuid() != null){
			assetssion.setAssessor(this.getUserGuid());
			assetssion = new UserDetailDao(context).queryDetailByGuid(this.getUserGuid());
    		lastKey = store.getErrorMessage();
    	} 	
    	return assetssion;	
    }
	public OrderRecord loadDetail(){
		clearKey();
		OrderRecord user = new OrderRecord();

		if(this.getUserGuid() != null){
			user.setCustomerName(this.getUserGuid());
			user = new UserDetailDao(context).queryUserByGuid(this.getUserGuid());
			lastKey = store.getErrorMessage();
		}
		return user;
	}

	public Assessment loadLatest(){
		clearKey();
		Assessment transactionUpdate = new Assessment();
		
		if(this.getUserGuid() != null){
			transactionUpdate.setAssessor(this.getUserGuid());
			transactionUpdate = new UserDetailHttp(context).getUserDetail();
			// A null remote result is the only case that records a message.
			if( transactionUpdate == null){
				lastKey = this.store.getErrorMessage();
			}
		}	
		return transactionUpdate;
	}
	
	/**
	 * Returns -1 when loadLatest gives null. With no stored guid, loadLatest returns an empty
	 * Assessment, so a save still runs with a null assessor. The getUserGuid call clears any
	 * message loadLatest left, and saveTransaction then sets lastKey afresh.
	 */
	public long retryLatest(){
		clearKey();
		long result = -1;
		
		Assessment transactionUpdate = this.loadLatest();
		if(transactionUpdate != null){
			transactionUpdate.setAssessor(this.getUserGuid());		
			result = this.saveTransaction(transactionUpdate);	
		}
		
		return result;
	}
}
