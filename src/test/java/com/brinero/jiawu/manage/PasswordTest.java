/*
 * Changes the password on ManageUserPassword for a freshly registered customer. change fills the
 * old, new and repeated fields and submits. The success test waits for the chat password in prefs
 * to follow the change, then logs in with the new password and expects the same customer back. The
 * refusal test covers a wrong old password, which the server rejects, and two local checks, length
 * and mismatch, that show their toasts at once.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.awaitChatLogin;
import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageUserPassword;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.Md5Utils;

/** The new password is saved on the server and the chat login follows it; a wrong old password is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	private static ManageUserPassword change(OrderRecord user, String old, String now, String again) {
		// The screen takes the customer's guid under the extra "Guid".
		ManageUserPassword screen = start(ManageUserPassword.class, new Intent().putExtra("Guid", user.getCustomerName()));
		type(screen, R.id.user_old_password, old);
		type(screen, R.id.user_new_password, now);
		type(screen, R.id.user_new_password_again, again);
		click(screen, R.id.tittlesubmit);
		return screen;
	}

	@Test
	public void newPasswordIsSavedAndTheChatLogsInWithIt() {
		String phone = Me.freshPhone();
		OrderRecord user = Me.newCustomer(phone);
		ManageUserPassword screen = change(user, "123456", "654321", "654321");
		String md5 = Md5Utils.md5("654321");
		// The expected chat password is the first three and the last three characters of the
		// 32-character MD5 hex of the new password, six characters in all.
		String chat = md5.substring(0, 3) + md5.substring(29);
		PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
		// The prefs change asynchronously, after the server replies.
		waitUntil("chat credentials", () -> chat.equals(prefs.getString("password", "")));
		assertTrue(screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The chat must log in again with the new credentials before the screen login below
		// replaces it.
		awaitChatLogin(phone);

		assertEquals(user.getCustomerName(), Me.login(phone, "654321").getCustomerName());
	}

	@Test
	public void wrongOldOrShortNewPasswordIsRefused() {
		OrderRecord user = Me.newCustomer(Me.freshPhone());
		ManageUserPassword screen = change(user, "111111", "654321", "654321");
		// A wrong old password is refused only after the server replies, so the toast is polled.
		waitUntil("refusal", () -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused change leaves the screen open.
		assertFalse(screen.isFinishing());

		change(user, "123456", "12345", "12345");
		// Short or mismatched new passwords are refused before any request, so the toast is
		// already there right after the click.
		assertEquals("密码不能低于6位！", ShadowToast.getTextOfLatestToast());
		change(user, "123456", "654321", "654322");
		assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
	}
}
