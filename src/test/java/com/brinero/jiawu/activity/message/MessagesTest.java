/*
 * Exercises the message tab's screens against the backend with a logged-in customer. It covers the
 * conversation list in MessageMainActivity, long-press menus on conversations and on chat
 * messages, picture and voice messages, a failed send and its resend, the notices and life-tips
 * lists, and the promotions list with its web page. Conversations are seeded by receive directly
 * through MessageManager. The screens are then driven by clicking views and the latest dialog,
 * found through menuItem. Rows are located by the peer name their ContactInfo carries, so no
 * position is hard-coded except the notices row.
 */
package com.brinero.jiawu.activity.message;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.callback.PageCallbackHandler;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.manage.ManageConfirmAcitivity;
import com.brinero.jiawu.activity.planActivity.AdvertiseWebActivity;
import com.brinero.jiawu.activity.planActivity.PlanActivityMainActivity;
import com.brinero.jiawu.activity.requirement.PublishRequirementTest;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.message.model.ContactInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.view.PullRefreshListView;
import com.brinero.jiawu.request.MessageManager;

/** The conversation list, acting on chat messages, a failed send, notices and life tips, promotions. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private static final String CUSTOMER = "13800000001";
	/**
	 * Clock-seeded like ChatMoreTest's counter but modulo 100000, and pre-incremented for every
	 * peer name.
	 */
	private static int serial = (int) (System.currentTimeMillis() / 1000 % 100000);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(CUSTOMER);
	}

	@Test
	public void conversationListShowsEachConversationAndRefreshesOnBroadcast() {
		String x = "friend" + ++serial, y = "friend" + ++serial;
		receive(x, "你好，我是" + x, -1);
		MessageMainActivity list = start(MessageMainActivity.class, new Intent(app, MessageMainActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.message_ListView);
		// rowText builds x's row view and reads its content field, the latest message text.
		assertEquals("你好，我是" + x, rowText(rows, x, R.id.tv_contact_content));

		receive(y, "在吗", -1);
		// The RefreshListView broadcast makes the list reload. The reload is polled rather than
		// assumed immediate.
		app.sendBroadcast(new Intent("RefreshListView"));
		waitUntil("the new conversation listed", () -> position(rows, y) >= 0);
		assertEquals("在吗", rowText(rows, y, R.id.tv_contact_content));
		// Clicking x's row opens the private chat with x as the name extra.
		rows.performItemClick(null, position(rows, x), 0);
		Intent next = nextStarted(list);
		assertEquals(MessagePrivateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(x, next.getStringExtra("name"));
	}

	@Test
	public void longPressDeletesOneConversationOrClearsAllAfterConfirm() {
		String x = "friend" + ++serial, y = "friend" + ++serial;
		receive(x, "一", -1);
		receive(y, "二", -1);
		MessageMainActivity list = start(MessageMainActivity.class, new Intent(app, MessageMainActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.message_ListView);
		// Returning false leaves the long press unconsumed, so no menu opens for that row.
		assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0)); // the notices row above
		longPress(rows, position(rows, x));
		// text1 in the conversation menu deletes only that conversation, so y stays listed.
		menuItem(R.id.text1).performClick();
		waitUntil("the conversation deleted", () -> position(rows, x) < 0);
		assertTrue(position(rows, y) >= 0);

		longPress(rows, position(rows, y));
		// text2 asks to clear everything. btn_L in the following confirmation does it, emptying
		// both list.items and the store.
		menuItem(R.id.text2).performClick();
		menuItem(R.id.btn_L).performClick(); // 清空
		waitUntil("all conversations cleared", () -> list.items.isEmpty());
		assertTrue(new MessageManager(app).getMessages().isEmpty());
	}

	@Test
	public void longPressOnAMessageCopiesOrDeletesIt() {
		String x = "friend" + ++serial;
		receive(x, "明天九点", -1);
		chatService();
		MessagePrivateActivity chat = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("name", x).putExtra("guid", "G" + x));
		// The row is built once and reused for both long presses.
		View row = shown(chat).getView(0, null, chat.chatListView);
		row.findViewById(R.id.content).performLongClick();
		menuItem(R.id.text1).performClick(); // 复制
		// Copying puts the message text in the screen's clipboard.
		assertEquals("明天九点", chat.clipboard.getText().toString());

		row.findViewById(R.id.content).performLongClick();
		menuItem(R.id.text2).performClick(); // 删除
		waitUntil("the message deleted", () -> shown(chat).getCount() == 0);
		assertTrue(new MessageManager(app).getMessagesFrom(x, 0).isEmpty());
	}

	@Test
	public void pictureFromTheGalleryIsUploadedSentAndOpensInTheViewer() throws Exception {
		String x = "friend" + ++serial;
		// An 8 by 8 PNG in the cache directory is the picture the gallery returns.
		File picture = new File(app.getCacheDir(), x + ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		XmppService service = chatService();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		MessagePrivateActivity chat = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("name", x).putExtra("guid", "G" + x));
		service.onBind(shadowOf(app).getNextStartedService());
		// btnPicture starts the gallery for a result. Its answer is the file URI, after which the
		// screen starts ManageConfirmAcitivity for a result, whose filePath extra is what gets
		// sent.
		click(chat, R.id.btnPicture);
		Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent confirm = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ManageConfirmAcitivity.class.getName(), confirm.getComponent().getClassName());
		shadowOf(chat).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("filePath", picture.getPath()));
		// Sent means level 0 with the uploaded URL as text. The row may exist earlier with another
		// level or text, so it is polled.
		waitUntil("the picture uploaded and sent", () -> {
			UserProfile sent = (UserProfile) new MessageManager(app).getMessagesFrom(x, 0).get(0);
			return sent.getLevel() == 0 && sent.getPosition().startsWith("http://svc.example:7080/");
		});
		// Tapping the picture bubble opens ImageBrowseActivity with the message's URL under image.
		shown(chat).getView(0, null, chat.chatListView).findViewById(R.id.chatbg).performClick();
		Intent viewer = nextStarted(chat);
		assertEquals(ImageBrowseActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(((UserProfile) chat.messages.get(0)).getPosition(), viewer.getStringExtra("image"));
	}

	@Test
	public void voiceMessageIsDownloadedOnTapAndTheEarpieceToggled() throws Exception {
		String x = "friend" + ++serial;
		File recording = new File(app.getCacheDir(), x + ".amr");
		Files.write(recording.toPath(), "#!AMR\n".getBytes());
		// sendRequest uploads the file and returns its URL. The message then points at it with age
		// 3, and nothing is placed in audioDir by the test.
		String url = new MessageManager(app).sendRequest(recording.getPath());
		assertTrue(url, url.startsWith("http://svc.example:7080/"));
		receive(x, url, 3);
		chatService();
		MessagePrivateActivity chat = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("name", x).putExtra("guid", "G" + x));
		View row = shown(chat).getView(0, null, chat.chatListView);
		row.findViewById(R.id.chatbg).performClick();
		// The local copy takes the URL's last segment as its name. The wait ends when it reaches
		// the recording's 6 bytes.
		File local = new File(Constants.audioDir, url.substring(url.lastIndexOf('/') + 1));
		waitUntil("the voice downloaded", () -> local.length() == recording.length());
		// Playing the message also changes its stored score from 1 to 0.
		assertEquals(0, ((UserProfile) new MessageManager(app).getMessagesFrom(x, 0).get(0)).getScore());

		// Long-pressing the voice bubble offers text1, which writes listenInCall 1 to
		// SETTING_SHAREP and relabels the bubble with listenInOut.
		row.findViewById(R.id.chatbg).performLongClick();
		menuItem(R.id.text1).performClick();
		assertEquals(1, new PrefsHelper(app, "SETTING_SHAREP").getInt("listenInCall", 0));
		assertEquals(app.getString(R.string.listenInOut), chat.adapter.voiceOtherLabels.get(0));
	}

	@Test
	public void failedSendIsShownForResendAndResentOnceOnline() {
		String x = "friend" + ++serial;
		XmppService service = chatService();
		MessagePrivateActivity chat = start(MessagePrivateActivity.class, new Intent(app, MessagePrivateActivity.class)
				.putExtra("name", x).putExtra("guid", "G" + x).putExtra("rname", "丙"));
		service.onBind(shadowOf(app).getNextStartedService());
		// EXTRA_NO_CONNECTIVITY true takes the chat offline before the send.
		Intent offline = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		app.sendBroadcast(offline);
		((EditText) chat.findViewById(R.id.chat_edit)).setText("收到请回复");
		click(chat, R.id.chat_send);
		// The failed send is stored with level 1. The row is then rebuilt until send_failure
		// shows, since the redraw comes later.
		waitUntil("the message marked failed", () -> ((UserProfile) new MessageManager(app).getMessagesFrom(x, 0).get(0)).getLevel() == 1);
		waitUntil("the row redrawn", () -> shown(chat).getView(0, null, chat.chatListView)
				.findViewById(R.id.send_failure).getVisibility() == View.VISIBLE);
		shown(chat).getView(0, null, chat.chatListView).findViewById(R.id.content).performLongClick();
		// text2, which deletes a normal message, reads resend for a failed one.
		assertEquals(app.getString(R.string.resend), ((TextView) menuItem(R.id.text2)).getText().toString());

		// A plain connectivity broadcast brings the screen back online, seen as sendFlag turning
		// false.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("back online", () -> !chat.sendFlag);
		// Resending updates the same stored row to level 0, so the peer still has exactly one
		// message.
		menuItem(R.id.text2).performClick();
		waitUntil("the message resent", () -> ((UserProfile) new MessageManager(app).getMessagesFrom(x, 0).get(0)).getLevel() == 0);
		assertEquals(1, new MessageManager(app).getMessagesFrom(x, 0).size());
	}

	@Test
	public void systemNoticesAndLifeTipsFetchedSinceTheLastFetch() {
		new MessageManager(app).clearMessages(); // deletes the notices that earlier tests' polls stored (the database outlives a test)
		MessageSystemActivity system = start(MessageSystemActivity.class, new Intent(app, MessageSystemActivity.class).putExtra("system", "system"));
		// With the store emptied, the notices screen's first row is the message_systemHiti text.
		assertEquals(app.getString(R.string.message_systemHiti), ((UserProfile) system.messages.get(0)).getPosition());
		// the server notifies the customer of a candidate for the order just published
		String reqGuid = PublishRequirementTest.publish().getStringExtra("reqGuid");
		// This call must return true. The provider GUID is the same value as
		// OrderBoardTest.JIAJIE.
		assertTrue(new EvaluationService(app).checkRecordWithLevel(reqGuid, "B1C2D3E4F5A60718293A4B5C6D7E8F02", "准时", 300));

		// the 消息 tab polls the notices: its system row counts them, and 系统消息 lists them
		MessageMainActivity tab = start(MessageMainActivity.class, new Intent(app, MessageMainActivity.class));
		// The list's headerView holds the system row with its count badge.
		View header = ((PullRefreshListView) tab.findViewById(R.id.message_ListView)).headerView;
		TextView count = (TextView) header.findViewById(R.id.systemCount);
		waitUntil("the notices counted", () -> count.getVisibility() == View.VISIBLE && Integer.parseInt(count.getText().toString()) > 0);
		// systemNope starts the notices screen; it is started from that intent to check the new
		// notice text reached its messages.
		header.findViewById(R.id.systemNope).performClick();
		MessageSystemActivity notices = start(MessageSystemActivity.class, nextStarted(tab));
		assertTrue(notices.messages.stream().anyMatch(m -> ((UserProfile) m).getPosition().contains("有新的应征者")));

		// the first poll asks from no time
		MessageSystemActivity life = start(MessageSystemActivity.class, new Intent(app, MessageSystemActivity.class).putExtra("system", "systemlife"));
		// Life tips are matched by hometown, where these rows keep their title.
		waitUntil("the life tips listed", () -> contains(life, "厨房除油小窍门") && contains(life, "冬季室内加湿"));
		// The stored fetch time must sort after the compared string. Plain string order follows
		// time order for timestamps of one fixed format.
		assertTrue(new PrefsHelper(app, "SYSTEM_LIFE").getString("time", "").compareTo("2024-01-12") > 0);
	}

	@Test
	public void promotionsOpenTheAdvertPageWithItsDiallerAndPageBridge() {
		// Apps.city is static and is set before the screen starts. It stays set for later tests in
		// the same JVM.
		Apps.city = "北京";
		PlanActivityMainActivity plans = start(PlanActivityMainActivity.class, new Intent(app, PlanActivityMainActivity.class));
		ListView rows = (ListView) plans.findViewById(R.id.activityList);
		waitUntil("the adverts listed", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(null, 0, 0);
		Intent next = nextStarted(plans);
		// The advert URL ends with the logged-in customer's name as userGuid.
		assertTrue(next.getStringExtra("url").endsWith("?userGuid=" + Apps.profile.getCustomerName()));

		AdvertiseWebActivity page = start(AdvertiseWebActivity.class, next);
		assertEquals(next.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
		// A tel: link handed to the page's WebViewClient makes the screen start ACTION_DIAL for
		// that same URI.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:4006008000");
		Intent dial = nextStarted(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4006008000", dial.getDataString());
		// The page's JavaScript interface named android is a PageCallbackHandler. A
		// productDetailPage callback naming product P9 opens ServiceDisplayActivity with guid P9.
		PageCallbackHandler bridge = (PageCallbackHandler) shadowOf(page.webView).getJavascriptInterface("android");
		bridge.putExchangeCode("{\"callbackType\":\"productDetailPage\",\"callbackValue\":[{\"productGuid\":\"P9\"}]}");
		Intent product = nextStarted(page);
		assertEquals(ServiceDisplayActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("P9", product.getStringExtra("guid"));
	}

	/** The chat service the chat screen binds to. */
	private XmppService chatService() {
		XmppService service = Robolectric.buildService(XmppService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppService.class), service.binder);
		return service;
	}

	/** Stores a message from another user as the chat service does on receipt (age: -1 text, seconds of voice). */
	private void receive(String from, String text, int age) {
		// Filled as in ChatMoreTest's receive, except both time fields come from DateUtil.format
		// of a null date with 19.
		UserProfile m = new UserProfile();
		m.setNickname(GuidGenerator.generate());
		m.setHometown("好友" + from);
		m.setAge(age);
		m.setRemark(DateUtil.format((Date) null, 19));
		m.setDepartment(DateUtil.format((Date) null, 19));
		m.setPosition(text);
		m.setPhoto("");
		m.setUsername("G" + from);
		m.setOccupation(from);
		m.setPoints(1);
		m.setScore(1);
		MessageManager store = new MessageManager(app);
		assertTrue(store.addMessage(m));
		store.deleteMessage(m);
	}

	private static int position(ListView rows, String name) {
		// Scans every adapter item, skipping anything that is not ContactInfo, such as the notices
		// row. A row matches when getCompany equals the name, and -1 means no row matched.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getAdapter().getItem(i) instanceof ContactInfo && name.equals(((ContactInfo) rows.getAdapter().getItem(i)).getCompany()))
				return i;
		return -1;
	}

	private static String rowText(ListView rows, String name, int id) {
		int i = position(rows, name);
		View row = rows.getAdapter().getView(i, null, rows);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void longPress(ListView rows, int position) {
		// Invokes the listener directly, with a null view and id 0, instead of dispatching a
		// touch.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, 0);
	}

	private static View menuItem(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when the latest dialog is no longer showing, so a menu already dismissed is never
		// clicked.
		assertTrue(dialog.isShowing());
		return dialog.findViewById(id);
	}

	private static ListAdapter shown(MessagePrivateActivity chat) {
		return ((HeaderViewListAdapter) chat.chatListView.getAdapter()).getWrappedAdapter();
	}

	private static boolean contains(MessageSystemActivity screen, String title) {
		// Matches titles held in getHometown by exact equality.
		for (Object m : screen.messages)
			if (title.equals(((UserProfile) m).getHometown()))
				return true;
		return false;
	}
}
