/*
 * Fetches the promotional activity list for a city and turns each JSON row into an ImageRecord
 * holding a downloaded bitmap, link, end time, title and share text. Both methods send the same
 * GET to the activity list URL and return null after any exception, after a code other than 200 or
 * 203, or when a 200 reply has no rows; only the non-200/203 case stores the server's msg in
 * message. They differ in where the city comes from and in what a 203 reply yields.
 */
package com.brinero.jiawu.account;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brinero.jiawu.model.ImageRecord;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertHttp {

	private HttpHelper httpHelper;
	private String message;
	private Context context;
	private ImageLoader imageHelper;
	private final String logTag = getClass().getSimpleName();
	private int lastIndex = -1;

	public AdvertHttp(Context context) {
		httpHelper = new HttpHelper(context);
		this.context = context;
		this.message = "";
		imageHelper = new ImageLoader(context);
	}

	/**
	 * Uses the shared Apps.city. A 203 reply yields one placeholder record built from the bundled
	 * no_advertise.png, so the caller still has something to show. An empty rows array on 200
	 * gives a zero-length array.
	 */
	public ImageRecord[] fetchAdverts() {

		ImageRecord[] result = null;

		Map params = new HashMap();
		params.put("city", Apps.city);
		try {
			String url = ApiUrlConfig.activityListUrl;
			String strRet = httpHelper.get(url, params);
			Log.i("result", strRet);
			JSONObject info = new JSONObject(strRet);
			// optInt yields 0 when code is absent, so such a reply falls to the else branch.
			if (info.optInt("code") == 200) {
				JSONArray jsonArray = info.optJSONArray("rows");

				if (jsonArray != null) {
					// If a row lacks acPhoto, acHttpUrl, acEndTime or acTitle, getString throws.
					// The catch below then returns this partly filled array, with null slots from
					// the failing row on.
					result = new ImageRecord[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject adJson = jsonArray.getJSONObject(i);
						result[i] = new ImageRecord();
						// 广告图片
						result[i].image = imageHelper.getBitmap(adJson.getString("acPhoto"));
						result[i].label = adJson.getString("acHttpUrl");
						result[i].owner = adJson.getString("acEndTime");
						result[i].caption = adJson.getString("acTitle");
						// acContent is optional; rows without it get the built-in share text.
						result[i].remark = adJson.optString("acContent", "我觉得安家帮这个应用不错，找保洁、找保姆、找钟点工、找月嫂，什么都能替您找，安家帮让您的居家生活跟便捷。下载手机客户端直接预约：http://www.homeservice.example");
					}

				}
			} else if (info.optInt("code") == 203) {
				// 服务器没有推广时，进入
				result = new ImageRecord[1];
				// 广告图片
				result[0] = new ImageRecord();
				// If the asset cannot be opened, the exception is caught below and the one-slot
				// array is returned with a record that has no fields set.
				result[0].image = BitmapFactory.decodeStream(context.getAssets().open("no_advertise.png"));
				result[0].owner = "待定";
				result[0].caption = "暂无活动";
				result[0].label = "";
			} else {
				this.message = info.optString("msg", "");
			}
		} catch (Exception e) {
			// Network, parse and missing-key failures only print a trace, and message keeps its
			// previous value.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same request as fetchAdverts but with the caller's city. Here 203 gives an empty array
	 * instead of a placeholder, so a length of 0 means no activities, while null means failure.
	 */
	public ImageRecord[] fetchAdvertsByCity(String city) {

		ImageRecord[] result = null;
		Map params = new HashMap();
		params.put("city", city);
		try {
			String url = ApiUrlConfig.activityListUrl;
			String strRet = httpHelper.get(url, params);
			Log.i("result", strRet);
			JSONObject info = new JSONObject(strRet);
			if (info.optInt("code") == 200) {
				JSONArray jsonArray = info.optJSONArray("rows");

				if (jsonArray != null) {
					result = new ImageRecord[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject adJson = jsonArray.getJSONObject(i);
						result[i] = new ImageRecord();
						// 广告图片
						result[i].image = imageHelper.getBitmap(adJson.getString("acPhoto"));
						result[i].label = adJson.getString("acHttpUrl");
						result[i].owner = adJson.getString("acEndTime");
						result[i].caption = adJson.getString("acTitle");
						result[i].remark = adJson.optString("acContent", "我觉得安家帮这个应用不错，找保洁、找保姆、找钟点工、找月嫂，什么都能替您找，安家帮让您的居家生活跟便捷。下载手机客户端直接预约：http://www.homeservice.example");
					}
				}
			} else if (info.optInt("code") == 203) {
				// 服务器没有推广时，进入
				result = new ImageRecord[0];
			} else {
				this.message = info.optString("msg", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
