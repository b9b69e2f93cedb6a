/*
 * Wraps a PayHttp client so that payment callers get a result together with a failure message.
 * Most methods forward their arguments to one PayHttp call. When the result counts as empty, null
 * or false, they copy the client's error message into lastError, which getLastError returns.
 * lastError starts as an empty string rather than null.
 */
package com.brinero.jiawu.data.user;

import android.content.Context;

import com.brinero.jiawu.account.PayHttp;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigRepository {
	private Context context = null;
	private String lastError = null;
	private PayHttp store = null;

	public ConfigRepository(Context context) {
		this.context = context;
		this.lastError = "";
		// The context is kept only to build this client.
		this.store = new PayHttp(this.context);
	}

	public String getLastError() {
		return this.lastError;
	}

	/**
	 * Forwards to getUnionRecharge; an empty string, as judged by CommonUtils.isEmpty, counts as
	 * failure.
	 */
	public String getString(String orderGuid, int paymentType) {
		String result = store.getUnionRecharge(orderGuid, paymentType);
		if (CommonUtils.isEmpty(result)) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	/**
	 * Forwards all five values to getOrderNumber and treats an empty result as failure.
	 */
	public String queryString(String orderGuid, int paymentType,
			String customer, String price, int items) {
		String result = store.getOrderNumber(orderGuid, paymentType, customer,
				price, items);
		if (CommonUtils.isEmpty(result)) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public Map getMap(String orderGuid) {
		Map result = new HashMap();
		// The fresh HashMap above is replaced by the client's map, which may be null; null and
		// empty maps both count as failure.
		result = store.getAliPayInfo(orderGuid);
		if (result == null || result.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	public boolean saveRecord(String orderGuid, int paymentType,
			String customer, String price) {
		// Forwards to offlinePayment; only a false return records the error.
		boolean result = store.offlinePayment(orderGuid, paymentType, customer,
				price);
		if (!result) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public boolean removeEntry(String orderGuid, String address, String phone) {
		boolean result = false;
		Map map = new HashMap();
		// Returns getCouponPayInfo's boolean as is.
		result = store.getCouponPayInfo(orderGuid, address, phone);
		if (map == null || map.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public boolean updateEntry(String productID, String serial,
			String strPayInfo, String customer, String price) {
		boolean result = false;
		Map map = new HashMap();
		// Returns getTyjwPayInfo's boolean as is.
		result = store.getTyjwPayInfo(productID, serial, strPayInfo, customer,
				price);
		if (map == null || map.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public Map queryMap(String customer, int diamond) {
		Map result = new HashMap();
		// Null or empty results from getWxRechargeInfo count as failure and are returned
		// unchanged.
		result = store.getWxRechargeInfo(customer, diamond);
		if (result == null || result.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public Map queryMapFiltered(String customer, int paymentType,
			String address, String phone, int diamond) {
		Map result = new HashMap();
		// Same rule as queryMap, for getWxPayInfo with payment type, address and phone.
		result = store.getWxPayInfo(customer, paymentType, address, phone,
				diamond);
		if (result == null || result.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	public boolean isPresent(String payCode) {
		boolean result = false;
		Map map = new HashMap();
		// Returns getTyjwPayCode's boolean unchanged.
		result = store.getTyjwPayCode(payCode);
		if (map == null || map.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	public List listEntries(String customer) {
		List ret = new ArrayList();
		HashMap map = new HashMap();
		// Returns getPayInfo's list, possibly null, in place of the empty list created above.
		ret = store.getPayInfo(customer);
		if (map == null) {
			lastError = store.getErrorMessage();
		}
		return ret;
	}

	@SuppressWarnings({ "rawtypes" })
	public Map queryMapPaged(String customer, int diamond) {
		Map result = new HashMap();
		// Same rule as queryMap, for getAliRechargeInfo.
		result = store.getAliRechargeInfo(customer, diamond);
		if (result == null || result.size() < 1) {
			lastError = store.getErrorMessage();
		}
		return result;
	}
}
