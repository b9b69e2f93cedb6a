/*
 * Logs the JPush tag and alias result under the MobileAndVerificationActivity tag. Code 0 is
 * success, 6002 a timeout the message says to retry after 60 seconds, and anything else an error
 * with its code. No retry is scheduled here.
 */
package com.brinero.jiawu.activity.main;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class MobileTagAliasCallback implements TagAliasCallback {

    MobileTagAliasCallback(MobileAndVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int kk, String s, Set set) {
        switch (kk) {
            case 0:
                Log.i("MobileAndVerificationActivity",
                        "Set tag and alias success  别名设置成功");
                break;
            case 6002:
                Log.i("MobileAndVerificationActivity",
                        "Failed to set alias and tags due to timeout. Try again after 60s.");
                break;
            default:
                Log.e("MobileAndVerificationActivity",
                        "Failed with errorCode = " + kk);
                break;
        }

    }

    final MobileAndVerificationActivity activity;
}
