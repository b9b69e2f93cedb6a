/*
 * Opens the advert web screen for a tapped plan row. Rows with a null or empty url do nothing.
 * Otherwise the row's url, with the current user's customer name added as a userGuid query
 * parameter, is passed to AdvertiseWebActivity together with the row's share text and title.
 */
package com.brinero.jiawu.activity.planActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;

class PlanItemClickListener implements OnItemClickListener {
	final PlanActivityMainActivity activity;

	PlanItemClickListener(PlanActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2,
			long arg3) {
		// arg2 is the row position and indexes the parallel arrays directly.
		if (activity.urls[arg2] != null && !activity.urls[arg2].equals("")) {
			UserRepository store = new UserRepository(activity);
			OrderRecord user = store.getCurrentUser();
			// With no signed-in user the parameter stays empty, so a url "a/b" becomes
			// "a/b?userGuid=".
			String userGuid = "";
			if (user != null) {
				userGuid = user.getCustomerName();
			}
			Intent intent = new Intent(activity, AdvertiseWebActivity.class);
			intent.putExtra("url", activity.urls[arg2] + "?userGuid="
					+ userGuid);
			intent.putExtra("shareContext", activity.shareContexts[arg2]);
			intent.putExtra("title", activity.titles[arg2]);
			activity.startActivity(intent);
		}
	}
}
