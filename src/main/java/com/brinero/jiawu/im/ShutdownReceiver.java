/*
 * On the shutdown broadcast, keeps the context in a field and queues ShutdownTask on the shared
 * thread pool; the field must be set first because the task reads it.
 */
package com.brinero.jiawu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class ShutdownReceiver extends BroadcastReceiver{
	
	Context context = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction=intent.getAction();
		if (intentAction.equals("android.intent.action.ACTION_SHUTDOWN")) {
			// 如果是关机广播
			this.context=context;
			ThreadPoolManager.getInstance().execute(new ShutdownTask(this));
		}
	}

}
