/*
 * Fetches a user's contact lists from two server endpoints and turns each JSON reply into a list
 * of ElderProfile objects. Each fetch first clears the shared error text, sends a GET through
 * HttpHelper with the user guid and last sync time, and parses the reply. Both methods write to
 * the same two fields, errorMessage and lastSyncTime. A caller reads them through getErrorMessage
 * and getLastTime after a fetch returns, and the next fetch by either method overwrites them.
 */
package com.brinero.jiawu.contact;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人网络访问
 */
public class ContactHttp {
	/**
	 * Built from the constructor's context; performs the GET and keeps its own last error, which
	 * is copied here when the reply body is empty.
	 */
	private HttpHelper httpHelper;
	/**
	 * Holds the transport error, the server's msg, or the JSON exception text from the latest
	 * fetch; a successful fetch with rows leaves it empty.
	 */
	private String errorMessage;
	/**
	 * Set only when a reply has code 200 and never reset on failure, so it stays null until the
	 * first such reply and otherwise keeps the last good time.
	 */
	private String lastSyncTime;

	/**
	 * 构造函数
	 */
	public ContactHttp(Context context) {
		httpHelper = new HttpHelper(context);
		errorMessage = "";
	}

	/**
	 * 清除上次的错误信息
	 */
	private void clearError() {
		// Runs at the start of every fetch so a message left by an earlier call is not reported
		// for this one.
		errorMessage = "";
	}

	/**
	 * 返回错误信息
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 同步获取通讯录列表
	 * 
	 * @param serverTime - 服务器同步时间
	 * @return 返回联系人
	 */
	public List<ElderProfile> getContactList(String userGuid,
			String serverTime) {
		Log.i("ContactHttp", "ContactHttp.getContactList methed into...");
		clearError();

		// Stays null on every failure and also when total is zero or less, so callers must check
		// for null.
		List<ElderProfile> contacts = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("time", serverTime);
		String httpTemp = httpHelper.get(ApiUrlConfig.myCareUrl, params);

		// An empty body from HttpHelper is taken as a transport failure, and no JSON parsing is
		// attempted.
		if ("".equals(httpTemp)) {
			errorMessage = httpHelper.getLastError();
		} else {

			try {
				// 获取返回的JSON信息
				JSONObject jsonObject = new JSONObject(httpTemp);
				// optInt gives 0 when code is missing or not numeric, so such a reply goes to the
				// error branch.
				int returnCode = jsonObject.optInt("code");
				if (returnCode == 200) {
					// Stored before total is checked, so a successful reply with no rows still
					// moves the sync time forward.
					lastSyncTime = jsonObject.optString("time");

					// 判断服务器返回的记录是否大于0
					int total = jsonObject.optInt("total");
					// If rows is then missing, getJSONArray throws after contacts is already an
					// empty list, so the caller gets that empty list with the exception text set.
					if (total > 0) {
						contacts = new ArrayList<ElderProfile>();
						JSONArray jsonArray = jsonObject.getJSONArray("rows");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = (JSONObject) jsonArray.get(i);
							ElderProfile item = new ElderProfile();

							// Each string field falls back to "" when the key is absent; the row's
							// userGuid becomes the profile name.
							item.setName(object.optString("userGuid", ""));
							item.setRealName(object.optString("userRealName", ""));
							item.setPinyin(object.optString("userSpell", ""));
							item.setPhotoUrl(object.optString("userCompany", ""));
							item.setAddress(object.optString("userPhoto", ""));
							item.setHomeType(object.optInt("userType", 0));
							item.setNote(object.optString("intermediaryName",
									""));
							item.setRemark(object.optString("userAnnear", ""));
							String temp = object.optString("userPost", "");
							// Arrays.asList returns a fixed-size list, so add or remove on it
							// throws; for example "a,b," gives ["a","b"], and "" gives [""].
							List<String> picototos = Arrays.asList(temp
									.split(","));
							item.setChildren(picototos);
							contacts.add(item);
						}
					} else {
						// A code-200 reply whose total is 0 or less reports the server's msg, or
						// "" if there is none.
						errorMessage = jsonObject.optString("msg", "");
					}
				} else {
					errorMessage = jsonObject.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = e.toString();
			}
		}
		return contacts;
	}

	/**
	 * Returns the time from the most recent code-200 reply of either fetch method, or null if
	 * there has been none.
	 */
	public String getLastTime() {
		return lastSyncTime;
	}

	/**
	 * 获取通讯录列表
	 * 
	 * @param serverTime
	 *            - 服务器同步时间
	 * @return 返回联系人
	 */
	public List<ElderProfile> getContactListPaged(String userGuid,
			String serverTime) {
		Log.i("ContactHttp", "ContactHttp.getContactList methed into...");
		clearError();

		List<ElderProfile> contacts = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("time", serverTime);
		// Same flow as getContactList but against myFansUrl; the one mapping difference is that
		// userName also fills the emergency contact.
		String httpTemp = httpHelper.get(ApiUrlConfig.myFansUrl, params);
		if ("".equals(httpTemp)) {
			errorMessage = httpHelper.getLastError();
		} else {

			try {
				// 获取返回的JSON信息
				JSONObject jsonObject = new JSONObject(httpTemp);
				int returnCode = jsonObject.optInt("code");
				if (returnCode == 200) {
					lastSyncTime = jsonObject.optString("time");

					// 判断服务器返回的记录是否大于0
					int total = jsonObject.optInt("total");
					if (total > 0) {
						contacts = new ArrayList<ElderProfile>();
						JSONArray jsonArray = jsonObject.getJSONArray("rows");

						// The loop runs to the array length, so a page holding fewer rows than
						// total is read whole.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = (JSONObject) jsonArray.get(i);
							ElderProfile item = new ElderProfile();

							item.setName(object.optString("userGuid", ""));
							// Only field this method maps that getContactList does not.
							item.setEmergencyContact(object.optString("userName", ""));
							item.setRealName(object.optString("userRealName", ""));
							item.setPinyin(object.optString("userSpell", ""));
							item.setPhotoUrl(object.optString("userCompany", ""));
							item.setAddress(object.optString("userPhoto", ""));
							item.setHomeType(object.optInt("userType", 0));
							item.setNote(object.optString("intermediaryName",
									""));
							item.setRemark(object.optString("userAnnear", ""));
							String temp = object.optString("userPost", "");
							List<String> picototos = Arrays.asList(temp
									.split(","));
							item.setChildren(picototos);
							contacts.add(item);
						}
					} else {
						errorMessage = jsonObject.optString("msg", "");
					}
				} else {
					errorMessage = jsonObject.optString("msg", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Parsing stops at the first JSON error; the exception text becomes the error
				// message.
				errorMessage = e.toString();
			}
		}
		return contacts;
	}
}
