/*
 * Broadcast receiver that, on any broadcast it gets, creates a WeChat API object for the context
 * and registers Constants.wxAppId with it; the intent's contents are ignored.
 */
package com.brinero.jiawu.overall.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinero.jiawu.overall.conf.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信注册类
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(Constants.wxAppId);
    }
}
