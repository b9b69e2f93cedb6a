/*
 * On boot-completed, starts XmppService and queues a traffic snapshot task on the shared thread
 * pool; other actions are ignored.
 */
package com.brinero.jiawu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class BootReceiver extends BroadcastReceiver {
	
	Context context = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction=intent.getAction();
		//开机完成
		if (intentAction.equals("android.intent.action.BOOT_COMPLETED")) {
			Intent intent2 = new Intent(context, XmppService.class);
			context.startService(intent2);
			// The task reads the context from this field, so it must be stored before execute is
			// called.
			this.context=context;
			ThreadPoolManager.getInstance().execute(new BootTask(this));
		}
	}

}
