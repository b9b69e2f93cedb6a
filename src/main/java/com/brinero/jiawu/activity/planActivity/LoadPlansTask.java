/*
 * Background job that fetches the advert list and spreads each record across the plan screen's
 * parallel arrays, then tells the screen's handler which state to show. With no network it skips
 * the fetch and sends the offline state instead; the handler then runs showState on the screen's
 * thread.
 */
package com.brinero.jiawu.activity.planActivity;

import android.graphics.Bitmap;
import android.os.Message;

import com.brinero.jiawu.account.AdvertHttp;
import com.brinero.jiawu.model.ImageRecord;
import com.brinero.jiawu.overall.helper.HttpHelper;

class LoadPlansTask implements Runnable {
	final PlanActivityMainActivity activity;

	LoadPlansTask(PlanActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (HttpHelper.isNetworkAvailable(activity.getApplicationContext())) {

			AdvertHttp http = new AdvertHttp(activity);
			ImageRecord[] array = http.fetchAdverts();
			// All five arrays share one length and one index, so position i means the same record
			// in each; an empty result gives empty arrays and an empty list.
			activity.bitmaps = new Bitmap[array.length];
			activity.urls = new String[array.length];
			activity.descriptions = new String[array.length];
			activity.titles = new String[array.length];
			activity.shareContexts = new String[array.length];
			for (int i = 0; i < array.length; i++) {
				activity.bitmaps[i] = array[i].image;
				// Record fields map to arrays as follows: label becomes the item url, owner the
				// description, caption the title and remark the share text.
				activity.urls[i] = array[i].label;
				activity.descriptions[i] = array[i].owner;
				activity.titles[i] = array[i].caption;
				activity.shareContexts[i] = array[i].remark;
			}
			// The message is sent only after every array is filled, because showState reads them
			// to build the adapter.
			Message msg = activity.handler
					.obtainMessage(activity.listState);
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler
					.obtainMessage(activity.offlineState);
			activity.handler.sendMessage(msg);
		}
	}
}
