/*
 * Delivers results of the order-list background tasks to MyListActivity on the handler's thread.
 * It holds the activity only weakly, so pending messages do not keep the screen alive, and once
 * the activity is collected, messages are dropped.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 用户的下单列表需要的Handler
 *
 */
class MyListActivityHandler extends Handler {
    private final WeakReference activityRef;

    /**
     * 构造器
     *
     * @param activity 调用该handler的activity
     */
    public MyListActivityHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The constructor accepts any Activity, but this cast requires a MyListActivity.
        MyListActivity activity = (MyListActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 30://请求数据失败
                activity.showLoadError();
                break;
            case 31://数据请求成功并显示数据
                activity.showLoadedItems();
                break;
            // Code 70 comes from MyListInitRunnable, and code 71 comes from
            // MyListDelayedLoadRunnable one second after its fetch.
            case 70:
                activity.onRefreshDone();
                break;
            case 71:
                activity.onLoadMoreDone();
                break;

            default:
                break;
        }
    }
}
