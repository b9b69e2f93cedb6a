/*
 * A form for changing the current user's password. sure() checks the three inputs, puts MD5
 * digests of the old and new passwords into the stored user record, and runs PasswordSaveTask on
 * the thread pool. PasswordHandler is kept as the callback. onPasswordChanged receives the
 * outcome: it saves the record and closes the screen on success, otherwise it shows an error. The
 * record is loaded once in onCreate and reused on every submit.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.Md5Utils;

public class ManageUserPassword extends GestureActivity {
	private EditText oldPasswordEdit; // 旧密码
	private EditText newPasswordEdit; // 新密码
	private EditText confirmPasswordEdit; // 确认密码
	/**
	 * Loaded in onCreate; each submit overwrites its two digest fields before the save task runs.
	 */
	private OrderRecord userInfo;
	Handler callback;
	/**
	 * Its error code and message tell the two failure texts in onPasswordChanged apart.
	 */
	UserHttp responseError;

	/************** 以下是自定义方法 **************************/
	private boolean validatePasswords(String oldPassword, String newPassword,
			String confirmPassword) {
		// Checks run in a fixed order and only the first failing one shows its toast. For example,
		// a new password of "12345" fails the six-character minimum before equality is checked.
		// Returns true only when every check passes.
		boolean result = false;

		if (CommonUtils.isBlank(oldPassword)) {
			Toast.makeText(getApplicationContext(),
					"请输入旧密码", Toast.LENGTH_SHORT).show();
		} else if (CommonUtils.isBlank(newPassword)) {
			Toast.makeText(getApplicationContext(), "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (CommonUtils.isBlank(confirmPassword)) {
			Toast.makeText(getApplicationContext(), "请再次输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能低于6位！",
					Toast.LENGTH_SHORT).show();
		} else if (confirmPassword.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能低于6位！",
					Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(getApplicationContext(),
					"两次新密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Response 1 stores the record, which now carries the new digest, through the supplied
	 * context. The screen then finishes, and the toast uses the application context so it still
	 * shows. Any other response shows the server message when the error code is 404, and a fixed
	 * old-password message otherwise.
	 */
	public void onPasswordChanged(int response, Context context, OrderRecord user) {
		LoadingWindow.dismissLoading(this);
		switch (response) {
		case 1:
			UserRepository store = new UserRepository(context);
			store.saveUser(user);
			finish();
			Toast.makeText(getApplicationContext(), "密码修改成功",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			if(responseError.getErrorCode() == 404){
				Toast.makeText(this, responseError.getErrorMsg(), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this,"旧密码错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_password);
		getWindow().setBackgroundDrawable(null);
		responseError = new UserHttp(getApplicationContext());
		// Each field is read as plain text by sure() when the user submits.
		oldPasswordEdit = (EditText) findViewById(R.id.user_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.user_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.user_new_password_again);
		UserRepository dao = new UserRepository(getApplicationContext());
		userInfo = dao.getCurrentUser();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingWindow.dismissLoading(this);
	}

	public void sure(View view) {
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();

		boolean temp = validatePasswords(oldPassword, newPassword,
				confirmPassword);
		if (temp) {
			// The old and new digests go into the record's start-date and end-date fields, which
			// are what the save task receives.
			userInfo.setStartDate(Md5Utils.md5(oldPassword));
			userInfo.setEndDate(Md5Utils.md5(newPassword));
			callback = new PasswordHandler(this, this, userInfo);
			// The loading window stays up until onPasswordChanged, or onDestroy, dismisses it.
			LoadingWindow.showLoading(ManageUserPassword.this);
			ThreadPoolManager.getInstance().execute(new PasswordSaveTask(ManageUserPassword.this, ManageUserPassword.this, userInfo));
		}
	}
}
