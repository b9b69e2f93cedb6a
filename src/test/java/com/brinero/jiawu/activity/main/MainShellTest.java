/*
 * Exercises MainActivity, the four-tab shell, under Robolectric with StubServer behind it:
 * login-gated tabs, badges fed by broadcasts, the version check, the exit prompt, forced logout
 * and crash-log upload. The static MainActivity.startupFlag is shared state: setUp sets it to 1,
 * the update tests set it to 0 before starting a shell that should show the update dialog, and
 * tearDown puts it back with version 1 republished so no test sees another's upgrade. Logins go
 * through loginAsCustomer or loginAsProvider, and a new shell is started after each so it reads
 * the new profile. Forced logouts are set off by a MapPostHttp call on a background thread and
 * watched through the shell's anotherLoginDialog.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.activity.message.TabListActivity;
import com.brinero.jiawu.activity.requirement.OrderListMainActivity;
import com.brinero.jiawu.map.MapPostHttp;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.service.NetworkChangeReceiver;
import com.brinero.jiawu.overall.util.error.CrashHandler;
import com.brinero.jiawu.request.MessageManager;

import stubserver.StubServer;

/** MainActivity, the four-tab shell: tabs that need a login, badges, update check, exit, forced logout, crash logs. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

	/**
	 * Robolectric's application, used for intents, broadcasts, registered receivers, system
	 * services and preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		Apps.profile = null;
		// Only the update tests set this to 0; every other test starts the shell with it at 1.
		MainActivity.startupFlag = 1;
	}

	@After
	public void tearDown() {
		MainActivity.startupFlag = 0;
		// Republishing version 1 undoes the newer versions the update tests publish on the shared
		// server.
		StubServer.publishVersion(1, "1.8.0", 0, "修复若干问题，提升稳定性");
	}

	/**
	 * Starts a new shell on each call, so a shell started after a login sees that login.
	 */
	private MainActivity main() {
		return start(MainActivity.class, new Intent(app, MainActivity.class));
	}

	@Test
	public void tabsNeedALoginAndTheOrdersTabFollowsTheUserType() {
		MainActivity main = main();
		// The shell is expected to register a NetworkChangeReceiver for connectivity changes.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof NetworkChangeReceiver
				&& w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
		// With no profile both tabs open LoginActivity, told by the flag extra which tab asked:
		// message for the message tab, activity for the orders tab.
		click(main, R.id.rlay_tab_message_home);
		Intent login = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("message", login.getStringExtra("flag"));
		click(main, R.id.rlay_tab_address_home);
		assertEquals("activity", nextStarted(main).getStringExtra("flag"));

		// After a provider login the orders tab hosts TabListActivity under the id planactivity;
		// after a customer login it hosts OrderListMainActivity.
		loginAsProvider("jiajie", "123456");
		main = main();
		click(main, R.id.rlay_tab_address_home);
		assertTrue(main.getLocalActivityManager().getActivity("planactivity") instanceof TabListActivity);
		loginAsCustomer("13800000001");
		main = main();
		click(main, R.id.rlay_tab_address_home);
		assertTrue(main.getLocalActivityManager().getActivity("planactivity") instanceof OrderListMainActivity);
	}

	@Test
	public void badgesFollowTheirBroadcasts() {
		loginAsCustomer("13800000001");
		MainActivity main = main();
		// The orders badge starts INVISIBLE and shows once the UpdateAndRefreshListView broadcast
		// arrives.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.notice_count).getVisibility());
		app.sendBroadcast(new Intent("UpdateAndRefreshListView"));
		waitUntil("orders badge", () -> main.findViewById(R.id.notice_count).getVisibility() == View.VISIBLE);

		UserProfile notice = new UserProfile();
		// The nickname is unique per run, so updateMessage stores a new unread notice.
		notice.setNickname("notice-" + System.nanoTime());
		notice.setPosition("您有新的订单");
		MessageManager messages = new MessageManager(app);
		assertTrue(messages.updateMessage(notice));
		app.sendBroadcast(new Intent("RefreshListView"));
		waitUntil("unread badge", () -> main.findViewById(R.id.message_count).getVisibility() == View.VISIBLE);
		// The badge shows the unread count capped at 99: 5 unread shows 5, 150 unread shows 99.
		assertEquals(String.valueOf(Math.min(99, messages.getUnreadCount())), text(main, R.id.message_count));
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndDownloadsInTheBackground() {
		MainActivity.startupFlag = 0;
		// Version 2 with mode 0 is an optional update: the right button reads as a postponement.
		StubServer.publishVersion(2, "1.9.0", 0, "新增服务评价");
		MainActivity main = main();
		waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.9.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("以后再说", ((Button) dialog.findViewById(R.id.right)).getText().toString());
		// Accepting closes the dialog, sets startupFlag to 1 and queues one request on the shell's
		// DownloadManager, leaving the shell open.
		dialog.findViewById(R.id.left).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, MainActivity.startupFlag);
		assertEquals(1, shadowOf(MainActivity.downloadManager).getRequestCount());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aForcedUpgradeDownloadsWithProgressAndHandsOnTheInstallerOrExits() {
		MainActivity.startupFlag = 0;
		// Mode 2 makes the update forced: the right button now exits the app instead of
		// postponing.
		StubServer.publishVersion(3, "2.0.0", 2, "重要更新");
		MainActivity main = main();
		waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("退出应用", ((Button) dialog.findViewById(R.id.right)).getText().toString());
		// Accepting keeps the dialog open with a progress bar, writes the package to
		// Constants.familyApkPath, shows a percentage, starts the installer and finishes the
		// shell.
		dialog.findViewById(R.id.left).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar1).getVisibility());
		Intent install = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(Constants.familyApkPath).length() > 0);
		assertTrue(((TextView) dialog.findViewById(R.id.tempo)).getText().toString().endsWith("%"));
		assertTrue(main.isFinishing());

		// A second start shows the forced update again; declining it finishes the shell with a
		// toast asking the user to start again and upgrade.
		MainActivity.startupFlag = 0;
		MainActivity again = main();
		// The wait requires a dialog other than the first, which would otherwise match at once.
		waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		waitUntil("exit", again::isFinishing);
		assertEquals("程序退出，请再次运行并强制升级~！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExiting() {
		MainActivity main = main();
		// The back key is consumed and shows a confirm dialog; the negative button keeps the shell
		// and the positive one finishes it.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确定要退出星桥助手吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_context)).getText().toString().trim());
		dialog.findViewById(R.id.btn_N).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aForcedLogoutClearsTheSessionAndAsksToLogInAgain() throws Exception {
		loginAsCustomer("13800000001");
		MainActivity main = main();
		// a reply with code 205: the server no longer knows the session's user
		Thread call = new Thread(() -> new MapPostHttp(app).updateLocation("0000", 116.4, 39.9, "北京"));
		// updateLocation blocks until its reply, so it runs on its own thread while the test waits
		// for the dialog; join makes sure the call has returned before the cleared session is
		// checked.
		call.start();
		waitUntil("logged-in-elsewhere dialog", () -> main.anotherLoginDialog.isShowing());
		call.join();
		// The defaults of x show the keys were written as empty strings rather than removed, since
		// a removed key would return x.
		assertNull(Apps.profile);
		PrefsHelper prefs = new PrefsHelper(app);
		assertEquals("", prefs.getString("userGuid", "x"));
		assertEquals("", prefs.getString("password", "x"));
		assertEquals("", app.getSharedPreferences("jpush_stand_in", 0).getString("alias", "x"));
		assertEquals(app.getString(R.string.another_login),
				((TextView) main.anotherLoginDialog.getWindow().findViewById(R.id.tv_dialog_context)).getText().toString());
		// Confirming the dialog opens LoginActivity, and the message tab asks for a login again
		// because the session is gone.
		main.anotherLoginDialog.getWindow().findViewById(R.id.btn_Y).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.rlay_tab_message_home);
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void aLoginOnAnotherDeviceLogsThisPhoneOutAtItsNextRequest() throws Exception {
		String guid = loginAsCustomer("13800000001").getCustomerName();
		MainActivity main = main();
		// the same account logs in on a second device: the app's own login call, from another device id
		ShadowTelephonyManager device = shadowOf(app.getSystemService(TelephonyManager.class));
		// The second login carries another device id; resetting it to null afterwards makes this
		// phone's later calls differ from the device the server now holds for the account.
		device.setDeviceId("second-device");
		assertNotNull(new UserRepository(app).registerUser("13800000001", "123456", "push-2", 0, ""));
		device.setDeviceId(null);
		// This phone's next request, made with the account's real guid, is answered as logged in
		// elsewhere and raises the same dialog.
		Thread call = new Thread(() -> new MapPostHttp(app).updateLocation(guid, 116.4, 39.9, "北京"));
		call.start();
		waitUntil("logged-in-elsewhere dialog", () -> main.anotherLoginDialog.isShowing());
		call.join();
		assertEquals(app.getString(R.string.another_login),
				((TextView) main.anotherLoginDialog.getWindow().findViewById(R.id.tv_dialog_context)).getText().toString());
		main.anotherLoginDialog.getWindow().findViewById(R.id.btn_Y).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// logging in again here makes this phone the account's device again
		loginAsCustomer("13800000001");
		// After logging in again on this phone, the same call succeeds.
		assertTrue(new MapPostHttp(app).updateLocation(guid, 116.4, 39.9, "北京"));
	}

	@Test
	public void aCrashWritesItsLogAndTheNextStartUploadsIt() {
		loginAsCustomer("13800000001");
		// The app's CrashHandler is expected as the default handler once a customer is logged in.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		SecurityManager before = System.getSecurityManager();
		// This manager turns the handler's System.exit into a SecurityException carrying the
		// status, and allows every other permission so the old manager can be put back in the
		// finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("崩溃"));
			fail("the handler ends the process");
		} catch (SecurityException exited) {
			assertEquals("exit 1", exited.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The crash log's file name ends with the logged-in customer's phone number; exactly one
		// such file is expected.
		File[] logs = new File(Constants.crashDir).listFiles((dir, name) -> name.endsWith(" 13800000001.txt"));
		assertEquals(1, logs.length);

		// Starting the shell again uploads the log and deletes it, so the wait ends when the file
		// is gone.
		main();
		waitUntil("log uploaded and removed", () -> !logs[0].exists());
	}
}
