/*
 * Handles login results for the company login screen. Every message first hides loading and
 * re-enables the login button. Code 1 is success, 4 a failed location upload and 0 a login error
 * shown from errorMessage. On success it registers the push alias, stores works, hides the
 * keyboard, starts location, queues XMPP auto-login and routes by flag before finishing.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.brinero.jiawu.activity.manage.ManageMyCouponActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

class CompanyLoginHandler extends Handler {

	final CompanyLoginActivity activity;

	CompanyLoginHandler(CompanyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissLoading();
		activity.loginButton.setEnabled(true);
		// Codes other than 1, 4 and 0 get only the shared cleanup above.
		switch (msg.what) {
		case 1:
			// The alias is set only when a device code exists, and push is resumed before setting
			// it.
			if (!CommonUtils.isBlank(activity.deviceCode)) {
				JPushInterface.resumePush(activity);
				JPushInterface.setAlias(activity, activity.deviceCode,
						activity.tagAliasCallback);
			}
			// Messages already held in Apps.receivedMessages are saved directly; otherwise a
			// background task reloads and re-saves the stored works.
			if (Apps.receivedMessages != null)
				activity.userStore.saveWorks(Apps.receivedMessages);
			else
				activity.sharedHelper
						.execute(new CompanyLoginRefreshRunnable(this));
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.titleView.getWindowToken(), 0);
			activity.dismissLoading();
			activity.startLocation();
			ThreadPoolManager.getInstance().execute(new XmppAutoLoginTask(this));
			// "message" opens the main screen with notify 1, "activity" with notify 3 and
			// "JpushReceiver" the coupon list; any other flag just finishes.
			if ("message".equals(activity.flag)) {
				Intent intent = new Intent(activity.getApplicationContext(),
						MainActivity.class);
				intent.putExtra("notify", 1);
				activity.startActivity(intent);
			} else if ("activity".equals(activity.flag)) {
				Intent intent = new Intent(activity.getApplicationContext(),
						MainActivity.class);
				intent.putExtra("notify", 3);
				activity.startActivity(intent);
			} else if ("JpushReceiver".equals(activity.flag)) {// 登录成功后直接跳优惠券列表
				Intent intent = new Intent(activity.getApplicationContext(),
						ManageMyCouponActivity.class);
				intent.putExtra("intentFrom", "LoginActivity");
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 4:
			ToastUtil.show(activity, "上传我的位置信息失败");
			break;
		case 0:
			ToastUtil.show(activity, "提示：" + activity.errorMessage);
			break;
		}
	}
}
