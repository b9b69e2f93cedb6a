/*
 * Logs the result of a push tag and alias request under the register activity's tag. Code 0 is
 * logged as success, 6002 as a timeout, and any other code as an error including its value.
 */
package com.brinero.jiawu.activity.main;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasResultCallback implements TagAliasCallback {
	final PersonRegisterActivity activity;

	TagAliasResultCallback(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	public void gotResult(int responseCode, String alias, Set<String> tags) {
		switch (responseCode) {
		case 0:
			Log.i("PersonRegisterActivity", "Set tag and alias success  别名设置成功");
			break;
		case 6002:
			Log.i("PersonRegisterActivity",
					"Failed to set alias and tags due to timeout. Try again after 60s.");
			break;
		default:
			Log.e("PersonRegisterActivity", "Failed with errorCode = "
					+ responseCode);
		}
	}
}
