/*
 * Wraps a remote coupon client, forwarding each call and, on failure, copying its error message
 * and status code into lastKey and lastCode for the caller to read afterwards. Failure means a
 * false boolean or a null list or item, while exchangeCoupon copies both every time. Most methods
 * call clearKey first, which empties lastKey but leaves lastCode, so a code from an earlier
 * failure stays visible after a later success.
 */
package com.brinero.jiawu.data.account;

import android.content.Context;

import com.brinero.jiawu.company.http.CouponHttp;
import com.brinero.jiawu.model.coupon.CachedItem;

import java.util.ArrayList;
import java.util.List;

public class OrderCache {

	private CouponHttp store;
	
	/**
	 * -1 until the first recorded failure; no method sets it back.
	 */
	private int lastCode = -1;
	private String lastKey;
	
	public OrderCache(Context context) {
		this.store = new CouponHttp(context);
	}

	/**
	 * Returns null when the remote lookup fails, since the pre-built CachedItem is replaced by the
	 * call's result.
	 */
	public CachedItem fetchOrder(String userGuid, String orderGuid, int page, String pattern) {
		clearKey();
		CachedItem dishItem = new CachedItem();
		dishItem = store.getCouponDetail(userGuid, orderGuid, page, pattern);

		if (dishItem == null) {
	        lastKey = store.getErrorMessage();
			lastCode = store.getStatusCode();
		}

		return dishItem;
	}
	
	public boolean updateOrder( String orderGuid,String orderState) {
		clearKey();	
		boolean flag = false;
		flag = this.store.updateCouponState(orderGuid,orderState);
		if (!flag) {
			lastKey = this.store.getErrorMessage();
			lastCode = this.store.getStatusCode();
		}
		return flag;
	}
	public List searchOrders(String queryString, String companyName,
							 String pattern, int week, int day,int selectType) {
		clearKey();
		List result = null;
		result = this.store.getAvailableCouponList(queryString,companyName,pattern,week, day,selectType);
		if (result == null) {
	        lastKey = this.store.getErrorMessage();
			lastCode = this.store.getStatusCode();
		}

		return result;
	}
	
	public boolean saveOrder(String userGuid,String orderItem) {
		clearKey();
		boolean flag = false;
		flag =this.store.verificateCoupon(userGuid,orderItem);
		if (!flag) {
			lastKey =this. store.getErrorMessage();
			lastCode = this.store.getStatusCode();
		}
		return flag;
	}


    /**
     * Public, so callers can empty lastKey themselves between calls.
     */
    public void clearKey(){
    	lastKey = "";  	
    }
	
	public int getLastCode() {
		return lastCode;
	}

	public String getLastKey() {
		return lastKey;
	}

	/**
	 * The empty list made first is replaced by the remote result, so null, not an empty list,
	 * signals failure.
	 */
	public List listItems(String orderGuid, int type, int requestPage) {
		clearKey();
		List result = new ArrayList();
		result = this.store.getCouponSuitCompany(orderGuid,type, requestPage);
		if (result == null) {
	        lastKey = this.store.getErrorMessage();
	        lastCode = this.store.getStatusCode();
		}
        return result;
	}

	public List listHistory(String userGuid, int type, int page) {
		clearKey();
		List result = null;
		result = this.store.getCompanyCouponList(userGuid, type, page);
		if (result == null) {
	        lastKey = this.store.getErrorMessage();
	        lastCode = this.store.getStatusCode();
		}
		return result;

	}

	/**
	 * Unlike its neighbours this does not empty lastKey first, so after a success it still holds
	 * the previous message.
	 */
	public List listPage(String selectType, int page, int requestPage, int pageSize) {
		List result = null;
		result = this.store.getCouponListByState(selectType, page, requestPage, pageSize);
		if (result == null) {
			lastKey = this.store.getErrorMessage();
			lastCode = this.store.getStatusCode();
		}
		return result;

	}

	public List listOrders(String selectType, int page, int requestPage) {
		clearKey();
		List result = null;
		result = this.store.getCouponList(selectType,page,requestPage);
		if (result == null) {
	        lastKey = this.store.getErrorMessage();
	        lastCode = this.store.getStatusCode();
		}
		return result;

	}



	/**
	 * Copies the message and code even when the exchange succeeds, so the getters always describe
	 * this call.
	 */
	public boolean exchangeCoupon(String businessProgramTypeName,
			String merOrderNumber) {
		boolean flag = false;
		flag = this.store.exchangeCoupon(businessProgramTypeName, merOrderNumber);

		lastKey = this.store.getErrorMessage();

		lastCode =this.store.getStatusCode();
		return flag;
	}
}
