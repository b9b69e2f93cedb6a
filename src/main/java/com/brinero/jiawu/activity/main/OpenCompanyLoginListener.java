/*
 * Switches from person login to the company login screen, carrying over the incoming "flag" extra,
 * and finishes the current screen so it leaves the back stack.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

class OpenCompanyLoginListener implements View.OnClickListener {

	final PersonLoginActivity activity;

	OpenCompanyLoginListener(PersonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				CompanyLoginActivity.class);
		intent.putExtra("flag", activity.getIntent().getStringExtra("flag"));
		activity.startActivity(intent);
		activity.finish();
	}
}
