/*
 * Wraps the account-related HTTP endpoints. Each public method builds a parameter map, sends it
 * through HttpHelper and parses a JSON reply in which the integer code 200 means success. Failures
 * are stored in errorMsg and errorCode instead of being thrown, so callers check the return value
 * and then read getErrorMsg or getErrorCode on the same instance. A successful login or
 * registration becomes an OrderRecord through parseUser, which also saves credentials to
 * preferences and queues an ImConnectTask on the thread pool. The error fields belong to the
 * instance and persist across calls.
 */
package com.brinero.jiawu.account;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.Md5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHttp {
	/**
	 * The shared helper used by most requests. When a reply is empty, its getLastError supplies
	 * the text for errorMsg.
	 */
	private HttpHelper http;
	/**
	 * Text of the most recent failure. It starts empty and is only overwritten, never cleared.
	 */
	private String errorMsg;
	/**
	 * Starts at -1. Several methods set 404 when no reply arrives, or copy the server's non-200
	 * code.
	 */
	private int errorCode = -1;
	/**
	 * Package-private so that ImConnectTask can pass it to XmppManager; it also backs PrefsHelper
	 * and the second HttpHelper in updateUserPhoto.
	 */
	Context context;

	public UserHttp(Context activity) {
		http = new HttpHelper(activity);

		this.context = activity;
		errorMsg = "";
		errorCode = -1;
		this.context = activity;
	}

	/**
	 * Sends the user name, password, push id, validity flag and relation code as request
	 * parameters. An empty reply copies the helper error and returns null. Code 200 parses the
	 * first element of rows into the user. Any other code stores that code and msg and returns
	 * null. A JSON error stores a fixed message and returns null.
	 */
	public OrderRecord login(String username, String password,
			String cleanBJ_MAC, int type, String remCode  ){
		Log.i(UserHttp.class.getSimpleName(), "UserHttp.login methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", username);
		params.put("userPassword", password);
		params.put("userPushGuid", cleanBJ_MAC);
		params.put("isValid", String.valueOf(type));
		params.put("relCode", remCode);
		String result = http.get(ApiUrlConfig.loginUrl, params);
		if ("".equals(result)) {
			errorMsg = http.getLastError();
		} else {
			JSONObject js;
			OrderRecord user = null;
			try {
				js = new JSONObject(result);
				if(js.optInt("code") == 200){
					JSONArray orderListJson = js.optJSONArray("rows");
					// Only the first row is used, read as a string and parsed again into an
					// object; any further rows are ignored.
					JSONObject OrderJson = new JSONObject(orderListJson.getString(0));
					if (OrderJson != null) {
						user = parseUser(OrderJson);
					}
				}else{
					errorCode = js.optInt("code");
					errorMsg = js.optString("msg","");
				}
				
				return user;
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器异常，请稍后再试";
			}

		}

		return null;

	}
	
	/**
	 * 解析用户
	 */
	private OrderRecord parseUser(JSONObject json) {
		// Copies server keys into OrderRecord setters whose names differ from the keys. For
		// example, userGuid goes to customerName, userName to paymentMethod, userPhone to orderNo,
		// userPhoto to remark and smallUserPhoto to status. updateUserPhoto and updateUserInfo
		// read the values back through the matching getters.
		OrderRecord user = new OrderRecord();
	        user.setCustomerName(json.optString("userGuid", ""));
	        user.setTitle(json.optString("userRealName", ""));
	        user.setPaymentMethod(json.optString("userName", ""));
	        user.setStatus(json.optString("smallUserPhoto", ""));
	        user.setRemark(json.optString("userPhoto", ""));
	        user.setOrderNo(json.optString("userPhone", ""));
	        String time = json.optString("userBirthday", "");
	        user.setCreateTime(DateUtil.parseDate(time, 10));
	        user.setFlag(json.optInt("checkState"));// 审核状态
	        user.setSequence(Integer.parseInt(json.optString("userSex",
	                "0")));
	        user.setTag(json.optString("userInvitationCode", "XXXXXXXX"));
	        // 设置用户资金
	        user.setRating(json.optInt("userAccountMoney", 0));
	        // The user name just copied from userName, used below as the key for the preferences
	        // and the IM login.
	        String name = user.getPaymentMethod();
	        String password = json.optString("userpassword", "");
	        StringBuilder sb = new StringBuilder();
        // Keeps the first three and last three characters of the server's userpassword; for
        // "abcdefgh" the stored value is "abcfgh". This six-character value, not the typed
        // password, is saved and used for the IM login.
        sb.append(password.substring(0, 3)).append(
                password.substring(password.length() - 3, password.length()));
        password = sb.toString();
        // Overwrites the saved username and password on every successful login or registration.
        PrefsHelper prefsHelper = new PrefsHelper(context);
        prefsHelper.putString("username", name);
        prefsHelper.putString("password", password);
        // The IM login is queued on the pool, so parseUser returns before the IM connection
        // exists. The task reads this instance's context.
        ThreadPoolManager.getInstance().execute(new ImConnectTask(this, name, password));
        
        user.setPriority(json.optInt("userEvaluateEmployee", 0));
        user.setLevel(json.optInt("userEvaluateMaster", 0));
        user.setLocation(json.optString("userMicroLetter", ""));
        user.setDescription(json.optString("userAnnear", ""));
        user.setReference(json.optString("userRegisterCity", ""));
        user.setNote(json.optString("userAddress", ""));
        user.setExtra(json.optString("userAddressDetail", ""));
        // userType is stored as an integer in retryCount, with "0" as the default when the key is
        // absent.
        user.setRetryCount(Integer.parseInt(json
				.optString("userType", "0")));
        // Longitude is stored in email and latitude in website. Code reading coordinates must use
        // these getters.
        user.setEmail(json.optString("userCoordinateLng", ""));
        user.setWebsite(json.optString("userCoordinateLat", ""));
		return user;
	}
	
	/**
	 * Most requests call this first, but it changes nothing, so errorMsg and errorCode keep values
	 * from earlier calls until a later failure overwrites them.
	 */
	private void clearState() {
		// 不做任何处理
	}

	/**
	 * 验证码 注册
	 * 
	 * @param userRegisterCity
	 *            用户注册城市
	 * @param userPhone
	 *            注册手机号
	 * @param relCode
	 *            绑定验证码
	 * @param userPassword
	 *            用户密码
	 * @param userType
	 *            用户类型
	 * @param regPushGuidString
	 *            推送用
	 * @param userInvitationCodeRegString
	 *            邀请码
	 * @return 注册成功后的登陆用户信息 失败为null
	 */
	public OrderRecord register( String userRegisterCity,
			String userPhone, String relCode, String userPassword,
			int userType, String regPushGuidString,
			String userInvitationCodeRegString) {
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.checkVerification methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		 // A new GUID is generated on every call, so a retried registration sends a different
		 // userGuid.
		 params.put("userGuid", GuidGenerator.generate());
	        params.put("userRegisterCity", userRegisterCity);
	        params.put("userPhone", userPhone);
	        // The phone number also serves as the user name.
	        params.put("userName", userPhone);
	        params.put("relCode", relCode);
	        params.put("userPassword", userPassword);
	        params.put("userType", userType + "");
	        params.put("regPushGuid", regPushGuidString);
	        params.put("userInvitationCodeReg", userInvitationCodeRegString);

		String url = ApiUrlConfig.newRegisterUrl;
		String requestString = http.get(url, params);
		// A null or empty reply records the helper error and returns null before any parsing.
		if (requestString == null || "".equals(requestString)) {
			errorMsg = http.getLastError();
			return null;
		}
		OrderRecord user = null;
        try {
            JSONObject json = new JSONObject(requestString);
            // Success follows the same path as login, so registration also saves credentials and
            // starts the IM login through parseUser.
            if(json.optInt("code") == 200){
    			JSONArray orderListJson = json.optJSONArray("rows");
    			JSONObject OrderJson = new JSONObject(orderListJson.getString(0));
    			if (OrderJson != null) {
    				user = parseUser(OrderJson);
    			}
            }else{
            	errorCode = json.optInt("code");
                errorMsg = json.optString("msg","");
            }
        } catch (JSONException e) {
                e.printStackTrace();
                // Unlike login, a parse failure here stores the exception text instead of a fixed
                // message.
                errorMsg = e.toString();
        }
       return user;
		
	}
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Sends the phone number and time to sendSmsUrl and discards the reply, so no error state is
	 * recorded.
	 */
	public void reportLogin(String userPhone, String currentTime) {
		Log.i(UserHttp.class.getSimpleName(), "UserHttp.login methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);
		params.put("currentTime", currentTime);
		http.get(ApiUrlConfig.sendSmsUrl, params);
	}
	/**
	 * 修改用户头像
	 */
	public boolean updateUserPhoto(OrderRecord user) {
		// Uses a separate HttpHelper and postWithParams. userGuid goes in the params map, while
		// the full photo (remark) and the small photo (status) go in the body map, matching the
		// fields parseUser filled.
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.updateuserPhotoinfo methed into...");
		clearState();
		HttpHelper oerHttp = null;
		String url = ApiUrlConfig.updateUserPhotoUrl;
		Map<String, String> params =new HashMap<String, String>();
		Map<String, String> contentBody = new HashMap<String, String>();
		params.put("userGuid", user.getCustomerName());
		contentBody.put("userPhoto", user.getRemark());
		contentBody.put("userSmallPhoto", user.getStatus());
		oerHttp = new HttpHelper(context);
		String result = oerHttp.postWithParams(url, contentBody,params);
		if (result == null || "".equals(result)) {
			errorMsg = oerHttp.getLastError();
			return false;
		}
		Log.v("result", result);
		JSONObject js;
		try {
			js = new JSONObject(result);
			if(js.optInt("code") == 200){
				succeed = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return succeed;
	}
	/**
	 * 注册验证码验证
	 */
	public boolean checkPhone(String userPhone) {
		// Returns true only on code 200. An empty reply sets errorCode to 404, but a non-200 code
		// updates only errorMsg and leaves errorCode unchanged.
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.checkPhone methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);

		String checkPhoneUrl = ApiUrlConfig.checkPhoneSendCodeUrl;

		String result = http.get(checkPhoneUrl, params);
		if (result == null || "".equals(result)) {
			errorMsg = http.getLastError();
			errorCode = 404;
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (json.optInt("code") == 200) {
				succeed = true;
			} else {

				errorMsg = json.optString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return succeed;
	}

	/**
	 * Returns -1 until a request sets it. It is 404 when a method found no reply, otherwise the
	 * last non-200 server code.
	 */
	public int getErrorCode() {
		return errorCode;
	}
	/**
	 * 获取验证码
	 */
	public Boolean checkIsMobilePhone( String userPhone) {
		// A blank phone number is rejected before any request is made. Every path returns true or
		// false, never null, even though the return type is Boolean.
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.checkIsMobilePhone methed into...");
		if (CommonUtils.isBlank(userPhone)) {
			errorMsg = "参数不可为空";
			return false;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);

		String loginUrlString = ApiUrlConfig.sendCodeUrl;
		String result = http.get(loginUrlString, params);
		if (result != null && !"".equals(result)) {
			Log.v(UserHttp.class.getSimpleName(), result);
		}  else {
			errorMsg = http.getLastError();
			errorCode = 404;
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if(json.optInt("code") == 200){
				
				
				return true;
			} else{
				
				errorMsg = json.optString("msg");
				errorCode = json.optInt("code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return false;
	}
	
	/**
	 * 修改信息
	 */
	public boolean updateUserInfo(OrderRecord user){
		// Sends userGuid plus only the fields that hold a value: non-empty strings, and the sex
		// from sequence unless it is -1.
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.updateuserinfo methed into...");

		clearState();
		String updateUserUrl = ApiUrlConfig.updateUserUrl;
		Map<String, String> params = new HashMap<String, String>();
		 params.put("userGuid", user.getCustomerName());//userGuid
		// equals is called on each getter's result, so title, note, extra, location, startDate and
		// endDate must not be null.
		if (!user.getTitle().equals("")) {
			params.put("userRealName", user.getTitle());	//用户真实姓名
		}
		if (user.getSequence() != -1) {
			params.put("userSex", user.getSequence() + "");
		}
		if (!user.getNote().equals("")) {
			params.put("userAddress", user.getNote());			
		}
		if (!user.getExtra().equals("")) {
			params.put("userAddressDetail", user.getExtra());
		}
	
		if (!user.getLocation().equals("")) {
			
			params.put("userMicroLetter", user.getLocation());
		}
		//重置 旧密码
		if (!user.getStartDate().equals("")) {
			
			// In this request, startDate carries the old password and endDate the new one. Both
			// are sent as given, without hashing.
			params.put("oldPassword", user.getStartDate());
		}
		//重置新 密码
		if (!user.getEndDate().equals("")) {
			
			params.put("newPassword", user.getEndDate());
		}

		String url = updateUserUrl;
		String result = http.get(url, params);
		Log.v(UserHttp.class.getSimpleName(), result);
		if (result == null || "".equals(result)) {
			errorMsg = http.getLastError();
			errorCode = 404;
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if(json.optInt("code") == 200){
				succeed = true;
			} else{
				errorMsg = json.optString("msg", "");
				// A non-200 reply without a code field sets errorCode to -1.
				errorCode = json.optInt("code", -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
			// A parse failure resets errorCode to -1, so a 404 or server code from an earlier call
			// does not linger.
			errorCode = -1;
		}
		
		return succeed;
		
	}


	/**
	 * Sends the phone number and the entered code. Only code 200 counts as verified; a rejection
	 * without msg falls back to a default message.
	 */
	public boolean checkVerifyCode(String userPhone, String verifyCode) {
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.checkVerification methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);
		params.put("verifyCode", verifyCode);
		String url = ApiUrlConfig.checkCodeUrl;
		String result = http.get(url, params);
		Log.v(UserHttp.class.getSimpleName(), result);
		if (result == null || "".equals(result)) {
			errorMsg = http.getLastError();
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if(json.optInt("code") == 200){
				succeed = true;
			}else{
				errorMsg = json.optString("msg", "验证失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return succeed;
	}
	
	/**
	 * 检测手机号是否已经注册
	 */
	public boolean checkPhoneExists(String userPhone) {
		// Queries checkPhoneRegSendCodeUrl and returns true only on code 200. Any other code gets
		// a default message when msg is absent.
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.checkExitsPhone methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);

		String checkPhoneUrl = ApiUrlConfig.checkPhoneRegSendCodeUrl;

		String result = http.get(checkPhoneUrl, params);
		if (result != null && !"".equals(result)) {
			Log.v(UserHttp.class.getSimpleName(), result);
		} else {
			errorMsg = http.getLastError();
			errorCode = 404;
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (json.optInt("code") == 200) {
				succeed = true;
			} else {
				errorMsg = json.optString("msg", "您输入的手机号格式不正确或者已存在");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return succeed;
	}
	
	/**
	 * 重置密码
	 */
	public boolean resetPassword(String userPhone, String newPawd) {
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.resetPassword methed into...");
		clearState();
		// The new password is MD5-hashed here before it is sent, whereas login and register send
		// the password parameter as passed in.
		String userPassword = Md5Utils.md5(newPawd.getBytes());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);
		params.put("userPassword", userPassword);
		
		String resetPasswordUrl = ApiUrlConfig.updatePasswordUrl;
		
		String result = http.get(resetPasswordUrl, params);
		if (result != null && !"".equals(result)) {
			Log.v(UserHttp.class.getSimpleName(), result);
		} else {
			errorMsg = http.getLastError();
			errorCode = 404;
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (json.optInt("code") == 200) {
				succeed = true;
			} else {
				errorMsg = json.optString("msg", "修改失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}
		
		return succeed;
	}
	
	public boolean sendVoiceCode(String userPhone) {
		// Does not call clearState and never sets errorCode, so after a failure getErrorCode still
		// returns the code from an earlier call.
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.sendVoiceCode methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);

		String url = ApiUrlConfig.sendVoiceCodeUrl;
		String result = http.get(url, params);
		if (result == null || "".equals(result)) {
			errorMsg = http.getLastError();

			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(result);
			if(json.optInt("code") == 200){
				succeed = true;
			}else{
				errorMsg = json.optString("msg", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "服务器错误，请稍后再试";
		}
		
		return succeed;
	}
	
	public Settings2 getBankInfo(String userGuid) {
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.getBankInfo methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		String loginUrlString = ApiUrlConfig.defaultBankCardMoneyUrl;
		String result = http.get(loginUrlString, params);
		Log.v("login", result);
		// Always returns a Settings2, never null. On code 200 it holds the bankCard fields, with
		// count from mayTurnOutMoney and limit 200. On code 14004 it holds only count and limit
		// 14004. Any other code or failure returns the empty default object and sets errorMsg.
		// Callers tell the cases apart by the limit value.
		Settings2 settings = new Settings2();
		if ("".equals(result)) {
			errorMsg = http.getLastError();
		} else {
			JSONObject js;
			try {
				js = new JSONObject(result);
				if(js.optInt("code") == 200){
					// A missing bankCard object throws JSONException, so settings stays the empty
					// default and the fixed server-error message is set.
					settings = parseBankCard(js.getJSONObject("bankCard"),js);
					settings.setCount(js.optInt("mayTurnOutMoney", 0));
					settings.setLimit(js.optInt("code"));
				}else if(js.optInt("code") == 14004){
					settings.setLimit(js.optInt("code"));
					Log.i("bank", js.optInt("mayTurnOutMoney", 0)+"");
					settings.setCount(js.optInt("mayTurnOutMoney", 0));
				}else{
					errorMsg = js.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器异常，请稍后再试";
			}
		}
		return settings;
	}

	public Settings2 parseBankCard(JSONObject js, JSONObject js2) {
		// Reads only the nested card object. The account type defaults to 2 when absent, and every
		// string field defaults to empty.
		Settings2 bank = new Settings2();
		bank.setTitle(js.optString("bankCardGuid", ""));// 银行卡id
		bank.setSummary(js.optString("bankCardNumber", ""));// 银行卡号
		bank.setMode(js.optInt("bankCardAccountType", 2));
		bank.setPath(js.optString("bankLogo", ""));// logo
		bank.setBankName(js.optString("bankName", ""));// 银行名称
		bank.setCode(js.optString("bankCardAccountName", ""));// 开户名字

		return bank;
	}


	public List getRechargeList(String city) {
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.getRechargeList methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		// Raw List of Map rows. On a failure it stays empty, so an empty list can mean either no
		// options or an error.
		List orderList = new ArrayList();

		params.put("city",city);
		String loginUrlString = ApiUrlConfig.rechargeWayUrl;
		String result = http.get(loginUrlString, params);
		Log.i("login", result);
		if (result.equals("")) {
			errorMsg = http.getLastError();
			errorCode = 404;
		} else {
			JSONObject js;
			try {
				js = new JSONObject(result);
				if(js.optInt("code") == 200){
					JSONArray asJsonArray = js.optJSONArray("rows");
					orderList = parseRechargeList(asJsonArray);
				}else{
					errorMsg = js.optString("msg", "");
					errorCode = js.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器异常，请稍后再试";
			}
		}
		return orderList;
	}

	private List parseRechargeList(JSONArray JAry) {
		// Each element becomes a Map with the keys rechargeMoney, rechargeTitle and giveTitle,
		// each holding a string and defaulting to empty when the key is missing.
		List orderList = new ArrayList();
		for (int i = 0; i < JAry.length(); ++i) {
			Map orderItem = new HashMap();
			JSONObject jsonItem = JAry.optJSONObject(i);
			orderItem.put("rechargeMoney",
					(String) jsonItem.optString("rechargeMoney", ""));
			orderItem.put("rechargeTitle",
					(String) jsonItem.optString("rechargeTitle", ""));
			orderItem.put("giveTitle",
					(String) jsonItem.optString("giveTitle", ""));
			orderList.add(orderItem);
		}
		return orderList;
	}

	/**
	 * Calls the same endpoint as checkPhone but returns the code text. It returns null when there
	 * is no reply, an empty string on a non-200 code or a parse failure, and verifyCode on
	 * success.
	 */
	public String getVertificationCode(String userPhone) {
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.getVertificationCode methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPhone", userPhone);
		String loginUrlString = ApiUrlConfig.checkPhoneSendCodeUrl;
		String result = http.get(loginUrlString, params);
		if (result == null || "".equals(result)) {
			errorMsg = http.getLastError();
			errorCode = 404;
			return null;
		}
		JSONObject json;
		String VertificationCode = "";
		try {
			json = new JSONObject(result);
			if(json.optInt("code") == 200){
				VertificationCode = json.optString("verifyCode");
			}else{
				errorMsg = json.optString("msg");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}

		return VertificationCode;
	}

	public boolean logout() {
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.logout methed into...");
		String url = ApiUrlConfig.logoutUrl;
		// Sends no parameters. Like sendVoiceCode it does not call clearState and never touches
		// errorCode.
		String result = http.get(url,null);
		if ("".equals(result)) {
			errorMsg = http.getLastError();
		} else {
			JSONObject js;
			Log.i(UserHttp.class.getSimpleName(),result);
			try {
				js = new JSONObject(result);
				if(js.optInt("code") == 200){
					succeed = true;
				}else{
					errorMsg = js.optString("msg", "");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器异常，请稍后再试";
			}

		}
		return succeed;
	}

	/**
	 * Submits a withdrawal of withdrawMoney from the given bank card. It returns true only on code
	 * 200; an empty reply sets errorCode to 404, and a server rejection stores its code, or 0 when
	 * the code is missing.
	 */
	public boolean submitApplyMoney(String userBankCardGuid, String withdrawMoney) {
		boolean succeed = false;
		Log.i(UserHttp.class.getSimpleName(),
				"UserHttp.submitApplyMoney methed into...");
		clearState();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userBankCardGuid", userBankCardGuid);
		params.put("withdrawMoney", withdrawMoney);
		String loginUrlString = ApiUrlConfig.withdrawInsertUrl;
		String result = http.get(loginUrlString, params);
		Log.v("login", result);
		if ("".equals(result)) {
			errorMsg = http.getLastError();
			errorCode = 404;
		} else {
			JSONObject js;
			try {
				js = new JSONObject(result);
				if(js.optInt("code") == 200){
					succeed = true;
				}else{
					errorMsg = js.optString("msg", "");
					errorCode = js.optInt("code", 0);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器异常，请稍后再试";
			}

		}
		return succeed;
	}

}
