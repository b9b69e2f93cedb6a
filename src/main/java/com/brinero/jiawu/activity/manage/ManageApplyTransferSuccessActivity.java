/*
 * Confirms a submitted transfer request and shows the amount from the money extra. Every exit
 * shown here returns RESULT_OK, with value ok for confirm and no for cancel and Back, so callers
 * read the value extra to tell them apart.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

/**
 * 申请转出成功后的提示Activity
 */
public class ManageApplyTransferSuccessActivity extends GestureActivity {
	private TextView messageView;

	public void cancel(View v) {
		Intent result = new Intent();
		result.putExtra("value", "no");
		this.setResult(Activity.RESULT_OK, result);
		finish();
	}

	public void confirm(View v) {
		Intent result = new Intent();
		result.putExtra("value", "ok");
		this.setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_apply_transfer_success);
		this.messageView = (TextView) this.findViewById(R.id.tv1);
		// A missing money extra is concatenated as the text null.
		this.messageView.setText("您的转出申请已提交，金额为"
				+ this.getIntent().getStringExtra("money") + "元");
	}

	/**
	 * Back closes this screen with value "no" and RESULT_OK; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		Intent result = new Intent();
		result.putExtra("value", "no");
		this.setResult(Activity.RESULT_OK, result);
		this.finish();
		// setResult comes before finish so the caller receives the value; the super call still
		// runs afterwards.
		return super.onKeyDown(keyCode, event);
	}

}
