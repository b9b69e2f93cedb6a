/*
 * Launcher entry that records the installed version in preferences, sends the user to the portal
 * or to the welcome pages, starts the IM service and closes itself at once.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import cn.jpush.android.api.InstrumentedActivity;

import com.brinero.jiawu.R;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.overall.helper.PrefsHelper;

/** 启动入口，跳转欢迎页或门户页 **/
public class DummyActivity extends InstrumentedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dummy);
		getWindow().setBackgroundDrawable(null);

		PrefsHelper perfHelper = new PrefsHelper(this);
		PackageInfo packageInfo = null;
		try {
			// If the package lookup fails, the version keys keep whatever was stored before.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			perfHelper.putString("versionCode", String.valueOf(packageInfo.versionCode));
			perfHelper.putString("versionName", packageInfo.versionName);
		}

		// Only the exact value "1" counts as welcomed; a missing key defaults to "0" and shows
		// WelcomeActivity.
		String isWelcomeStr = perfHelper.getString("Welcome", "0");
		Intent intent = new Intent();
		if (isWelcomeStr.equals("1")) {
			intent.setClass(this, PortalActivity.class);
		} else {
			intent.setClass(this, WelcomeActivity.class);
		}
		startActivity(intent);

		// 启始 im 服务
		startService(new Intent(this, XmppService.class));

		// Finishing here keeps this screen out of the back stack.
		finish();
	}

}
