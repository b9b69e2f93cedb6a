/*
 * Verification-code screen for the number passed in the "phoneNum" extra. The resend button clears
 * the input and runs VerificationSendTask. The next button accepts only a six-character code: it
 * stores the code in verificationCode, disables itself, shows progress and runs
 * VerificationCheckTask. Both tasks receive this activity, so they work through its
 * package-visible fields and handler.
 */
package com.brinero.jiawu.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class WriteVerificationActivity extends GestureActivity implements View.OnClickListener
{

	Button nextButton;
	ProgressBar progressBar;
	private Button resendButton;
	private EditText codeInput;
	private TextView mobileText;
	String phoneNum = null;
	String verificationCode = null;
	UserRepository client;
	public int registerType;

	Handler handler = null;

	public void cancel(View view)
	{
		this.finish();
	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
		case R.id.buttonCount:
			codeInput.setText("");

			Toast.makeText(WriteVerificationActivity.this, "验证码重新获取中...", Toast.LENGTH_LONG).show();
			ThreadPoolManager.getInstance().execute(new VerificationSendTask(this));

			break;
		case R.id.next_to_info:
			// This local variable shadows the field, so the field is assigned separately below,
			// before the check task starts.
			String verificationCode = codeInput.getText().toString();
			// Only the length is checked: for example, "12345" gets the toast and "123456" goes
			// on.
			if (null == verificationCode || verificationCode.length() != 6)
			{
				Toast.makeText(WriteVerificationActivity.this, "请正确输入您接收到的6位验证码.", Toast.LENGTH_LONG).show();
			}
			else
			{
				nextButton.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				this.verificationCode = codeInput.getText().toString();
				
				ThreadPoolManager.getInstance().execute(new VerificationCheckTask(this));
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_verfication);

		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		nextButton = (Button) findViewById(R.id.next_to_info);
		nextButton.setOnClickListener(this);
		// Next starts disabled while the resend button starts enabled.
		nextButton.setEnabled(false);
		resendButton = (Button) findViewById(R.id.buttonCount);
		resendButton.setEnabled(true);
		resendButton.setOnClickListener(this);
		mobileText = (TextView) findViewById(R.id.mobile);
		// Requires an extras bundle that carries phoneNum and registerType.
		phoneNum = getIntent().getExtras().getString("phoneNum");
		mobileText.setText(phoneNum);
		
		codeInput = (EditText) findViewById(R.id.verification_number);

		
		registerType = getIntent().getExtras().getInt("registerType");
		client = new UserRepository(this);
		/**
		 * 监听数字键盘的输入
		 */
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		// The handler is created at the end of onCreate, before any click can start a task that
		// uses it.
		handler = new VerificationHandler(this);
	}
}
