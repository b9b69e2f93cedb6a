package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

/**
 * Serves as an onClick event listener to open the terms and policies
 * display screen.
 * 
 */
class OpenTermsClickListener implements View.OnClickListener {
	/**
	 * Opens the terms screen with the application context.
	 */
	final MobileAndVerificationActivity activity;

	OpenTermsClickListener(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		final Intent intent = new Intent(activity.getApplicationContext(), TermsAndPolicyActivity.class);
		activity.startActivity(intent);
	}
}
