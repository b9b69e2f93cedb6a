/*
 * Confirms a submitted withdrawal by showing the amount from the "money" extra. Each way out
 * returns RESULT_OK with a "value" extra: "ok" from confirm, and "no" from cancel or Back. The
 * withdrawal screen reads that value to decide whether to close as well.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class ManageWithdrawalsSuccessActivity extends GestureActivity {
	private TextView resultText;

	/**
	 * The result code is RESULT_OK even here; the caller tells the choices apart only by the
	 * "value" extra.
	 */
	public void cancel(View view) {
		Intent oIntent = new Intent();
		oIntent.putExtra("value", "no");
		setResult(RESULT_OK, oIntent);
		finish();
	}

	public void confirm(View v) {
		Intent oIntent = new Intent();
		oIntent.putExtra("value", "ok");
		setResult(RESULT_OK, oIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_withdrawals_success);
		resultText = (TextView) findViewById(R.id.tv1);
		// The amount is shown exactly as the caller sent it, with "元" appended.
		String textContent = "您的转出申请已提交，金额为"
				+ getIntent().getStringExtra("money") + "元";
		resultText.setText(textContent);
	}

	/**
	 * Back closes the screen with "no"; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back sets the "no" result and finishes before the event goes on to the default handling.
		if (paramInt != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(paramInt, paramKeyEvent);
		Intent oIntent = new Intent();
		oIntent.putExtra("value", "no");
		setResult(RESULT_OK, oIntent);
		finish();
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
