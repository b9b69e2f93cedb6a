/*
 * Wraps HttpUtils with a connectivity check and handling of server logout codes. When no connected
 * network is active, each request method returns "" and sets lastError to an offline message.
 * Otherwise it makes one HttpUtils call and passes the body to handleResponse(), and
 * getLastError() then exposes HttpUtils' error text. get() sends through postForm, and post()
 * through httpGet.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brinero.jiawu.activity.manage.ManageMainActivityNew;
import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.HttpUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接工具类
 */
public class HttpHelper {
	
	private HttpUtils httpClient;
	private String lastError;
	private Context context;
	
	public HttpHelper(Context context) {
		this.context = context;
		this.httpClient = new HttpUtils(context);
		this.lastError = "";
	}
	
	/**
	 * 检测网络是否可用
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The result is null when no network is active, which both checks treat as unavailable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
	}
	
	/**
	 * 检测WIFI是否可用
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	private void prepare() {
	}
	
	/**
	 * 处理服务器返回的数据，如果有错误的"code"，则提示用户<br>
	 * 当code的值为205时，将提示用户重新登录
	 * @param response
	 */
	private void handleResponse(String response) {
		int code = -1;
		try {
			JSONObject json = new JSONObject(response);
			// optInt gives 0 when "code" is missing or not a number, so only an explicit 205 logs
			// out. A body that is not JSON, including "", throws JSONException, which is caught
			// and printed.
			code = json.optInt("code");
			json.optString("msg");
			if (code == 205) {
				// Blocks the calling thread for 700 ms before logging out.
				Thread.sleep(700);
				// An already cleared profile returns early, so the logout runs once and later 205
				// responses do nothing until a profile is set again.
				if (Apps.profile == null) {
					return;
				}
				// Clears the profile, push alias and push service, the chat connection and the
				// stored credentials, then resets the manage state and contacts before
				// broadcasting.
				Apps.profile = null;
				JPushInterface.setAliasAndTags(context, "", null, null);
				JPushInterface.stopPush(context);
				XmppManager.getInstance(context).closeConnection();
				PrefsHelper prefs = new PrefsHelper(context);
				prefs.putString("userGuid", "");
				prefs.putString("username", "");
				prefs.putString("password", "");
				ManageMainActivityNew.setManageState(-1);
				Apps.setReady(true);
				if (Apps.contacts != null && Apps.contacts.size() > 0) {
					Apps.contacts.clear();
				}
				Intent netStateIntent = new Intent();
				netStateIntent.setAction("com.brinero");
				// Sends the server's msg, or the default text when "msg" is absent.
				netStateIntent.putExtra("msg", json.optString("msg", "服务器没给提示"));
				context.sendBroadcast(netStateIntent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取最后一次发生的错误信息
	 * @return
	 */
	public String getLastError() {
		return lastError;
	}

	/**
	 * 从URL中获取数据
	 * @param url
	 * @param params
	 * @return
	 */
	public String get(String url, Map<String, String> params) {
		
		String data = "";
		
		prepare();
		if (!isNetworkAvailable(context)) {
			lastError = "当前网络不可用";
			return data;
		}

		data = httpClient.postForm(url, params);
		// Unlike the other methods, this one keeps the previous lastError on success and skips
		// handleResponse() for an empty body.
		if ("".equals(data)) {
			lastError = httpClient.getErrorMsg();
		} else {
			handleResponse(data);
		}
		
		return data;
	}
	/**
	 * 从URL中获取数据
	 * @param url
	 * @param params
	 * @return
	 */
	public String getWithCode(String url,String HttpMethod,int code,Map<String, String> params)
	{
		String data = "";
		prepare();
		if (!isNetworkAvailable(context)) {
			lastError = "当前网络不可用~！";
			return data;
		}
		
		data = httpClient.uploadFile(url, HttpMethod, code, params);
		handleResponse(data);
		// Overwrites lastError with HttpUtils' message on every call, even a successful one.
		lastError = httpClient.getErrorMsg();
		
		return data;
	}
	
	/**
	 * 发送POST请求，返回响应结果
	 * @param url 请求的URL
	 * @param params 请求的数据内容
	 * @return 如果请求失败，则返回空字符串，否则返回请求结果
	 */
	public String post(String url, Map<String, String> params) {
		
		String data = "";
		
		prepare();
		if (!isNetworkAvailable(context)) {
			lastError = "当前网络不可用~！";
			return data;
		}
		data = httpClient.httpGet(url, params);
		handleResponse(data);
		lastError = httpClient.getErrorMsg();
		
		return data;
	}
	/**
	 * 发送POST请求，返回响应结果
	 * @param url 请求的URL
	 * @param files 上传的文件(参数名到本地文件路径)
	 * @param params 请求的数据内容
	 * @return 如果请求失败，则返回空字符串，否则返回请求结果
	 */
	public String postWithParams(String url, Map<String, String> files, Map<String, String> params)
	{
		String data = "";
		
		prepare();
		if (!isNetworkAvailable(context)) {
			lastError = "当前网络不可用~！";
			return data;
		}
		
		data = httpClient.postMultipart(url, files, params);
		handleResponse(data);
		
		// Logs the whole response body at info level.
		Log.i("HttpHelper.post", data);
		lastError = httpClient.getErrorMsg();
		return data;
	}
}
