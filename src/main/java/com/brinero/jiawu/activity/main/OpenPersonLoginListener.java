/*
 * Switches from the quick login screen to the person login screen, passing along the same "flag"
 * extra it received, then finishes the quick login screen.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

class OpenPersonLoginListener implements View.OnClickListener {

	final PersonQuickLoginActivity activity;

	OpenPersonLoginListener(PersonQuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				PersonLoginActivity.class);
		intent.putExtra("flag", activity.getIntent().getStringExtra("flag"));
		activity.startActivity(intent);
		activity.finish();
	}
}
