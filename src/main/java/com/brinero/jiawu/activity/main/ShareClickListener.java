/*
 * Forwards a click to the activity's showShare method with the clicked view.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final PayZysuccessActivity activity;

	ShareClickListener(PayZysuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showShare(view);
	}
}
