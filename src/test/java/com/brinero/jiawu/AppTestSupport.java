/*
 * Helpers for the Robolectric job tests. startStandIns() brings up the backend stub and the chat
 * server and clears the chat state left by earlier tests; the login and sign-up helpers drive the
 * real screens or repository calls against the stub's codes. waitUntil() is the one loop that
 * pumps the main looper, and chatLoggedIn, nextStarted and the login helpers all wait through it.
 * chatSessions and watched are static and last for the whole JVM, so they are cleared or checked
 * again for each test.
 */
package com.brinero.jiawu;

import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinero.jiawu.activity.main.CompanyLoginActivity;
import com.brinero.jiawu.activity.main.PersonLoginActivity;
import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;

/** What the job tests share: the stand-ins, screens started by their real Intents, and waiting. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** ActivityGroup pages (MainActivity's tabs) ask this through a system context Robolectric leaves null: no page is sandboxed. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Every chat connection the app opened since the last test began. */
	private static final Set<Connection> chatSessions = Collections.synchronizedSet(new HashSet<>());

	static {
		// Runs once, when the class loads; from then on, every Connection that Smack creates is
		// collected until startStandIns() clears the set.
		Connection.addConnectionCreationListener(chatSessions::add);
	}

	/**
	 * Starts the backend replacement and the chat server (once per JVM). Ends the chat sessions that earlier tests left
	 * (one of the same user would be kicked by the next login, and reconnect and kick back), and the test's app gets a
	 * chat manager of its own.
	 */
	public static void startStandIns() {
		StandIns.start();
		// a phone's card is there: pictures cached on it are read back once the memory cache lets them go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The field is read by reflection so that no XmppManager is created just to close it.
		XmppManager chat = ReflectionHelpers.getStaticField(XmppManager.class, "instance");
		if (chat != null) {
			// Auto-reconnect is turned off first, so closing the connection does not bring it
			// back.
			chat.setAutoReconnect(false);
			chat.closeConnection();
		}
		// Iterating a synchronizedSet requires holding its lock, because the creation listener may
		// add sessions from other threads.
		synchronized (chatSessions) {
			for (Connection session : chatSessions)
				session.disconnect(); // also when closed on error: no login when Smack reconnects it
			chatSessions.clear();
		}
		// one per process, made with the context of the test that first asked: this test's app makes its own
		ReflectionHelpers.setStaticField(XmppManager.class, "instance", null);
	}

	/** Whether the app's chat connection is logged in as the user (chat account: the user's name + "_family"). */
	public static boolean chatLoggedIn(String user) {
		// the field, not getConnection(): that would open a connection of its own beside the app's login
		XMPPConnection c = ReflectionHelpers.getField(XmppManager.getInstance(RuntimeEnvironment.getApplication()), "connection");
		// getUser() returns the full address, so for user "u1" it must start with "u1_family@".
		return c != null && c.isAuthenticated() && c.getUser() != null && c.getUser().startsWith(user + "_family@");
	}

	public static void awaitChatLogin(String user) {
		waitUntil("chat login of " + user, () -> chatLoggedIn(user));
	}

	/** Registers a customer (password 123456) through the app's own call; the server makes the user's chat account and the app logs in to it. */
	public static OrderRecord signUpCustomer(String phone) {
		UserRepository users = new UserRepository(RuntimeEnvironment.getApplication());
		// A null result means the code request failed; the repository's last error becomes the
		// failure message.
		if (users.getVertificationCode(phone) == null) {
			throw new AssertionError(users.getLastError());
		}
		// The stub server records the code it sent, so the test registers with exactly that code
		// and the MD5 of "123456".
		OrderRecord user = users.registerUserFull("北京", phone, StubServer.lastCode(phone), Md5Utils.md5("123456"), 2, "", "");
		if (user == null) {
			throw new AssertionError(users.getLastError());
		}
		// Chat login happens in the background after registration, so the method waits for it
		// before returning.
		awaitChatLogin(phone);
		return user;
	}

	private static Application watched;

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Robolectric creates a new Application for each test, so the callback is registered once
		// per Application, compared by identity.
		if (watched != RuntimeEnvironment.getApplication()) {
			// Robolectric answers getParent() from its shadow: give an ActivityGroup page the parent Activity.attach was given.
			watched = RuntimeEnvironment.getApplication();
			watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityPreCreated(Activity page, Bundle state) {
					Activity parent = ReflectionHelpers.getField(page, "mParent");
					if (parent != null) {
						shadowOf(page).setParent(parent);
					}
				}
				public void onActivityCreated(Activity a, Bundle b) {}
				public void onActivityStarted(Activity a) {}
				public void onActivityResumed(Activity a) {}
				public void onActivityPaused(Activity a) {}
				public void onActivityStopped(Activity a) {}
				public void onActivitySaveInstanceState(Activity a, Bundle b) {}
				public void onActivityDestroyed(Activity a) {}
			});
		}
		// setup() runs the screen through create, start, resume and making it visible before
		// returning it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper (and its delayed messages) until the condition holds; fails after 15 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Advances the looper clock by 50 ms and runs the messages that come due, including
			// delayed ones.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for: " + what);
			}
			try {
				// The real sleep gives background threads, such as network and chat, time to make
				// progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the screen to start another activity and returns its Intent. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil("a screen started from " + activity.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Logs a provider in through CompanyLoginActivity's views; returns once the session is stored. */
	public static OrderRecord loginAsProvider(String name, String password) {
		// Cleared first, so the wait sees this login and not a session left over from before.
		Apps.profile = null;
		Activity login = start(CompanyLoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.usernameUnregisterEditText)).setText(name);
		((EditText) login.findViewById(R.id.passwordUnregisterEditText)).setText(password);
		click(login, R.id.unregisterLoginBtn);
		waitUntil("provider " + name + " logged in", () -> Apps.profile != null && login.isFinishing());
		return Apps.profile;
	}

	/** Logs a customer in through PersonLoginActivity's SMS-code login; returns once the session is stored. */
	public static OrderRecord loginAsCustomer(String phone) {
		Apps.profile = null;
		Activity login = start(PersonLoginActivity.class, new Intent());
		// The code from any earlier request for the same phone; the wait below needs a different,
		// new one.
		String before = StubServer.lastCode(phone);
		((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
		click(login, R.id.btn_vertification);
		waitUntil("code sent to " + phone, () -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(before));
		((EditText) login.findViewById(R.id.et_vertification_code)).setText(StubServer.lastCode(phone));
		click(login, R.id.login);
		waitUntil("customer " + phone + " logged in", () -> Apps.profile != null && login.isFinishing());
		return Apps.profile;
	}
}
