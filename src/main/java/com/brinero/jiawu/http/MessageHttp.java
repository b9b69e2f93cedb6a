/*
 * Wraps message-related server calls around one HttpHelper and keeps a failure reason in
 * lastError, which each public method clears first, so getLastError reflects only the latest call.
 * sendHeartbeat asks for tips newer than the time it last stored in the SYSTEM_LIFE preferences,
 * turns them into UserProfile records and hands them to MessageManager for saving. The two upload
 * methods return the server's "paths" field, and pollMessages returns the raw response for the
 * caller to parse. A response counts as successful only when its JSON "code" is 200.
 */
package com.brinero.jiawu.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHttp {
    /**
     * Built once from the constructor's context and shared by every request of this instance.
     */
    private HttpHelper http;
    /**
     * An empty string means no recorded error; this class sets it only to the server's msg (or ""
     * when msg is absent) or to a JSONException's text, never to null.
     */
    private String lastError;
    private Context context;

    public MessageHttp(Context context) {
        http = new HttpHelper(context);
        // Kept so sendHeartbeat can open the preference store and create a MessageManager on each
        // call.
        this.context = context;
        lastError = "";
    }

    private void clearError() {
        lastError = "";
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * 发送心跳包
     */
    public boolean sendHeartbeat() {
        Log.i("MessageHttp", "sendHeartLife methed into...");
        clearError();
        boolean rv = false;

        PrefsHelper prefs = new PrefsHelper(context, "SYSTEM_LIFE");
        Map<String, String> params = new HashMap<String, String>();
        // Sends the time saved by the previous successful call, or no time on the first call, so
        // the server returns tips newer than that time (all of them at first).
        params.put("latestTime", prefs.getString("time", ""));

        // An empty or null result skips parsing, so the method returns false and lastError stays
        // empty.
        String result = http.get(ApiUrlConfig.latestLiveTipsUrl, params);
        if (!TextUtils.isEmpty(result)) {
        	Log.i("MessageHttp", "result = " + result);
            try {
            	JSONArray jaInfo;
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") == 200) {
                    JSONObject rows = (JSONObject)json.opt("rows");
                    // The server's currentTime replaces the stored time, so the next heartbeat
                    // asks only for tips after this response.
                    prefs.putString("time", rows.optString("currentTime", ""));
                    // Info is read as a string and parsed again, so it must hold JSON array text;
                    // a missing Info gives "", which throws a JSONException that the catch below
                    // records.
                    jaInfo = new JSONArray(rows.optString("Info", ""));
                    ArrayList<UserProfile> messages = new ArrayList<UserProfile>();
                    for (int i=0; i<jaInfo.length();i++) {
                    	JSONObject joTemp = (JSONObject)jaInfo.get(i);
                    	UserProfile message = new UserProfile();
                    	// Tip fields go into the UserProfile setters as they stand: Title into
                    	// hometown, Content into position, Time into department and ImgPath into
                    	// photo.
                    	message.setHometown(joTemp.optString("Title", "")); //设置title
                    	message.setPosition(joTemp.optString("Content", ""));
                    	message.setDepartment(joTemp.optString("Time", ""));
                    	// Each tip gets a freshly generated GUID as its nickname, so fetching the
                    	// same tip twice gives two different nickname values.
                    	message.setNickname(GuidGenerator.generate());
                    	message.setPhoto(joTemp.optString("ImgPath", ""));
                    	messages.add(message);
					}
                    MessageManager manager = new MessageManager(context);
                    // All tips are saved in one call after the whole array has parsed, so a
                    // JSONException partway through the array saves none of them.
                    manager.saveMessages(messages);
                    rv = true;
                } else {
                    lastError = json.optString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        }

        return rv;
    }

    public String uploadFile(String filePaths) {
        Log.i("MessageHttp", "MessageHttp.upload methed into...");
        clearError();
        String paths = null;

        // Returns the "paths" string on code 200 and null otherwise; unlike sendHeartbeat, a
        // non-200 code leaves lastError empty.
        String result = http.getWithCode(ApiUrlConfig.sendMessageAddressUrl, filePaths, 2,  null);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") == 200) {
                    paths = json.optString("paths");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        }

        return paths;
    }

    /**
     * 发送Json格式的崩溃日志至服务器
     */
    public boolean sendCrashReport(Map nameValuePairs, String reportContent) {
        Log.i("MessageHttp", "MessageHttp.sendCrashByHttpURLConnection methed into...");
        clearError();
        boolean rv = false;

        // reportContent is the request payload and nameValuePairs the extra parameters; only a
        // code of 200 is checked, and nothing else in the reply is read.
        String result  = http.getWithCode(ApiUrlConfig.crashLogUploadUrl, reportContent, 0, nameValuePairs);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code");
                if (code == 200) {
                    rv = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        }
        return rv;
    }

    /**
     * 图片文字上传，内容作为 "picMessage" 参数提交
     */
    public String uploadPicture(String nameValuePairs) {
        Log.i("MessageHttp", "MessageHttp.upload methed into...");
        clearError();
        String paths = null;

        Map<String, String> params = new HashMap<String, String>();
        // The whole argument string goes out as the single form field picMessage in a POST.
        params.put("picMessage", nameValuePairs);

        String result =  http.postWithParams(ApiUrlConfig.sendPicMessageUrl, params, null);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") == 200) {
                    paths = json.optString("paths");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        }

        return paths;
    }

	/**
	 * 轮询消息
	 */
    public String pollMessages(String userGuid) {
        Log.i("MessageHttp", "MessageHttp.pollMsg methed into...");
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        // The response comes back unparsed with no check on it, and lastError stays empty.
        return http.get(ApiUrlConfig.messageHeartBeatUrl, params);
    }

}
