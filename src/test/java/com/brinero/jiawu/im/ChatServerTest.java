/*
 * Runs the app's chat code against a live XMPP server. In the first test one new customer sends a
 * text from the private chat screen; the login then switches to a second customer, who receives
 * the queued message and finds it stored, listed and shown as incoming. The second test checks
 * that login2 refuses a wrong password and accepts the stored one. The third logs the same account
 * in from a separate Smack connection and checks that this phone stays logged out for the whole
 * reconnect window. newPhone gives a fresh number on every call, so repeated runs do not collide
 * with accounts already on the server.
 */
package com.brinero.jiawu.im;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.message.MessageMainActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.message.model.ContactInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.request.MessageManager;


/** The app's chat against the chat server (prosody): two users talk, a wrong password is refused, a login elsewhere closes this phone's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {

	/**
	 * Seeded from the current second modulo 1000000, so each run starts at a different point; a
	 * seed of 123456 makes the next number 13900123457.
	 */
	private static int serial = (int) (System.currentTimeMillis() / 1000 % 1000000);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void textSentByOneUserIsReceivedStoredAndListedByTheOther() {
		String a = newPhone(), b = newPhone(), text = "明天上午九点到 " + a;
		OrderRecord userA = signUpCustomer(a), userB = signUpCustomer(b);
		loginAsCustomer(a);
		awaitChatLogin(a);
		XmppService service = Robolectric.buildService(XmppService.class).create().get();
		// A connectivity broadcast, so receivers that watch the network react as they would on a
		// phone.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// From here on, binding to XmppService from the chat screen returns this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppService.class), service.binder);
		MessagePrivateActivity chat = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("guid", userB.getCustomerName()).putExtra("name", b).putExtra("rname", "乙"));
		// Robolectric hands the binder over without calling onBind: the service gets the screen's intent
		service.onBind(shadowOf(app).getNextStartedService());
		// service.chat and connected are both set only once the service has opened the chat with
		// b.
		waitUntil("the chat with b", () -> service.chat != null && service.connected);
		((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
		click(chat, R.id.chat_send);
		MessageManager messages = new MessageManager(app);
		// The sent message is stored under the peer b with level 0, which find matches.
		waitUntil("the message stored as sent", () -> find(messages.getMessagesFrom(b, 0), text) != null);

		// b was not online: the chat server keeps the message and hands it over at b's chat login.
		// a leaves first, as the settings' logout closes the chat: otherwise a's reconnect races b's login
		XmppManager.getInstance(app).closeConnection();
		loginAsCustomer(b);
		awaitChatLogin(b);
		// The message shows up for b only after b's chat login has received it.
		waitUntil("the message received and stored for b", () -> find(messages.getMessagesFrom(a, 0), text) != null);
		UserProfile received = find(messages.getMessagesFrom(a, 0), text);
		// The received message carries a's guid as its username.
		assertEquals(userA.getCustomerName(), received.getUsername());
		MessageMainActivity list = start(MessageMainActivity.class, new Intent(app, MessageMainActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.message_ListView);
		// The conversation list may hold other item types, so only ContactInfo rows whose
		// getCompany equals a's phone count.
		waitUntil("the conversation with a listed", () -> {
			for (int i = 0; i < rows.getAdapter().getCount(); i++)
				if (rows.getAdapter().getItem(i) instanceof ContactInfo
						&& a.equals(((ContactInfo) rows.getAdapter().getItem(i)).getCompany()))
					return true;
			return false;
		});
		MessagePrivateActivity chatB = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("guid", userA.getCustomerName()).putExtra("name", a));
		ListView history = (ListView) chatB.findViewById(R.id.chat_ListView);
		// The history list is wrapped in a HeaderViewListAdapter; the wrapped adapter holds only
		// the messages, so a count of 1 means exactly the received one.
		ListAdapter shown = ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter();
		assertEquals(1, shown.getCount());
		View row = shown.getView(0, null, history);
		assertEquals(text, ((TextView) row.findViewById(R.id.content)).getText().toString());
		// Rows for incoming messages have no send_failure view, so its absence marks the row as
		// the other user's message.
		assertNull("shown as the other's message", row.findViewById(R.id.send_failure));
	}

	@Test
	public void chatLoginWithWrongPasswordIsRefused() {
		String c = newPhone();
		signUpCustomer(c);
		XmppManager manager = XmppManager.getInstance(app);
		// Closing first makes login2 open a new connection instead of reusing the old one.
		manager.closeConnection();
		// The chat username is the phone number followed by "_family".
		assertFalse(manager.login2(c + "_family", "wrong!"));
		// A refused login must also leave the connection unauthenticated.
		assertFalse(manager.connection.isAuthenticated());
		manager.closeConnection();
		// The server accepts the chat password that sign-up stored in prefs.
		assertTrue(manager.login2(c + "_family", new PrefsHelper(app).getString("password", "")));
	}

	@Test
	public void aChatLoginOfTheSameAccountElsewhereLeavesThisPhonesChatClosed() throws Exception {
		String c = newPhone();
		signUpCustomer(c);
		// as NetworkChangeReceiver2 sets it on a connected network
		XmppManager.getInstance(app).setAutoReconnect(true);
		XMPPConnection elsewhere = new XMPPConnection(new ConnectionConfiguration("im.chatservice.example", 5222, "xmpp.example"));
		elsewhere.connect();
		elsewhere.login(c + "_family", new PrefsHelper(app).getString("password", ""));
		// The server drops this phone's session once the same account logs in somewhere else.
		waitUntil("this phone's chat replaced", () -> !chatLoggedIn(c));
		// the app reconnects 2 s after a close on any other error, Smack within 5 to 15 s; either replaces the other
		long end = System.currentTimeMillis() + 16000;
		while (System.currentTimeMillis() < end) {
			assertFalse("this phone logged in again", chatLoggedIn(c));
			assertTrue("the other login replaced", elsewhere.isAuthenticated());
			Thread.sleep(200);
		}
	}

	private static String newPhone() {
		// "139" followed by the counter padded to eight digits gives an eleven-digit number.
		return String.format("139%08d", ++serial);
	}

	/** The stored message with this text that went out or came in (level 0). */
	private static UserProfile find(List<?> messages, String text) {
		// Matches only level 0 with the exact text, and returns null when nothing matches so
		// waitUntil can keep polling.
		for (Object m : messages)
			if (text.equals(((UserProfile) m).getPosition()) && ((UserProfile) m).getLevel() == 0)
				return (UserProfile) m;
		return null;
	}
}
