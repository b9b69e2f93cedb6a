/*
 * Drives the login screens under Robolectric against StubServer: LoginActivity picks a screen from
 * the SIM number, PersonQuickLoginActivity logs a known phone in or routes an unknown one to
 * registration, PersonLoginActivity checks its fields, sends codes by SMS or voice and reads the
 * code back from the SMS inbox, and CompanyLoginActivity logs providers in. Every login writes the
 * static Apps.profile, so each test starts from startStandIns and a null profile. Requests finish
 * on other threads, so results are awaited with waitUntil. Success is judged by the profile, the
 * userGuid preference, the UserRepository record and broadcasts; failure by a toast or dialog and
 * a profile left null.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.map.MapPostHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import stubserver.StubServer;

/** The login router, one-tap login, SMS-code login and provider login against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Robolectric's application, used to build intents, reach system services and read the
	 * preferences and broadcasts the screens leave behind.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// startStandIns runs before anything else so each test begins against the same backend and
		// services.
		startStandIns();
		// Apps.profile is static, so a session from an earlier test would otherwise survive and
		// make the null and non-null checks below pass for the wrong reason.
		Apps.profile = null;
	}

	@Test
	public void routerOpensQuickLoginForAValidSimNumberElseCodeLogin() {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The router is expected to drop the +86 prefix: the next intent carries the bare 11-digit
		// number as mobile, and the flag given to LoginActivity is passed on unchanged.
		shadowOf(phone).setLine1Number("+8613800000001");
		Intent next = nextStarted(start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("flag", "message")));
		assertEquals(PersonQuickLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("mobile"));
		assertEquals("message", next.getStringExtra("flag"));

		// Only three digits follow the prefix here, which is not a valid mobile, so the router
		// falls back to the SMS-code login screen.
		shadowOf(phone).setLine1Number("+86123");
		next = nextStarted(start(LoginActivity.class, new Intent(app, LoginActivity.class)));
		assertEquals(PersonLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void oneTapLoginStoresTheSessionOfAKnownPhone() {
		PersonQuickLoginActivity login = start(PersonQuickLoginActivity.class,
				new Intent(app, PersonQuickLoginActivity.class).putExtra("mobile", "13800000001"));
		// The login request completes off the main thread; the wait needs both the profile set and
		// the screen finishing, since the profile alone may appear before the screen closes.
		click(login, R.id.login);
		waitUntil("logged in", () -> Apps.profile != null && login.isFinishing());
		String guid = Apps.profile.getCustomerName();
		assertEquals("A1B2C3D4E5F60718293A4B5C6D7E8F01", guid);
		assertEquals(guid, new PrefsHelper(app).getString("userGuid", ""));
		// A finished login is expected to leave the shell's selected tab at position 2.
		assertEquals(2, Apps.lastSelectedPosition);
		assertTrue(new UserRepository(app).hasUser(guid));
		// The LoginIn broadcast and a non-empty alias in the jpush_stand_in preferences show that
		// the login also announced itself and registered a push alias.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "LoginIn".equals(i.getAction())));
		assertFalse(app.getSharedPreferences("jpush_stand_in", 0).getString("alias", "").isEmpty());
		// awaitChatLogin waits for the chat side to log in with the same phone number as the
		// account.
		awaitChatLogin("13800000001");
	}

	@Test
	public void oneTapLoginOfAnUnknownPhoneOpensRegistration() {
		PersonQuickLoginActivity login = start(PersonQuickLoginActivity.class,
				new Intent(app, PersonQuickLoginActivity.class).putExtra("mobile", "13511112222"));
		// This phone is unknown to the server, so the screen hands the number on to registration
		// as the phone extra and sets no profile.
		click(login, R.id.login);
		Intent next = nextStarted(login);
		assertEquals(PersonRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13511112222", next.getStringExtra("phone"));
		assertNull(Apps.profile);
	}

	@Test
	public void codeLoginRefusesEmptyFieldsAndAWrongCode() {
		PersonLoginActivity login = start(PersonLoginActivity.class, new Intent(app, PersonLoginActivity.class));
		// With an empty mobile the format toast appears and the progress bar stays GONE, so no
		// request is sent.
		click(login, R.id.login);
		assertEquals("手机号格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.app_pb_loading).getVisibility());
		((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
		click(login, R.id.login);
		// A valid mobile but no code gives a second toast; the login button stays enabled so the
		// user can retry.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.app_pb_loading).getVisibility());
		assertTrue(login.findViewById(R.id.login).isEnabled());

		// May be null before any code was sent; the wait compares against it so a code left over
		// from an earlier test is not taken for the new one.
		String before = StubServer.lastCode("13800000001");
		click(login, R.id.btn_vertification);
		waitUntil("code sent", () -> StubServer.lastCode("13800000001") != null && !StubServer.lastCode("13800000001").equals(before));
		// The digit pattern matches the countdown text; the button stays disabled while it runs.
		waitUntil("countdown on the button", () -> !login.findViewById(R.id.btn_vertification).isEnabled()
				&& text(login, R.id.btn_vertification).matches(".*\\d+.*"));
		// Picks a code sure to differ from the real one: if the server happened to send 000000,
		// 111111 is typed instead.
		String wrong = StubServer.lastCode("13800000001").equals("000000") ? "111111" : "000000";
		((EditText) login.findViewById(R.id.et_vertification_code)).setText(wrong);
		click(login, R.id.login);
		// The wrong code is refused by the server, whose message is shown as a toast; the profile
		// stays null and the button is enabled again.
		waitUntil("server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Apps.profile);
		assertTrue(login.findViewById(R.id.login).isEnabled());
	}

	/** The phone's SMS inbox: the one text the test puts there. */
	public static class SmsInbox extends ContentProvider {
		/**
		 * Set by the test before it signals the inbox; read at query time, so the row always
		 * carries the latest text.
		 */
		static String body;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, selection and order and always returns a fresh one-row cursor with the
		 * columns an SMS inbox row has.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { "_id", "address", "body", "date" });
			rows.addRow(new Object[] { 1, "106900000000", body, System.currentTimeMillis() });
			return rows;
		}

		/**
		 * Only queries are served; type, insert, delete and update do nothing and report no rows.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void codeComesByVoiceOrFromTheIncomingSmsAndLogsTheCustomerIn() {
		String phone = "13800000001";
		PersonLoginActivity login = start(PersonLoginActivity.class, new Intent(app, PersonLoginActivity.class));
		((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
		String before = StubServer.lastCode(phone);
		click(login, R.id.tv_voice);
		// Tapping the voice link opens a confirm dialog titled for voice codes; confirming it asks
		// the server to send a code by voice.
		AlertDialog voice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("语音验证码", ((android.widget.TextView) voice.getWindow().findViewById(R.id.tv_dialog_title)).getText().toString());
		voice.getWindow().findViewById(R.id.btn_Y).performClick();
		waitUntil("voice code on its way", () -> "请稍等...".equals(ShadowToast.getTextOfLatestToast()));
		// The voice request issues a new code, so lastCode changes.
		assertNotEquals(before, StubServer.lastCode(phone));

		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		// The voice code is kept so the wait below sees the SMS code replace it.
		String voiced = StubServer.lastCode(phone);
		click(login, R.id.btn_vertification);
		waitUntil("code sent", () -> !voiced.equals(StubServer.lastCode(phone)));
		SmsInbox.body = "【星河保洁】您的验证码是" + StubServer.lastCode(phone);
		// Signalling a change on the inbox makes the screen query SmsInbox, pick the code out of
		// the body and fill the code field.
		app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		waitUntil("code filled from the SMS", () -> StubServer.lastCode(phone).equals(text(login, R.id.et_vertification_code)));
		click(login, R.id.login);
		waitUntil("logged in", () -> Apps.profile != null && login.isFinishing());
		assertEquals("A1B2C3D4E5F60718293A4B5C6D7E8F01", Apps.profile.getCustomerName());
		assertTrue(new UserRepository(app).hasUser(Apps.profile.getCustomerName()));
	}

	@Test
	public void providerLoginStoresTheSessionAndRoutesByItsFlag() {
		// loginAsProvider returns the stored OrderRecord; a fresh login is expected to report a
		// retry count of 0.
		OrderRecord user = loginAsProvider("jiajie", "123456");
		assertEquals(0, user.getRetryCount());
		assertEquals(user.getCustomerName(), new PrefsHelper(app).getString("userGuid", ""));

		// Cleared so the second provider login, done through the screen, is the one that sets the
		// profile.
		Apps.profile = null;
		CompanyLoginActivity login = start(CompanyLoginActivity.class,
				new Intent(app, CompanyLoginActivity.class).putExtra("flag", "message"));
		((EditText) login.findViewById(R.id.usernameUnregisterEditText)).setText("haijia");
		((EditText) login.findViewById(R.id.passwordUnregisterEditText)).setText("123456");
		click(login, R.id.unregisterLoginBtn);
		Intent next = nextStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Started with the message flag, a successful provider login opens MainActivity with
		// notify set to 1.
		assertEquals(1, next.getIntExtra("notify", 0));

		// a worker's login uploads the first location fix
		OrderRecord worker = loginAsProvider("13700000003", "123456");
		// A network fix whose extras carry the city, simulated on the location service so the
		// worker's screen uploads it.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(116.4351);
		fix.setLatitude(39.9401);
		Bundle address = new Bundle();
		address.putString("city", "北京市");
		fix.setExtras(address);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		try {
			// registerUser, the app's own login call, returns the worker's record; the wait polls
			// until its getEmail value reads the uploaded longitude, which proves the fix reached
			// the server.
			waitUntil("location on the server", () -> "116.4351".equals(new UserRepository(app)
					.registerUser("13700000003", "123456", "", 0, "").getEmail()));
		} finally {
			// Runs even if the wait fails, putting the worker's location back to 116.435, 39.94 so
			// the server keeps the same position for later tests.
			new MapPostHttp(app).updateLocation(worker.getCustomerName(), 116.435, 39.94, "");
		}
	}

	@Test
	public void providerLoginRefusesEmptyFieldsAndShowsTheServersMessage() {
		CompanyLoginActivity login = start(CompanyLoginActivity.class, new Intent(app, CompanyLoginActivity.class));
		click(login, R.id.unregisterLoginBtn);
		// With no username the screen shows a dialog and sends nothing; a username without a
		// password gives the second dialog.
		assertDialogSays("用户名称是必填项！");
		((EditText) login.findViewById(R.id.usernameUnregisterEditText)).setText("jiajie");
		click(login, R.id.unregisterLoginBtn);
		assertDialogSays("用户密码是必填项！");
		((EditText) login.findViewById(R.id.passwordUnregisterEditText)).setText("654321");
		click(login, R.id.unregisterLoginBtn);
		// A wrong password reaches the server, whose message is shown as a toast; the profile
		// stays null and the login button is enabled again.
		waitUntil("server's message", () -> "提示：用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Apps.profile);
		assertTrue(login.loginButton.isEnabled());
	}

	/**
	 * Checks the latest dialog's message and dismisses it, so the next click opens a fresh dialog
	 * rather than finding this one still showing.
	 */
	private static void assertDialogSays(String message) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.dismiss();
	}
}
