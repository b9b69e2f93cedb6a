/*
 * Routes results of the tab-list worker tasks to TabListActivity on the handler's thread, keeping
 * only a weak reference so late messages for a collected activity are dropped.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 消息Tab列表所需要的Handler
 *
 */
class TabListActivityHandler extends Handler {
	private final WeakReference activityRef; 
	
	/**
	 * 构造器
	 * 
	 * @param activity 调用该handler的activity
	 */
	public TabListActivityHandler(Activity activity) {
		activityRef= new WeakReference(activity);
	}

	@Override
    public void handleMessage(Message msg) {   
		// The cast requires the constructor's activity to be a TabListActivity.
		TabListActivity activity = (TabListActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 11://下拉刷新时请求数据失败
        	activity.onRequestError();
        	break;
		case 30://请求数据失败
			activity.onRequestFailed();
			break;
        case 31://数据请求成功并显示数据
        	activity.onDataLoaded();
            break;
        // Code 70 is sent by TabListRefreshRunnable after a page-1 refetch, and code 71 by
        // TabListDelayedLoadRunnable one second after a load-more fetch.
        case 70:
        	activity.onTabDataLoaded();
        	break;
        case 71:
        	activity.onLoadMoreFinished();
        	break;
            
        default:
            break;
        }
    }
}
