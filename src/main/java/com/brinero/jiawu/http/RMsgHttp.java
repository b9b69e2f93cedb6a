/*
 * Builds GET parameter maps for requirement-board queries and returns the server's raw response
 * strings, leaving parsing to callers. Paging arguments are sent as decimal strings, so pageSize
 * 20 and currentPage 1 become "20" and "1". Each call clears lastError, and only pollRequirements
 * then sets it, by copying the helper's error.
 */
package com.brinero.jiawu.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class RMsgHttp {
    /**
     * One helper per instance, reused by every query.
     */
    private HttpHelper http;
    private String lastError;

    public RMsgHttp(Context context) {
        http = new HttpHelper(context);
        lastError = "";
    }

    private void clearError() {
        lastError = "";
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Queries relevantCloseRequirementUrl with the user, page size and page number.
     */
    public String pollRequirements(String userGuid, int pageSize, int currentPage) {
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        // the helper's error is read before this request is made
        lastError = http.getLastError();
        return http.get(ApiUrlConfig.relevantCloseRequirementUrl, params);
    }

    /**
     * Takes the same parameters as pollRequirements plus queryType and queries
     * relevantRequirementUrl; lastError stays empty afterwards.
     */
    public String pollRequirementsOnLine(String userGuid, int pageSize, int currentPage, int queryType) {
        Log.i("RMsgHttp", "RMsgHttp.pollReqOnLine methed into...");
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        params.put("queryType", Integer.toString(queryType));
        return http.get(ApiUrlConfig.relevantRequirementUrl, params);
    }

	/**
	 * 需求板, 需求心跳包
	 */
    public String pollRequirementMessages(String userGuid, String requirementUpdateTime) {
        Log.i("RMsgHttp", "RMsgHttp.pollRMsg methed into...");
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        // The update time is passed through as given, so the caller must supply the format the
        // server expects.
        params.put("requirementUpdateTime", requirementUpdateTime);
        return http.get(ApiUrlConfig.requirementHeartBeatUrl, params);
    }

    public String pollRequirementsByType(String userGuid, String type, int pageSize, int currentPage) {
        Log.i("RMsgHttp", "RMsgHttp.pollReqOnLine methed into...");
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        // type is sent as the caller's string, unlike the paging values, which are converted from
        // integers.
        params.put("type", type);

        return http.get(ApiUrlConfig.myAllRequirementUrl, params);
    }


    /**
     * Takes the same parameters as pollRequirements but queries relevantAllRequirementUrl and does
     * not copy the helper's error.
     */
    public String pollRequirementsList(String userGuid, int pageSize, int currentPage) {
        Log.i("RMsgHttp", "RMsgHttp.pollReqOnLine methed into...");
        clearError();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userGuid);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        return http.get(ApiUrlConfig.relevantAllRequirementUrl, params);
    }

}
