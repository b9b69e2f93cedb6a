/*
 * Helpers shared by the me-tab tests. newCustomer creates an account by calling UserHttp directly,
 * with the code that StubServer.lastCode reports for the phone. login always logs out first, so a
 * previous account's profile, stored guid and chat connection never leak into the next test.
 * forResult imitates Android's start-for-result round trip between two Robolectric activities, and
 * the tap and type helpers act on views the way a user would.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.awaitChatLogin;
import static com.brinero.jiawu.AppTestSupport.loginAsProvider;
import static com.brinero.jiawu.AppTestSupport.start;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.activity.manage.ManageMainActivityNew;
import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;

/** The me-tab tests' accounts (a fresh customer made through the app's own calls, logged in on its login screen) and screen steps. */
final class Me {

	/**
	 * Increased on every freshPhone call, so two calls within the same 10 ms still differ.
	 */
	private static int count;

	private Me() {
	}

	static String freshPhone() {
		// The modulo keeps eight digits, and %08d pads them, so the result is always "137" plus
		// eight digits, eleven in all.
		return "137" + String.format("%08d", (System.currentTimeMillis() / 10 + ++count) % 100000000);
	}

	/** Opens the screen that `from` started for a result, lets the test act on it, and hands its result back. */
	static <T extends Activity> T forResult(Activity from, Class<T> screen, Consumer<T> act) {
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		// Fails at once, naming both screens, when the expected screen was not started for a
		// result.
		if (next == null || !next.intent.getComponent().getClassName().equals(screen.getName()))
			throw new AssertionError(screen.getSimpleName() + " not started from " + from.getClass().getSimpleName());
		// Drains the same start from the plain started-activity queue too, so a later nextStarted
		// on from does not see this screen again.
		shadowOf(from).getNextStartedActivity();
		T child = start(screen, next.intent);
		act.accept(child);
		// Only a finishing child has a result; otherwise nothing is delivered and from stays as it
		// was.
		if (child.isFinishing())
			shadowOf(from).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return child;
	}

	/** Taps the row that holds the view (the rows carry the onClick, their values the ids). */
	static void tapRow(Activity activity, int id) {
		((View) activity.findViewById(id).getParent()).performClick();
	}

	/** Taps a list's item as the user would. */
	static void tapItem(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick needs a row view, so one is built from the adapter for that position,
		// and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** What the app's logout leaves: no profile, no stored user, the chat connection closed. */
	static void logout() {
		// Clears the profile held in Apps, sets the tab's manage state to -1, blanks the stored
		// userGuid and closes the chat connection, in that order.
		Apps.profile = null;
		ManageMainActivityNew.setManageState(-1);
		new PrefsHelper(RuntimeEnvironment.getApplication()).putString("userGuid", "");
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).closeConnection();
	}

	/** Registers a customer with the phone's code and password 123456, then logs in as that customer. */
	static OrderRecord newCustomer(String phone) {
		UserHttp api = new UserHttp(RuntimeEnvironment.getApplication());
		// checkPhone runs before register; register then takes the code last recorded for this
		// phone and the MD5 of 123456, with type 2.
		api.checkPhone(phone);
		// A null reply means the account was not created; the API's error message goes into the
		// failure.
		if (api.register("北京", phone, StubServer.lastCode(phone), Md5Utils.md5("123456"), 2, "", "") == null)
			throw new AssertionError("no account for " + phone + ": " + api.getErrorMsg());
		// Waits for the chat login of the new phone before the screen login below starts another
		// one.
		awaitChatLogin(phone);
		return login(phone, "123456");
	}

	/** Logs in on the login screen; returns once the app's chat login, which runs beside the next steps, is done. */
	static OrderRecord login(String name, String password) {
		// Logs out first so the login screen starts with no stored user.
		logout();
		OrderRecord user = loginAsProvider(name, password);
		awaitChatLogin(name);
		return user;
	}
}
