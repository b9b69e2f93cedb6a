/*
 * Sends a request that assigns a requirement to a user through HttpHelper and returns whether the
 * server answered code 200. The outcome detail stays in statusCode and errorMessage, which later
 * getter calls read.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调单管理的业务处理
 *
 */
public class DispatchHttp {

	private Context context;
	private HttpHelper client;
	/**
	 * Stays -1 until the first dispatch call records a result.
	 */
	private int statusCode = -1;
	/**
	 * Null until a failure writes it, and never cleared afterwards, so it can still hold an older
	 * error after a later success.
	 */
	private String errorMessage;

	public DispatchHttp(Context context) {
		this.client = new HttpHelper(context);
		this.context = context;
	}

	/**
	 * 获得错误信息
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * 指派一个工作。
	 * 
	 * @param requirementGuid
	 * @param userGuid
	 * @return 指派成功返回 true
	 */
	public boolean dispatchRequirement(String requirementGuid, String userGuid) {
		boolean dispatched = false;
		Log.i("MMMM", "requirementGuid :" + requirementGuid);
		Log.i("MMMM", "userGuid: " + userGuid);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("requirementGuid", requirementGuid);
		params.put("userGuid", userGuid);
		
		String data = this.client.get(ApiUrlConfig.dispatchEmployeeUrl, params);
		Log.v("dispatchresult", data);

		// An empty body means the request failed; the status becomes 404 and the helper's last
		// error is kept.
		if (data.equals("")) {
			this.statusCode = 404;
			this.errorMessage = this.client.getLastError();
			Log.v("code", this.statusCode + "");
		} else {
			try {
				JSONObject jObject = new JSONObject(data);
				// The code is stored before branching, so a successful dispatch leaves statusCode
				// at 200, and a reply without a code leaves 0.
				this.statusCode = jObject.optInt("code");
				if (jObject.optInt("code") == 200) {
					dispatched = true;
				} else {
					this.errorMessage = jObject.optString("msg", "");
					this.statusCode = jObject.optInt("code", 0);

				}
			} catch (JSONException e) {
				// A malformed body fails before the code is read, so statusCode keeps its earlier
				// value and only the message changes.
				this.errorMessage = "服务器数据格式不正确";
				e.printStackTrace();
			}
		}

		return dispatched;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

}
