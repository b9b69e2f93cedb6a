/*
 * Phone-number entry screen. The next button is enabled only while the agreement box is checked.
 * Tapping next checks the number with PhoneUtils, shows progress and starts a background task
 * chosen by the launching intent's intentFrom extra. Several fields are package-visible so the
 * runnables and WriteMobileHandler can reach the number, the client and the controls.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.PhoneUtils;

/**
 * 输入手机号界面
 */
public class WriteMobile extends GestureActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	// 界面控件
	Button nextButton;
	ProgressBar progressBar;
	private RelativeLayout invitationLayout;
	private EditText mobileInput;
	private CheckBox agreeCheckBox;
	private TextView privacyText;
	/**
	 * Mirrors the checkbox; it is set in onCreate and on every change.
	 */
	private boolean agreed;

	/**
	 * Holds the number typed when next was last tapped, including one that fails validation.
	 */
	String mobileNumber = null;
	public int registerType;
	String pendingText = "";

	UserRepository client = null;

	// 消息handler
	Handler handler = new WriteMobileHandler(this);

	public void cancel(View view)
	{
		this.finish();
	}

	// 选择条款
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checked gives the checked image, a red background and an enabled next button; unchecked
		// gives the normal image, a grey background and a disabled button.
		agreed = agreeCheckBox.isChecked();
		if (agreed)
		{
			agreeCheckBox.setButtonDrawable(this.getResources().getDrawable(R.drawable.checkbox_checked));
			nextButton.setBackgroundResource(R.drawable.state_red);
		}
		else
		{
			agreeCheckBox.setButtonDrawable(this.getResources().getDrawable(R.drawable.checkbox_normal));
			nextButton.setBackgroundResource(R.drawable.state_grey);
		}
		if (agreed)
		{
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.state_red);
		}
		else
		{
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.state_grey);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 点击使用条款
		case R.id.usePrivacyClause:

			Intent intent = new Intent(getApplicationContext(), TermsAndPolicyActivity.class);
			startActivity(intent);
			break;

		// 点击下一步
		case R.id.next_btn:

			mobileNumber = mobileInput.getText().toString();
			// 验证手机号码
			boolean b = PhoneUtils.isMobilePhone(mobileNumber);
			// An invalid number only shows a toast; the button stays enabled and no task starts.
			if (!b)
			{
				Toast.makeText(getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				break;
			}

			// The button is disabled before the work starts, so a second tap cannot start another
			// task.
			nextButton.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			// 从intent中获取
			int intentFrom = getIntent().getIntExtra("intentFrom", 0);
			Log.d("intentfrom", intentFrom + "");
			if (1 == intentFrom)
			{
				ThreadPoolManager.getInstance().execute(new MobileCheckRunnable(this));

			}
			else if (3 == intentFrom)
			{

				ThreadPoolManager.getInstance().execute(new VerificationCodeRunnable(this));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_mobile);
		invitationLayout = (RelativeLayout) findViewById(R.id.rlay_invitation_code);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		nextButton = (Button) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);

		mobileInput = (EditText) findViewById(R.id.mobile_number);

		agreeCheckBox = (CheckBox) this.findViewById(R.id.check);
		// agreed takes the box's initial state here because the listener fires only on later
		// changes.
		agreed = agreeCheckBox.isChecked();
		agreeCheckBox.setOnCheckedChangeListener(this);
		privacyText = (TextView) this.findViewById(R.id.usePrivacyClause);
		privacyText.setOnClickListener(this);

		// Needs an extras bundle on the launching intent; registerType defaults to 0 if the bundle
		// lacks it.
		registerType = getIntent().getExtras().getInt("registerType", 0);

		getIntent().getExtras().getInt("intentFrom");
		client = new UserRepository(this);
	}
}
