/*
 * Confirmation screen titled 确认抢单; its cancel button, confirm button and back key all set
 * RESULT_OK before closing.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class EmployeeCandidateSuc extends GestureActivity {
	private TextView titleText;

	public void cancel(View view) {
		setResult(RESULT_OK);
		finish();
	}

	public void confirm(View view) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_candidate_suc);

		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("确认抢单");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before super handles the key, so it is already in place when the
			// back press closes the activity.
			setResult(RESULT_OK);
		}

		return super.onKeyDown(keyCode, event);
	}

}
