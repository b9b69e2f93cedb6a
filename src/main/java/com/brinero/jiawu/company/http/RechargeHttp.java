/*
 * Loads a page of a user's account-book entries and returns each row as a string map with photo,
 * action, money, time and desc keys. A non-200 reply or malformed JSON leaves the result null and
 * records message. A non-200 reply also records statusCode. A body that CommonUtils.isBlank
 * reports as blank returns null and changes neither field.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预存消费记录业务处理——
 * 
 */
public class RechargeHttp {

	private HttpHelper client;
	private Context context;
	private int statusCode = -1;
	private String message;

	public RechargeHttp(Context context) {
		this.client = new HttpHelper(context);
		this.context = context;
		this.message = "";
		this.context = context;
	}

	/**
	 * Each missing field falls back to a fixed default, so every map has all five keys; for
	 * example, a row without money stores "0".
	 */
	private List<Map<String, String>> parseRechargeRecords(JSONArray jsonArray) {
		List<Map<String, String>> rechargeRecords = new ArrayList<Map<String, String>>();
		for (int index = 0; index < jsonArray.length(); index++) {
			Map<String, String> rechargeRecord = new HashMap<String, String>();
			JSONObject jsonItem = jsonArray.optJSONObject(index);
			rechargeRecord.put("photo", jsonItem.optString("photo", ""));  // 头像
			rechargeRecord.put("action", jsonItem.optString("action", ""));  // 预存类型
			rechargeRecord.put("money", jsonItem.optString("money", "0"));  // 预存金额
			rechargeRecord.put("time", jsonItem.optString("time", "2015-01-01"));  // 时间
			rechargeRecord.put("desc", jsonItem.optString("desc", "0"));  // 说明
			rechargeRecords.add(rechargeRecord);
		}
		return rechargeRecords;
	}
	
	public String getMessage() {
		return this.message;
	}

	/**
	 * message is not cleared here, so getMessage may still hold text from an earlier call after
	 * this one succeeds.
	 */
	public List<Map<String, String>> getRechargeRecords(String userguid, int currentPage, int pageSize) {
		List<Map<String, String>> rechargeRecords = null;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userguid);
		params.put("currentPage", currentPage+"");
		params.put("pageSize", pageSize+"");
		
		
		String data = this.client.get(ApiUrlConfig.userAccountBookUrl, params);
		Log.v("Recharge", data);
		
		if (!CommonUtils.isBlank(data)) {
			try {
				JSONObject jsonObj = new JSONObject(data);
				if (jsonObj.optInt("code") == 200) {
					if (null != jsonObj) {
							// optJSONArray returns null when "rows" is absent, so an empty
							// array is parsed instead and an empty list is returned.
							JSONArray rows = jsonObj.optJSONArray("rows");
							rechargeRecords = parseRechargeRecords(rows != null ? rows : new JSONArray());
					}
				} else {
					// A non-200 reply records the server's msg, or a default text, and its code,
					// or 0 when the code is absent.
					this.message = jsonObj.optString("msg", "服务器数据格式不正确");
					this.statusCode = jsonObj.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The exception's text becomes the message, and statusCode keeps its earlier
				// value.
				this.message = e.toString();
				Log.v("errMsg", message);
			}
		}

		return rechargeRecords;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
