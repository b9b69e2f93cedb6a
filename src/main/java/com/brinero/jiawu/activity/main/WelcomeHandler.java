/*
 * Every handled code ends on the start page and finishes the welcome screen. Code 50 goes straight
 * there, 51 first shows an initialization-failure toast and 52 a long toast about the missing SD
 * card.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		// Codes other than 50, 51 and 52 fall through the switch, so the welcome screen stays
		// open.
		switch (msg.what) {

		case 50:
			Intent intent = new Intent(activity, StartPageActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;

		case 51: // 如果初始化失败就直接跳转到导航页面
			Toast.makeText(activity, "程序初始化失败，请重启动再试~！", Toast.LENGTH_SHORT)
					.show();
			// 跳转到相应界面
			Intent intent2 = new Intent(activity, StartPageActivity.class);
			activity.startActivity(intent2);
			activity.finish();
			break;
		case 52: // 如果未安装SD卡，提示功能会被限制
			Toast.makeText(activity, "您未安装SD卡，应用升级和照相功能将被限制~！",
					Toast.LENGTH_LONG).show();
			Intent intent4 = new Intent(activity, StartPageActivity.class);
			activity.startActivity(intent4);
			activity.finish();
			break;
		}
	};

}
