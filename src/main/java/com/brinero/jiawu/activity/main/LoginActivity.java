/*
 * Picks the login route from the device's own phone number and then closes itself. With no number,
 * or a number that fails the mobile check, it opens the normal person login; otherwise it opens
 * quick login with the number. The "flag" extra it was started with is passed to either screen.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.util.PhoneUtils;

/**    
  *    登陆选择界面
  */
public class LoginActivity extends Activity {

	/** 个人或服务商登陆 **/
	private LinearLayout container;
	/**
	 * The line number with its first three characters removed; only set when quick login is
	 * chosen.
	 */
	private String mobile;

	private void goToPersonLogin() {
		startActivity(new Intent(getApplicationContext(),
				PersonLoginActivity.class).putExtra("flag", getIntent().getStringExtra("flag")));
		finish();
	}

	private void goToQuickLogin() {
		Intent intent = new Intent(getApplicationContext(),
				PersonQuickLoginActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("flag", getIntent().getStringExtra("flag"));
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		container = (LinearLayout) findViewById(R.id.llay_login_container);
		// 获取系统服务信息
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 获取手机号
		mobile = tm.getLine1Number();
		// getLine1Number can return null or an empty string, and both lead to the normal login.
		if(mobile == null || "".equals(mobile)){
			goToPersonLogin();
		}else{
			// 去掉前3位
			mobile = mobile.substring(3, mobile.length());
			// 检查手机号是否合法
			if(PhoneUtils.isMobilePhone(mobile)){
				goToQuickLogin();
			}else{
				goToPersonLogin();
			}
		}
	}

}
