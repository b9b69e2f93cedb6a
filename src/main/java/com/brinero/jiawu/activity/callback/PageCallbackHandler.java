/*
 * Receives JSON action requests from a web page's JavaScript and turns each one into navigation to
 * a coupon page, a service detail page or a requirement submission page. putExchangeCode parses
 * the request, picks the target by its callbackType and reads parameters from the first element of
 * its callbackValue array. Each target is then opened with startActivity on the Activity given to
 * the constructor. The constructor casts its Context to Activity, so it must be built with an
 * Activity.
 */
package com.brinero.jiawu.activity.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brinero.jiawu.activity.manage.ManageCouponActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能描述: 页面跳转回调请求控制
 * @Title: PageCallbackHandler.java 
 * @Package com.brinero.jiawu.activity.callback 
 */
public class PageCallbackHandler {
    
    private Context context;
    Activity activity;
    private OrderRecord session;
    private UserRepository userStore;
    
    public PageCallbackHandler(Context context) {
        super();
        this.context = context;
        this.activity = (Activity)context;
        this.userStore = new UserRepository(this.context);
    }
    
    /** 
     * 跳转优惠券页面
     * */
    private void openCouponPage(String exchangeCode) {
        Intent intent = new Intent();
        intent.setClass(context, ManageCouponActivity.class);
        // A JSON element without exchangeCode still opens the page, with an empty string as the
        // extra.
        intent.putExtra("exchangeCode", exchangeCode);
        activity.startActivity(intent);
    }
    
    /**
     * 跳转需求提交页面
     * */
    private void openRequirementPage(String workGuid, String workName) {
        Intent intent = new Intent();
        intent.setClass(context, ReleaseReqActivityNew.class);
        intent.putExtra("workGuid", workGuid);
        intent.putExtra("workName", workName);
        // Every request from here carries the fixed type 0 alongside the work guid and name.
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
    
    /** 
     * 跳转服务详情页
     * */
    private void openServicePage(String productGuid) {
        Intent intent = new Intent();
        intent.setClass(context, ServiceDisplayActivity.class);
        intent.putExtra("guid", productGuid);
        activity.startActivity(intent);
    }

    /**
     * 描述	: 传递页面动作信息 json格式
     */

    /* 兑换码控制 */
    @android.webkit.JavascriptInterface
    public void putExchangeCode(String json) {
        // Example input
        // {"callbackType":"productDetailPage","callbackValue":[{"productGuid":"g1"}]} opens the
        // service page with guid g1; an unknown callbackType, or a missing or empty callbackValue
        // array, does nothing.
        try {
            JSONObject jObj = new JSONObject(json);
            // A missing callbackType yields an empty string, which matches no branch below.
            String type = jObj.optString("callbackType", "");
            if ("couponExchangePage".equals(type)) {  // 优惠券兑换
                session = userStore.getCurrentUser();
                // The coupon page opens only for a current user whose user type is 2; otherwise
                // the request is silently ignored.
                if (session != null && session.getRetryCount() == 2) {
                    JSONArray jArray = jObj.optJSONArray("callbackValue");
                    if (null != jArray && jArray.length() > 0) {
                        // Only the first array element is read; any further elements are ignored.
                        JSONObject object = (JSONObject) jArray.get(0);
                        openCouponPage(object.optString("exchangeCode", ""));
                    }
                }
            } else if("productDetailPage".equals(type)){  // 跳转服务点单页面
                JSONArray jArray = jObj.optJSONArray("callbackValue");
                if (null != jArray && jArray.length() > 0) {
                    JSONObject object = (JSONObject) jArray.get(0);
                    openServicePage(object.optString("productGuid", ""));
                }
            } else if("requirementInsertPage".equals(type)){
                JSONArray jArray = jObj.optJSONArray("callbackValue");
                if(null != jArray && jArray.length() > 0){
                    JSONObject object = (JSONObject) jArray.get(0);
                    openRequirementPage(object.optString("workGuid",""), object.optString("workName",""));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a failing array read ends here with a short data-format toast and
            // no navigation.
            e.printStackTrace();
            Toast.makeText(context, "数据格式异常", Toast.LENGTH_SHORT).show();
        }
    }
    
}
