/*
 * Sends the user's GPS position and fetches nearby users over HTTP GET through HttpHelper, parsing
 * JSON replies whose "code" field must be 200. Both public calls first clear errorMsg, so
 * getErrorMsg reports only the most recent call's failure. fetchNearbyUsers hands a successful
 * reply to parseNearbyUsers, which turns each "rows" entry into a Candidate.
 */
package com.brinero.jiawu.map;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.dto.member.Candidate;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPostHttp {

    private HttpHelper httpHelper;
    private String errorMsg;

    public MapPostHttp(Context context) {
        httpHelper = new HttpHelper(context);
        errorMsg = "";
    }

    /**
     * Fills Candidate setters from the server keys as they stand, e.g. userGuid into realName, lng
     * into minSalary, lat into maxSalary and distance into comment; the postName of each userPost
     * entry becomes one skill.
     */
    private List parseNearbyUsers(JSONObject obj) {

        Log.i("MapHttp", "MapHttp.jsonToPostList methed into...");
        clearError();

        List lists = new ArrayList();

        JSONArray jsonArray = obj.optJSONArray("rows");
        for (int i = 0; i < jsonArray.length(); i++) {
            Candidate candidate = new Candidate();
            List skills = new ArrayList();

            JSONObject jo = (JSONObject) jsonArray.opt(i);
            // A non-object entry ends the whole loop, so the rows after it are dropped rather than
            // skipped.
            if (jo == null) break;

            candidate.setRealName(jo.optString("userGuid", ""));
            candidate.setProvince(jo.optString("intermediaryName", ""));
            candidate.setMobile(jo.optString("userRealName", ""));
            candidate.setCityName(jo.optString("userPhoto", ""));
            // Coordinates arrive as text and are parsed, e.g. "116.4" becomes 116.4.
            candidate.setMinSalary(Double.parseDouble(jo.optString("lng", ""))); // LNG
            candidate.setMaxSalary(Double.parseDouble(jo.optString("lat", ""))); // LAT
            // A missing userType is stored as -1.
            candidate.setRating(jo.optInt("userType", -1));
            candidate.setComment(jo.optString("distance", ""));

            JSONArray jo2 = jo.optJSONArray("userPost");
            for (int m = 0; m < jo2.length(); m++) {
                JSONObject obj2 = (JSONObject) jo2.opt(m);
                skills.add(obj2.optString("postName"));
            }

            candidate.setSkills(skills);
            lists.add(candidate);
        }
        return lists;
    }

    private void clearError() {
        errorMsg = "";
    }

    /**
     * Returns true only for a reply with code 200; otherwise errorMsg holds the server's msg, or a
     * fixed network message when the reply is not JSON. The method is synchronized, so concurrent
     * updates on one instance go out one at a time.
     */
    synchronized public Boolean updateLocation(String userGuid, Double lng, Double lat, String cityName) {
        Log.i("MapHttp", "MapHttp.getPostList methed into...");
        clearError();
        Map<String, String> map = new HashMap<String, String>();
        String result;
        Boolean rtn = false;

        map.put("userGuid", userGuid);
        // Numbers are sent through string concatenation, e.g. 116.4 becomes "116.4".
        map.put("lng", lng + "");
        map.put("lat", lat + "");
        map.put("userGpsCity", cityName);

        result = httpHelper.get(ApiUrlConfig.updateUserGpsUrl, map);

        try {
            JSONObject jo = new JSONObject(result);
            if (jo.optInt("code") == 200) {
                if (jo != null) {
                    rtn = true;
                }
            } else {
                errorMsg = jo.optString("msg", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "网络连接错误";
        }

        return rtn;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns null when HttpHelper yields an empty reply, the parsed list on code 200, and an
     * empty list when the code differs or the reply is not JSON, with errorMsg set in each failure
     * case. A non-empty it is sent as workGuid.
     */
    public List fetchNearbyUsers(Double lng, Double lat, String city, String it) {
        Log.i("MapHttp", "MapHttp.getPostList methed into...");
        clearError();
        List lists = new ArrayList();
        Map<String, String> map = new HashMap<String, String>();
        String result;

        map.put("lng", "" + lng);
        map.put("lat", "" + lat);
        map.put("userAddress", city);
        map.put("scopeType", "0");
        if (it != null && !it.equals("")) {
            map.put("workGuid", it);
        }

        result = httpHelper.get(ApiUrlConfig.postByWorkGpsUrl, map);

        // An empty string is the helper's failure signal, and the helper's own last error is
        // copied.
        if ("".equals(result)) {
            lists = null;
            errorMsg = httpHelper.getLastError();
            return lists;
        }

        Log.v("result", result);
        try {
            JSONObject jo = new JSONObject(result);
            if (jo.optInt("code") == 200) {
                if (jo != null) {
                    lists = parseNearbyUsers(jo);
                }
            } else {
                errorMsg = jo.optString("msg", "网络连接错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "网络连接错误";
        }

        return lists;
    }
}
