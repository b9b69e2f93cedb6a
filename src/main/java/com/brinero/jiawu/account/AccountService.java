/*
 * Wraps the account HTTP calls: fetching the bank list, a user's withdrawal history and deal
 * records, and binding a bank card. Each public call sends its parameters through HttpHelper,
 * parses the JSON reply, and treats a "code" of 200 as success. On success, a private parse method
 * turns the "rows" array into model objects. Failures are recorded in errorCode and errorMessage,
 * which all calls share and none clears, so callers should read them right after the call whose
 * result was null or false.
 */
package com.brinero.jiawu.account;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.model.Counter;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountService {
	private HttpHelper http;
	
	/**
	 * Starts at -1 and changes only when a reply carries a code other than 200; a JSON parse
	 * failure leaves it untouched.
	 */
	private int errorCode= -1;
	private String errorMessage;
	private Context context;

	/**
	 * The error message starts empty rather than null, and every later assignment is a non-null
	 * string, so getErrorMessage never returns null.
	 */
	public AccountService(Context context) {
		http= new HttpHelper(context);
		
		this.errorMessage= "";
		this.context= context;
	}
	
	
	
	/**
	 * 地址获取返回的流，转换为各种银行object 对象列表
	 * @param banks
	 */
	private List parseBanks(JSONArray banks) {
		List banksList = new ArrayList();
		
		// Each row becomes one Settings2, and missing keys fall back to empty strings.
		for(int i = 0; i < banks.length(); i++){
			Settings2 bank = new Settings2();
			JSONObject obj = banks.optJSONObject(i);
			bank.setTitle(obj.optString("bankGuid", ""));
			bank.setBankName(obj.optString("bankName", ""));
			bank.setPath(obj.optString("bankLogo", ""));
			banksList.add(bank);
		}
		
		return banksList;
	}
	
	/**
	 * 交易流水
	 * @param jsonArray
	 */
	private List parseRequirements(JSONArray jsonArray) {
		List requirements = new ArrayList();
		
		for(int i = 0; i < jsonArray.length(); i++){
			// This is the message-package Settings2, not the model one used for banks; money and
			// pay way are read with optInt, so a reply value of 12.5 becomes 12.
			com.brinero.jiawu.message.model.Settings2 dealRecord = new com.brinero.jiawu.message.model.Settings2();
			JSONObject obj = jsonArray.optJSONObject(i);
			dealRecord.setTheme(obj.optString("requirementPayTime", "2014-01-01"));
			dealRecord.setVolume(obj.optInt("requirementDealMoney", 0));
			dealRecord.setInterval(obj.optInt("requirementPayWay", 0));
			dealRecord.setLanguage(obj.optString("workName", ""));
			requirements.add(dealRecord);
		}
		
		return requirements;
	}


	/**
	 * 提款历史记录解析
	 * @param jsonArray
	 */
	private List parseWithdraws(JSONArray jsonArray) {
		List withdraws = new ArrayList();
		for(int i = 0; i < jsonArray.length(); i++){
			Counter withdrawal = new Counter();
			JSONObject obj = jsonArray.optJSONObject(i);
			withdrawal.setLabel(obj.optString("withdrawTime", "2014-01-01"));
			// A missing state defaults to 1 and a missing amount to 0.
			withdrawal.setStep(obj.optInt("withdrawState", 1));
			withdrawal.setCount(obj.optInt("withdrawMoney", 0));
			
			withdraws.add(withdrawal);
		}
		
		return withdraws;
	}
	
	/**
	 * 获取所有银行列表
	 */
	public List getBanks(){
		List banks = null;
		// The bank list request sends no query parameters.
		Map data= new HashMap();
		String jsonBanks = http.get(ApiUrlConfig.bankListUrl, data);
		Log.v("banks", jsonBanks);
		
		if(!CommonUtils.isBlank(jsonBanks)) {
			try {
				JSONObject dictionary = new JSONObject(jsonBanks);
				// optInt returns 0 when "code" is absent, so such a reply takes the error branch
				// below.
				int code= (int) dictionary.optInt("code");
				if(code == 200) {
					// A 200 reply with no "rows" array yields an empty list rather than null.
					if(dictionary != null)
					    banks= (List) parseBanks(dictionary.optJSONArray("rows") != null ? dictionary.optJSONArray("rows") : new JSONArray());
				} else {
					// For example, {"code":500,"msg":"x"} stores "x" and 500, and the method
					// returns null; it also returns null for a blank reply or unparseable JSON.
					errorMessage= dictionary.optString("msg", "服务器数据格式不正确");
					errorCode= dictionary.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage= e.toString();
				Log.v("errMsg", errorMessage);
			}
		}
		
		return banks;
	}
	
	/**
	 * 提款记录
	 * @param userName 用户的 userGuid
	 */
	public List getWithdrawals(String userName) {
		List withdrawals = null;
		Map data= new HashMap();
		data.put("userGuid", userName);
		String jsonBanks = http.get(ApiUrlConfig.withdrawSearchUrl, data);
		Log.v("Withdraw", jsonBanks);
		
		if(!CommonUtils.isBlank(jsonBanks)) {
			try {
				JSONObject dictionary = new JSONObject(jsonBanks);
				int code= (int) dictionary.optInt("code");
				if(code == 200) {
					if(dictionary != null)
						withdrawals = parseWithdraws(dictionary.optJSONArray("rows") != null ? dictionary.optJSONArray("rows") : new JSONArray());
				} else {
					errorMessage= dictionary.optString("msg", "服务器数据格式不正确");
					errorCode= dictionary.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage= e.toString();
				Log.v("errMsg", errorMessage);
			}
		}
		
		return withdrawals;
	}
	
	
	/**
	 * 绑定银行卡
	 * @param bankResource
	 */
	public boolean bindBank(Settings2 bankResource){
		boolean success= false;
		Map data= new HashMap();
		// The card fields come from Settings2 getters: title holds the bank guid, summary the card
		// number and code the account holder name.
		data.put("bankGuid", bankResource.getTitle());
		data.put("bankCardNumber", bankResource.getSummary());
		data.put("bankCardAccountName", bankResource.getCode());
		// The owner comes from Apps.avatarUrl (the cached user guid), not from bankResource.
		data.put("userGuid", Apps.avatarUrl);
		String jsonStr = http.get(ApiUrlConfig.bindBankCardUrl, data);
		Log.v("banks", jsonStr);
		
		if(!CommonUtils.isBlank(jsonStr)) {
			try {
				JSONObject dictionary = new JSONObject(jsonStr);
				int code= (int) dictionary.optInt("code");
				// A non-200 reply returns false without updating errorMessage or errorCode, so
				// those may still hold values from an earlier call.
				if(code == 200) {
					success= true;
				} else {
					success= false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage= e.toString();
				Log.v("errMsg", errorMessage);
			}
		}
		
		return success;
	}
	
	/**
	 * Returns "" until some call records an error.
	 */
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * 获取交易
	 */
	public List getTransactions(String userName) {
		List transactions = null;
		Map data= new HashMap();
		// Follows the same request and parsing pattern as getWithdrawals; only the endpoint and
		// the row parser differ.
		data.put("userGuid", userName);
		String jsonString = http.get(ApiUrlConfig.userDealRecordUrl, data);
		Log.v("ransactions", jsonString);
		
		if(!CommonUtils.isBlank(jsonString)) {
			try {
				JSONObject dictionary = new JSONObject(jsonString);
				int code= (int) dictionary.optInt("code");
				if(code == 200) {
					if(dictionary != null)
						transactions= parseRequirements(dictionary.optJSONArray("rows") != null ? dictionary.optJSONArray("rows") : new JSONArray());
				} else {
					errorMessage= dictionary.optString("msg", "服务器数据格式不正确");
					errorCode= dictionary.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage= e.toString();
				Log.v("errMsg", errorMessage);
			}
		}
		
		return transactions;
	}
	

	/**
	 * Reports -1 if no reply so far has carried a non-200 code.
	 */
	public int getErrorCode() {
		return errorCode;
	}
	

}
