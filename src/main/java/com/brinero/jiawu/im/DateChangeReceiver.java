/*
 * On the date-changed broadcast, stores the context and queues DateChangeTask on the shared pool,
 * which reads that field; other actions do nothing.
 */
package com.brinero.jiawu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class DateChangeReceiver extends BroadcastReceiver{
	
	Context context = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction=intent.getAction();

		if (intentAction.equals("android.intent.action.DATE_CHANGED")) {
			// 日期改变
			this.context=context;
			ThreadPoolManager.getInstance().execute(new DateChangeTask(this));
			
		}
	}

}
