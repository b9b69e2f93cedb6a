/*
 * Receives the JPush result of setting tags and alias and only logs it. Code 0 means success, 6002
 * is a timeout the message says to retry after 60 seconds, and any other code is logged as an
 * error.
 */
package com.brinero.jiawu.activity.main;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushTagAliasCallback implements TagAliasCallback {
    JPushTagAliasCallback(CompanyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int kk, String s, Set set) {

        switch (kk) {
            case 0:
                Log.i("JPUSH", "Set tag and alias success");
                break;
            case 6002:
                Log.i("JPUSH",
                        "Failed to set alias and tags due to timeout. Try again after 60s.");
                break;
            default:
                Log.e("JPUSH", "Failed with errorCode = " + kk);
        }
    }

    final CompanyLoginActivity activity;
}
