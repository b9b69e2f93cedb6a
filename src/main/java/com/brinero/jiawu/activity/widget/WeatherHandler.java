/*
 * Forwards each message's what code to WeatherDetailsActivity.showState. It holds the activity
 * only through a weak reference, so messages that arrive after the activity is collected are
 * dropped.
 */
package com.brinero.jiawu.activity.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeatherHandler extends Handler {
	private WeakReference activityRef ;
	
	public WeatherHandler(Activity activity) {
		this.activityRef = new WeakReference(activity) ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		WeatherDetailsActivity activity = (WeatherDetailsActivity)this.activityRef.get() ;
		if (activity != null) {
			activity.showState(msg.what) ;
		}
	}
}
