/*
 * Confirmation screen opened with a user guid and a requirement guid. confirm passes both on to
 * ReleasedReqTade, goToHome returns to MainActivity with notify set to 0, and cancel just closes
 * the screen. confirm and goToHome also close this screen after starting the next one.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.activity.main.MainActivity;

public class ConfirmEmpSuc extends BaseActivity {
	private String userGuid, requirementGuid;

	private void goToMain() {
		Intent intent = new Intent(this.getApplicationContext(),
				MainActivity.class);
		intent.putExtra("notify", 0);
		startActivity(intent);
		this.finish();
	}

	public void cancel(View v) {
		this.finish();
	}

	public void confirm(View v) {
		Intent intent = new Intent();
		intent.putExtra("userGuid", userGuid);
		intent.putExtra("requirementGuid", requirementGuid);
		intent.setClass(this, ReleasedReqTade.class);
		this.startActivity(intent);
		// Finishing here keeps this screen off the back stack once the next screen opens.
		this.finish();
	}

	public void goToHome(View v) {
		goToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_confirm_emp);
		Intent intent = this.getIntent();
		userGuid = intent.getStringExtra("userGuid");
		// Read under the key reqGuid, but stored and passed on under the key requirementGuid.
		requirementGuid = intent.getStringExtra("reqGuid");
	}
}
