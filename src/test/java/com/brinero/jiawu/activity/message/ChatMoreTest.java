/*
 * Drives the private chat screen against the backend started in setUp. Each test seeds messages
 * through MessageManager or sends them live, opens MessagePrivateActivity with open, then checks
 * both the screen's list adapter and the rows MessageManager returns for the peer. Tests that send
 * first build an XmppService with chatService, so the screen's bind receives that service's
 * binder. They then deliver a connectivity broadcast, hand the service its bind intent, and wait
 * in ready until the screen, the service's chat field and the chat login all agree. Peer names
 * come from the shared serial counter, so rows left in the database by earlier tests never match.
 */
package com.brinero.jiawu.activity.message;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.brinero.jiawu.R;
import com.brinero.jiawu.im.NotificationHelper;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.request.MessageManager;


/** The chat screen: hold-to-talk, history pages, a message arriving in the open chat, clearing, voice playback. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {

	/**
	 * Seeded from the wall clock in seconds modulo one million, then pre-incremented by every
	 * test, so each test gets a peer name or phone number no earlier test in the run used.
	 */
	private static int serial = (int) (System.currentTimeMillis() / 1000 % 1000000);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Every test starts with the backend running, the customer logged in and that phone's chat
		// login finished. The open-chat test still calls ready, because it logs in as another
		// customer.
		startStandIns();
		loginAsCustomer("13800000001");
		awaitChatLogin("13800000001");
	}

	@Test
	public void holdToTalkRecordsUploadsAndSendsAVoiceMessage() throws Exception {
		String x = "friend" + ++serial;
		XmppService service = chatService();
		// A connectivity broadcast without EXTRA_NO_CONNECTIVITY is the online signal, the same
		// one MessagesTest's failed-send test uses to come back online. It goes out before the
		// screen exists.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		MessagePrivateActivity chat = open(x);
		// Robolectric hands the screen the binder registered in chatService without invoking
		// onBind, so the test calls onBind itself with the intent the screen started the service
		// with.
		service.onBind(shadowOf(app).getNextStartedService());
		ready(service, chat, "13800000001");
		click(chat, R.id.chat_voice);
		View hold = chat.findViewById(R.id.chat_hold);
		assertEquals(View.VISIBLE, hold.getVisibility());
		// Layout must have run before getLocationInWindow returns the button's real position.
		ShadowLooper.idleMainLooper();
		int[] at = new int[2];
		hold.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		// Touching at x 5 and five pixels below the button's top keeps the press inside the
		// button. The down and up events share one downTime, so they form a single gesture.
		hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, at[1] + 5, 0));
		// The screen's voiceRecorder keeps its MediaRecorder in a private field named recorder,
		// reached by reflection so its shadow can confirm recording started.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(chat.voiceRecorder, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		File recording = new File(recorder.getOutputPath());
		// The shadow recorder writes nothing, so the test writes these 6 bytes itself. The later
		// length check of 6 and the download comparison both rest on them.
		Files.write(recording.toPath(), "#!AMR\n".getBytes()); // what the microphone gave
		Thread.sleep(1200); // held for more than a second (the screen times the press by the wall clock)
		long up = SystemClock.uptimeMillis();
		// Releasing ends the gesture, which starts the upload and the send.
		hold.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 5, at[1] + 5, 0));

		MessageManager store = new MessageManager(app);
		// Polled because the upload and send finish off the main thread. Level 0 is what the
		// failed-send test treats as sent, and level 1 as failed.
		waitUntil("the voice uploaded and sent", () -> {
			List<?> sent = store.getMessagesFrom(x, 0);
			return sent.size() == 1 && ((UserProfile) sent.get(0)).getLevel() == 0;
		});
		UserProfile voice = (UserProfile) store.getMessagesFrom(x, 0).get(0);
		// The hold of about 1.2 seconds is stored as age 1.
		assertEquals(1, voice.getAge());
		assertTrue(voice.getPosition(), voice.getPosition().startsWith("http://svc.example:7080/"));
		// Everything after the last slash of the uploaded URL is the file name under which the
		// recording is kept in Constants.audioDir. Its length of 6 matches the bytes written
		// above.
		String name = voice.getPosition().substring(voice.getPosition().lastIndexOf('/') + 1);
		assertEquals(6, new File(Constants.audioDir, name).length());
		// Downloading the URL shows the server holds exactly the bytes that were recorded.
		try (InputStream served = new URL(voice.getPosition()).openStream()) {
			assertArrayEquals("#!AMR\n".getBytes(), served.readAllBytes());
		}
		assertEquals(1, shown(chat).getCount());
	}

	@Test
	public void historyShowsTwentyAndPullingAtTheTopLoadsTheOlderOnes() {
		String x = "friend" + ++serial;
		// Twenty-five text messages, age -1, stamped one second apart, so their order by time is
		// the order of their numbers.
		for (int i = 1; i <= 25; i++)
			receive(x, "第" + i + "条", -1, String.format("2026-01-01 10:00:%02d", i));
		// The service only has to exist so the screen's bind succeeds. Nothing is sent, so onBind
		// and ready are not needed.
		chatService();
		MessagePrivateActivity chat = open(x);
		// The first page holds the newest twenty, oldest first: of 25 stored, the texts numbered 6
		// to 25 sit at rows 0 to 19.
		assertEquals(20, shown(chat).getCount());
		assertEquals("第6条", text(chat, 0));
		assertEquals("第25条", text(chat, 19));

		// Scrolled to the first row, where the pull-to-load gesture starts.
		chat.chatListView.setSelection(0);
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// Down at y 20, a move to y 200, then up: a 180-pixel downward pull on the list.
		chat.chatListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		chat.chatListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 200, 0));
		chat.chatListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 200, 0));
		// The five older messages are put in front, giving 25 rows numbered 1 to 25.
		waitUntil("the older messages loaded", () -> shown(chat).getCount() == 25);
		assertEquals("第1条", text(chat, 0));
		assertEquals("第25条", text(chat, 24));
	}

	@Test
	public void messageArrivingInTheOpenChatIsShownMarkedReadAndItsNotificationCleared() throws Exception {
		// Both numbers are fresh, and the text embeds b's number, so it is unique to this test.
		String a = newPhone(), b = newPhone(), text = "我到楼下了 " + b;
		OrderRecord userB = signUpCustomer(b);
		// b's password is read right after b signs up and before a's sign-up runs. It logs b in to
		// the chat server directly below.
		String passwordB = new PrefsHelper(app).getString("password", "");
		OrderRecord userA = signUpCustomer(a);
		loginAsCustomer(a);
		XmppService service = chatService();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		MessagePrivateActivity chat = open(b);
		service.onBind(shadowOf(app).getNextStartedService());
		ready(service, chat, a);
		NotificationHelper notices = NotificationHelper.getInstance(app);
		// A notification for b is posted beforehand. It must be gone once b's message has been
		// shown in the open chat.
		notices.showMessageNotification(b, "乙", "早些时候的消息");
		assertEquals(1, shadowOf(notices.notificationManager).size());

		// A separate Smack client with TLS required plays b's phone.
		ConnectionConfiguration config = new ConnectionConfiguration("im.chatservice.example", 5222, "xmpp.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		XMPPConnection other = new XMPPConnection(config);
		other.connect();
		try {
			// Chat accounts are the phone number with a _family suffix, the same form used for a's
			// address below.
			other.login(b + "_family", passwordB);
			Message m = new Message(a + "_family@xmpp.example", Message.Type.chat);
			// The body is a JSON object carrying a fresh GUID, the display name the screen was
			// opened with, the text, both users' customer names and b's number.
			m.setBody(new JSONObject().put("a", GuidGenerator.generate()).put("b", "乙").put("c", -1)
					.put("d", "2026-01-02 09:00:00").put("e", "").put("f", text)
					.put("g", userB.getCustomerName()).put("h", userA.getCustomerName()).put("i", b).toString());
			other.sendPacket(m);
			// The wait sits inside the try, so the second connection is closed even when the wait
			// times out.
			waitUntil("the message shown in the open chat", () -> shown(chat).getCount() == 1);
		} finally {
			other.disconnect();
		}
		assertEquals(text, text(chat, 0));
		UserProfile stored = (UserProfile) new MessageManager(app).getMessagesFrom(b, 0).get(0);
		assertEquals(text, stored.getPosition());
		// receive stores messages with score 1, so a score of 0 here shows the open chat changed
		// it.
		assertEquals("marked read", 0, stored.getScore());
		assertEquals(0, shadowOf(notices.notificationManager).size());
	}

	@Test
	public void clearTheConversationFromTheLongPressMenu() {
		String x = "friend" + ++serial;
		receive(x, "一", -1, "2026-01-01 09:00:01");
		receive(x, "二", -1, "2026-01-01 09:00:02");
		chatService();
		MessagePrivateActivity chat = open(x);
		assertEquals(2, shown(chat).getCount());
		// A row built by getView with a null convertView still opens the message menu when its
		// content view is long-pressed.
		shown(chat).getView(1, null, chat.chatListView).findViewById(R.id.content).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.text3).performClick(); // 清空
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick(); // confirm
		// The adapter is polled until it is empty, then the store is checked as well.
		waitUntil("the conversation cleared", () -> shown(chat).getCount() == 0);
		assertTrue(new MessageManager(app).getMessagesFrom(x, 0).isEmpty());
	}

	@Test
	public void tappingAVoiceMessagePlaysIt() throws Exception {
		String x = "friend" + ++serial;
		// The file is named after the URL's last segment, so the screen finds it already in
		// audioDir. MessagesTest's voice test covers the case where the file must be downloaded.
		File voice = new File(Constants.audioDir, x + ".amr");
		voice.getParentFile().mkdirs();
		Files.write(voice.toPath(), "#!AMR\n".getBytes());
		// Stored with age 3 and the URL as its text.
		receive(x, "http://svc.example:7080/familyFiles/file/voiceMessage/" + voice.getName(), 3, "2026-01-01 09:00:00");
		MediaPlayer[] player = new MediaPlayer[1];
		// The create listener captures the MediaPlayer the screen builds. Every source reports
		// 3000 ms duration and no preparation delay, so playback starts at once and later
		// completes.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		chatService();
		// listenInCall is reset to 0, the value MessagesTest's earpiece toggle changes to 1.
		new PrefsHelper(app, "SETTING_SHAREP").putInt("listenInCall", 0);
		MessagePrivateActivity chat = open(x);
		shown(chat).getView(0, null, chat.chatListView).findViewById(R.id.chatbg).performClick();
		assertNotNull(player[0]);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		// Playback uses the local path, not the URL.
		assertEquals(DataSource.toDataSource(voice.getPath()), shadowOf(player[0]).getDataSource());
		assertEquals(0, ((UserProfile) new MessageManager(app).getMessagesFrom(x, 0).get(0)).getScore());
		// recordAnimation is set while playing and cleared when the 3000 ms shadow playback
		// completes.
		assertNotNull(chat.recordAnimation);
		waitUntil("the playback finished", () -> chat.recordAnimation == null);
	}

	/** The chat service the chat screen binds to. */
	private XmppService chatService() {
		// create() runs onCreate only. Registering the binder for the component makes the screen's
		// bindService receive this instance's binder.
		XmppService service = Robolectric.buildService(XmppService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppService.class), service.binder);
		return service;
	}

	private MessagePrivateActivity open(String name) {
		// The guid extra is G plus the name, matching the username receive stores. rname is the
		// display name shown for the peer.
		return start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("name", name).putExtra("guid", "G" + name).putExtra("rname", "乙"));
	}

	/** Stores a text message from another user as the chat service does on receipt, at the given time. */
	private UserProfile receive(String from, String text, int age, String time) {
		// The message is filled as the service does on receipt: a fresh GUID as nickname, the
		// peer's name in hometown and occupation, the same time in remark and department, and
		// points and score 1.
		UserProfile m = new UserProfile();
		m.setNickname(GuidGenerator.generate());
		m.setHometown("好友" + from);
		m.setAge(age);
		m.setRemark(time);
		m.setDepartment(time);
		m.setPosition(text);
		m.setPhoto("");
		m.setUsername("G" + from);
		m.setOccupation(from);
		m.setPoints(1);
		m.setScore(1);
		MessageManager store = new MessageManager(app);
		assertTrue(store.addMessage(m));
		store.deleteMessage(m);
		return m;
	}

	private static ListAdapter shown(MessagePrivateActivity chat) {
		// The list carries header views, so positions passed to shown are message indexes, not
		// list positions.
		return ((HeaderViewListAdapter) chat.chatListView.getAdapter()).getWrappedAdapter();
	}

	private static String text(MessagePrivateActivity chat, int row) {
		return ((UserProfile) shown(chat).getItem(row)).getPosition();
	}

	private static String newPhone() {
		// Eleven digits: 137 followed by the serial zero-padded to eight digits.
		return String.format("137%08d", ++serial);
	}


	/** Waits until the screen holds the service, the service its chat, and the user is logged in to the chat server. */
	private void ready(XmppService service, MessagePrivateActivity chat, String phone) {
		// The three conditions are polled together because the test cannot tell which finishes
		// last. The service's chat field is private and is read by reflection.
		waitUntil("the chat service ready", () -> chat.xmppService == service
				&& ReflectionHelpers.getField(service, "chat") != null && chatLoggedIn(phone));
	}
}
