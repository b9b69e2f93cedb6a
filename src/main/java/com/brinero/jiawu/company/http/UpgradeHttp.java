/*
 * Fetches an XML version descriptor from ApiUrlConfig.versionXmlUrl with a new DefaultHttpClient.
 * On HTTP 200 it pull-parses the body into a string map with the keys versionCode, versionName,
 * versionType, apkUrl, summary and featureUrl. errorMsg is reset at the start of each fetch and
 * set only when the status is not 200 or an IOException occurs; the caller reads it through
 * getErrorMsg when the result is null.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpgradeHttp {

	/**
	 * Holds the empty string after construction and after each reset; it becomes non-empty only
	 * after a failed status or an IOException.
	 */
	private String errorMsg = null;

	public UpgradeHttp(Context context) {

		this.errorMsg = "";
	}
	private void clearErrorMsg() {

		this.errorMsg = "";
	}
	
	/**
	 * 读取服务器xml文件获取版本信息
	 */
	public Map getVersionInfo() {
		Log.i("UpgradeHttp", "UpdateHttp.getVersionInfo methed into...");
		// Reset first so a message left by an earlier failed call is not read after this call
		// succeeds.
		clearErrorMsg();
		String result = null;
		HttpGet request = new HttpGet(ApiUrlConfig.versionXmlUrl);
		Map<String, String> versionInfo=null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(request);
			httpResponse.setHeader("Content-Encoding", HTTP.UTF_8);
			// Only status 200 is parsed; any other status stores the status-line text and returns
			// null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);// 获取返回信息
				android.util.Log.d("xml", result);
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xmlPullParser = factory.newPullParser();
					InputStream inputStream = new ByteArrayInputStream(result.getBytes());
					// The map is created before setInput, so a parse failure after this point
					// returns the entries read so far, while a failure creating the parser returns
					// null.
					versionInfo = new HashMap<String, String>();
					xmlPullParser.setInput(inputStream, HTTP.UTF_8);
					int eventType = xmlPullParser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							// nextText reads the element's text and leaves the parser on its end
							// tag, and next() then moves on. Tags not listed are skipped, and a
							// repeated tag overwrites the earlier value.
							if ("versionCode".equals(xmlPullParser.getName())) {
								versionInfo.put("versionCode", xmlPullParser.nextText());
							} else if ("versionName".equals(xmlPullParser.getName())) {
								versionInfo.put("versionName", xmlPullParser.nextText());
							} else if ("versionType".equals(xmlPullParser.getName())) {
								versionInfo.put("versionType", xmlPullParser.nextText());
							} else if ("apk_url".equals(xmlPullParser.getName())) {
								versionInfo.put("apkUrl", xmlPullParser.nextText());
							} else if ("summary".equals(xmlPullParser.getName())) {
								versionInfo.put("summary", 
										CommonUtils.replaceAll(xmlPullParser.nextText(), "|", "\n"));
							} else if ("feature_url".equals(xmlPullParser.getName())) {
								versionInfo.put("featureUrl", xmlPullParser.nextText());
							}
							break;
						default:
							break;
						}
						eventType = xmlPullParser.next();
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("UpgradeHttp", "error msg:" + httpResponse.getStatusLine().toString());
				this.errorMsg = httpResponse.getStatusLine().toString();
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Reached when execute fails and also when reading the response entity fails, since
			// both sit outside the inner try.
			this.errorMsg = "无法连接服务器，请检查网络配置！";
			Log.e("UpgradeHttp", "UpgradeHttp.getVersionInfo connect server failed.");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return versionInfo;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}
}
