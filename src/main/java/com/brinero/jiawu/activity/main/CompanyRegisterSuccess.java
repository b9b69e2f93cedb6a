/*
 * Confirms a finished service-provider registration and sends the user back to the provider login
 * screen with the entered credentials.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class CompanyRegisterSuccess extends GestureActivity {

	private TextView successTextView;
	private String userName;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_suc_company);
		// Kept only to be forwarded by success.
		userName = getIntent().getStringExtra("userName");
		password = getIntent().getStringExtra("password");
		successTextView = (TextView) findViewById(R.id.tv5);
		successTextView.setText(R.string.company_register_success);
	}
	
	/**
	 * Passes userName, password and auto=1 to CompanyLoginActivity. FLAG_ACTIVITY_CLEAR_TOP clears
	 * the activities above an existing login screen in the task, and finish removes this screen as
	 * well.
	 */
	public void success(View view) {
		Intent intent = new Intent(this, CompanyLoginActivity.class);
		intent.putExtra("userName", userName);
		intent.putExtra("password", password);
		intent.putExtra("auto", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
}
