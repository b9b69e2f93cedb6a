/*
 * Lets the user set a new password. submitPassword validates the two entries and, if they pass,
 * queues ResetPasswordRunnable on the shared pool, with the spinner showing and the button locked.
 * A failed check shows one message and restores the controls at once. The handler and userApi are
 * made for the runnable's use alongside this activity.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class ResetPassword extends GestureActivity {

	EditText newPasswordInput;

	private EditText confirmPasswordInput;

	UserRepository userApi;

	ProgressBar progressBar;

	Button submitButton;

	Handler handler = new ResetPasswordHandler(ResetPassword.this);

	// Window feature values
	private final int noTitleFeature = 1;
	private final int noFeature = 0;

	private void initViews() {
		newPasswordInput = (EditText) findViewById(R.id.inputPasswordEdit);
		confirmPasswordInput = (EditText) findViewById(R.id.inputAffirmPasswordEidt);
		userApi = new UserRepository(getApplicationContext());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		submitButton = (Button) findViewById(R.id.btn_submit);
		
	}

	/**
	 * Checks stop at the first failure, and each failure shows its own toast. The empty checks
	 * trim the text, but the length and match checks do not: "  ab  " has six characters, so it
	 * passes the length check and must then match the confirmation exactly, spaces included.
	 */
	private boolean validateInput() {
		boolean isPass = false;

		if ("".equals(newPasswordInput.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请输入新的密码",
					Toast.LENGTH_LONG).show();
		} else if (newPasswordInput.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能低于6位！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(confirmPasswordInput.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请再次输入新密码",
					Toast.LENGTH_LONG).show();
		} else if (!newPasswordInput.getText().toString()
				.equals(confirmPasswordInput.getText().toString())) {
			Toast.makeText(getApplicationContext(), "两次密码输入不一致,请重新输入",
					Toast.LENGTH_LONG).show();
		} else {
			isPass = true;
		}
		return isPass;
	}

	public void cancel(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws.
		requestWindowFeature(noTitleFeature);
		setContentView(R.layout.activity_reset_password);
		initViews();
	}


	/**
	 * The controls are locked before validating and unlocked only when validation fails. After a
	 * pass they stay locked here.
	 */
	public void submitPassword(View view) {
		progressBar.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);

		if (!validateInput()) {
			progressBar.setVisibility(View.GONE);
			submitButton.setEnabled(true);
		} else {
			ThreadPoolManager.getInstance().execute(new ResetPasswordRunnable(this));
		}
	}
}
