/*
 * Submits a user's feedback to the server and returns whether the reply carried code 200. message
 * stays empty unless the reply cannot be parsed.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.model.coupon.Credential;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈意见业务处理 -
 */
public class FeedbackHttp {

	private HttpHelper client;
	private String message = null;

	public FeedbackHttp(Context context) {
		this.client = new HttpHelper(context);
		this.message = "";
	}

	private void resetMessage() {
		this.message = "";
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * 用户提交留言意见
	 * 
	 * @param credential
	 * @return 提交成功返回 true
	 */
	public boolean submit(Credential credential) {
		Log.i("FeedbackHttp", "submit method into...");
		resetMessage();
		Map<String, String> params = new HashMap<String, String>();
		// The Credential's username and password fields carry the feedback guid and the content.
		params.put("feedbackGuid", credential.getUsername());
		params.put("content", credential.getPassword());
		
		
		String data = this.client.get(ApiUrlConfig.feedBackUrl, params);
		
		// A null or empty body returns false with no message. A non-200 reply also returns false
		// with message still empty; only a JSON parse error writes message.
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObj = new JSONObject(data);
				if (jsonObj.optInt("code") == 200) {
					return true;
					
				} else {
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.message = e.toString();
			}
		}

		return false;
	}
}
