/*
 * Runs a one-to-one chat screen that shows stored and incoming messages with one contact and lets
 * the user send text, voice clips and pictures. On create it reads the contact from the launching
 * intent, loads avatars and the first page of history, builds the views, and binds the chat
 * service with a Messenger around the handler; the service then posts numbered messages to that
 * handler to append, refresh or report failures. Each outgoing message is built on the UI thread,
 * stored through messageDao, appended to messages and handed to a background send task with its
 * list index. The two panel flags, pageIndex and the voice-recording fields are shared between the
 * click, touch and handler code.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.manage.ManageConfirmAcitivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.im.NotificationHelper;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.helper.VoiceHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.EmoticonManager;
import com.brinero.jiawu.overall.util.EmoticonSelectListener;
import com.brinero.jiawu.overall.util.EmoticonSpanner;
import com.brinero.jiawu.overall.util.EmoticonViewController;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for every button it registers and as the touch listener for the
 * hold-to-talk button.
 */
public class MessagePrivateActivity extends GestureActivity implements
		OnClickListener, OnTouchListener {
	private ImageButton keyboardButton;
	ImageButton voiceButton;
	private Button holdButton, pictureButton, cameraButton,
			addButton, emoticonButton;
	Button sendButton;
	private TextView titleView, voiceTipView;
	private LinearLayout functionLayout, moreLayout, emoticonsLayout;
	private RelativeLayout contactLayout;
	private InputMethodManager inputMethodManager;
	private EmoticonViewController inputPanelHelper;
	/**
	 * Bound to the emoticon panel in initViews, so picks from the panel reach this activity
	 * through the listener.
	 */
	private EmoticonSelectListener panelListener = new MessageEmojiListener(
			this);
	/**
	 * Has no trailing separator, so the camera branch adds one before the photo name.
	 */
	private final String photoDir = Constants.imageDir + "/cameratakedphoto";
	/**
	 * Set when the camera is launched and read back when the camera result arrives under request
	 * code 1.
	 */
	private String cameraPhotoPath = "";
	private WindowManager windowManager;
	/**
	 * Copied into each outgoing message's level: 1 when set, otherwise -1.
	 */
	boolean sendFlag = false;
	AnimationDrawable recordAnimation;
	private BroadcastReceiver networkReceiver;
	/**
	 * The connection passed to bindService in onCreate and to unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new ImServiceConnection(this);
	XmppService xmppService;
	ClipboardManager clipboard;

	EditText inputEdit;
	/**
	 * Backs the chat adapter. Index 0 is the oldest loaded message, and older pages are inserted
	 * at the front.
	 */
	List messages = new ArrayList(); // the chat adapter list source
	MessageManager messageDao = new MessageManager(this); // the DAO to save and query chat messages
	PullRefreshListView chatListView = null; // user defined list for loading
												// refreshing
	RelativeLayout loadingView = null; // the view shows loading refreshing
	VoiceHelper voiceRecorder;
	Bitmap friendAvatar = null, selfAvatar = null; // avatar bitmap
	String friendAvatarName = ""; // the file name for friend avatar bitmap
	EmoticonSpanner emojiHelper;

	/**
	 * Post-incremented on every page read, so after the first load it already names the next older
	 * page.
	 */
	private int pageIndex = 0; // current message page index for loading
	private UserRepository userManager = new UserRepository(this);
	/**
	 * Both start true, so the first switchPanel(0) call still hides both panels and clears the
	 * flags.
	 */
	private boolean moreVisible = true, emoticonVisible = true; // flag to record current
													// input more bar visibility
	OrderRecord myInfo = new OrderRecord(), friendInfo = new OrderRecord();
	boolean isHeld = false;
	String recordName = null;
	/**
	 * Must hold a valid index into messages before the handler receives message 31, which removes
	 * that entry.
	 */
	int deletePosition = -1; // delete message position
	private long recordDuration = 0L; // user speak voice duration
	MessageChatAdapter adapter = null;

	/**
	 * Runs on the main thread and is wrapped in the Messenger given to the chat service, so every
	 * list change it makes happens on the UI thread. Each what value picks one action on the list,
	 * the avatar, the service binding or a failure toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 70:
				adapter.notifyDataSetChanged();
				break;
			case 73:
				// An empty friendAvatarName here starts a background avatar download before the
				// incoming message is shown.
				if (TextUtils.isEmpty(friendAvatarName)) {
					new Thread(new AvatarDownloadTask(
							MessagePrivateActivity.this)).start();
				}

				// An incoming message while the screen is open counts as read, so the stored state
				// is reset and the contact's notification is cancelled below.
				messageDao.setMessageState(friendInfo.getPaymentMethod(), 0);
				messages.add((UserProfile) msg.obj);
				adapter.notifyDataSetChanged();
				chatListView.setSelection(messages.size() - 1);
				NotificationHelper.getInstance(MessagePrivateActivity.this)
						.cancel(friendInfo.getPaymentMethod());
				break;
			case 11:
				ToastUtil.show(MessagePrivateActivity.this,
						R.string.tip_failed_insert);
				break;
			case 72:
				// Sends the service the same extras and Messenger as the bind in onCreate, calling
				// onBind directly on the held service instance.
				Intent intent = new Intent(MessagePrivateActivity.this,
						XmppService.class);
				intent.putExtra("username", friendInfo.getPaymentMethod());
				intent.putExtra("myrname", myInfo.getTitle());
				intent.putExtra("myname", myInfo.getPaymentMethod());
				intent.putExtra("messenger", new Messenger(handler));
				xmppService.onBind(intent);
				break;
			case 60:
				messages.clear();
				adapter.notifyDataSetChanged();
				break;
			case 71:
				loadPreviousPage();
				break;
			case 61:
				ToastUtil.show(MessagePrivateActivity.this, R.string.tip_failed_clear);
				break;
			case 91:
				// Posted 500 ms after a too-short recording, so the hold button stays disabled and
				// the short-recording tip stays visible for that time.
				holdButton.setEnabled(true);
				voiceTipView.setVisibility(View.GONE);
				break;
			case 31:
				// Removes the entry at deletePosition and then redraws the list.
				messages.remove(deletePosition);
				adapter.notifyDataSetChanged();
				break;
			case 80:
				// Stops and drops the record animation before the list redraws.
				if (recordAnimation != null) {
					recordAnimation.stop();
					recordAnimation = null;
				}
				adapter.notifyDataSetChanged();
				break;
			case 21:
				ToastUtil.show(MessagePrivateActivity.this, R.string.tip_failed_submit);
				break;
			}
		}
	};

	/**
	 * Uses request code 2, so the confirm screen's result comes back to the picture-message branch
	 * of onActivityResult. The type extra is 0 for a gallery pick and 1 for a camera shot.
	 */
	private void startConfirmActivity(Uri uri, int type) {
		Intent intent = new Intent(this, ManageConfirmAcitivity.class);
		intent.setData(uri);
		intent.putExtra("type", type);
		startActivityForResult(intent, 2);
	}

	private void uploadMessage(UserProfile profile, int index) {
		// Runs off the UI thread. The index is the message's position in messages, always the last
		// slot at call time.
		ThreadPoolManager.getInstance().execute(
				new MessageSendTask(this, profile, index));
	}

	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
	 * counts as unavailable.
	 */
	public static boolean isSdcardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds the photo name from the current time to the second, with hyphens between the fields.
	 */
	private String createPhotoName() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd-HH-mm-ss");
		String name = "cameraphoto_"
				+ simpleDateFormat.format(new Date(System.currentTimeMillis()))
				+ ".jpg";
		return name;
	}

	private void initChatList() {
		// set adapter
		adapter = new MessageChatAdapter(this, this);
		chatListView = (PullRefreshListView) findViewById(R.id.chat_ListView);
		chatListView.setBackgroundDrawable(null);
		// Adds the loading view as a header, which shifts every message row down by one position.
		// Selecting messages.size() therefore lands on the last message.
		chatListView.addHeaderView(loadingView);
		chatListView.setDivider(null); // 去除分割线
		chatListView.setAdapter(adapter);
		chatListView.setSelection(messages.size()); // 设置聊天记录的列表显示到最后一条数据
		chatListView.setOnScrollListener(new ScrollLoadListener(this));
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Replaces the default myInfo with the saved user before any intent extras are read.
		myInfo = userManager.getSavedUser();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("guid")))
				friendInfo.setCustomerName(intent
						.getStringExtra("guid"));
			if (!TextUtils.isEmpty(intent.getStringExtra("name")))
				friendInfo.setPaymentMethod(intent
						.getStringExtra("name"));
			if (!TextUtils.isEmpty(intent.getStringExtra("rname")))
				friendInfo.setTitle(intent
						.getStringExtra("rname"));
			// Description falls back to an empty string, so later checks read an empty value
			// instead of an unset field.
			if (!TextUtils.isEmpty(intent.getStringExtra("annear")))
				friendInfo.setDescription(intent.getStringExtra("annear"));
			else
				friendInfo.setDescription("");
			if (!TextUtils.isEmpty(intent.getStringExtra("image"))) {
				friendAvatarName = intent.getStringExtra("image");
				// A value longer than 50 characters is cut to the text after the first "Small".
				// For example, a path ending "/Smallabc.jpg" becomes "abc.jpg". If "Small" is
				// absent, indexOf returns -1 and the cut starts at index 4.
				if (friendAvatarName.length() > 50)
					friendAvatarName = friendAvatarName.substring(
							friendAvatarName.indexOf("Small") + 5,
							friendAvatarName.length());
			} else
				friendAvatarName = "";
		}
	}

	private void loadHistory() {
		// get messages with current friend
		messages = messageDao.getMessagesFrom(friendInfo.getPaymentMethod(),
				pageIndex++);
		if (messages.size() > 0) {
			// Only the newest message of the loaded page gets rank 2 and is written back. An empty
			// page writes nothing.
			UserProfile message = (UserProfile) messages.get(messages.size() - 1);
			message.setRank(2);
			messageDao.saveOrUpdateMessage(message);
		}
	}

	/**
	 * Fills selfAvatar and friendAvatar from a bundled drawable, a cached file under imageDir with
	 * a "Small" prefix, or a background loader thread when the file is not cached. In the loader
	 * case the field stays null here, and the thread receives the path and the decode options.
	 */
	private void loadAvatars() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		String remotePath, fullName;
		File localFile;
		// The current user's customer name is compared with the smallQGuid resource. A match uses
		// the bundled smallq image instead of any file.
		if (myInfo.getCustomerName().equals(getResources().getString(R.string.smallQGuid))) {
			selfAvatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.smallq);
		} else {
			if (TextUtils.isEmpty(myInfo.getStatus())) {
				selfAvatar = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_avatar);
			} else {
				// Uses the same over-50-character trim after "Small" as readIntentExtras, so local
				// names match the stored file names.
				remotePath = myInfo.getStatus().length() > 50 ? myInfo
						.getStatus().substring(
								myInfo.getStatus().indexOf("Small") + 5,
								myInfo.getStatus().length())
						: myInfo.getStatus();
				fullName = Constants.imageDir + "/Small" + remotePath;
				localFile = new File(fullName);
				if (localFile.exists()) {
					selfAvatar = BitmapFactory.decodeFile(fullName, options);
				} else {
					new Thread(new AvatarLoader(this, fullName, options)).start();
				}
			}
		}

		if (TextUtils.isEmpty(friendAvatarName)) {
			friendAvatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_avatar);
		} else {
			// The literal xiaoq as avatar name selects the bundled smallq image. onCreate also
			// gives that name to its greeting message.
			if (friendAvatarName.equals("xiaoq")) {
				friendAvatar = BitmapFactory.decodeResource(getResources(),
						R.drawable.smallq);
			} else {
				fullName = Constants.imageDir + "/Small" + friendAvatarName;
				localFile = new File(fullName);
				if (localFile.exists()) {
					friendAvatar = BitmapFactory.decodeFile(fullName, options);
				} else {
					new Thread(new PrivateAvatarLoader(this, fullName, options))
							.start();
				}
			}
		}
	}

	private void initVoiceTip() {
		voiceTipView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.voice_tip, null);
		voiceTipView.setVisibility(View.INVISIBLE);
		// Uses a fixed 300 by 300 overlay that is neither focusable nor touchable, so touches pass
		// through to the chat screen while the tip shows. onDestroy removes it again.
		LayoutParams params = new LayoutParams(300, 300,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(voiceTipView, params);
	}

	// 下拉刷新加载更多聊天记录
	private void loadPreviousPage() {
		// Keeps the old row count so the restored position can be computed after older messages
		// are prepended.
		int preMsgSize = messages.size();
		messages.addAll(0, messageDao.getMessagesFrom(
				friendInfo.getPaymentMethod(), pageIndex++));
		int currentMsgSize = messages.size();
		loadingView.setVisibility(View.GONE);
		chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		adapter.notifyDataSetChanged();
		// Keeps the first previously shown message in view. For example, with 20 messages and 15
		// older ones prepended, the selection is 35 - 20 + 1 = 16. Because the header occupies
		// position 0, row 16 holds the former first message.
		chatListView.setSelection(currentMsgSize - preMsgSize + 1);
	}

	// 显示或隐藏底部面板：flag 为0时全部收起，1切换更多功能板，2切换表情板
	public void switchPanel(int flag) {
		// With both panels hidden, flag 1 or 2 opens the matching panel and flag 0 does nothing.
		// Otherwise flag 0 hides both, and flag 1 or 2 toggles its panel while hiding the other.
		// The two panels are therefore never left visible together.
		if (!emoticonVisible && !moreVisible) {
			switch (flag) {
			case 1:
				moreLayout.setVisibility(View.VISIBLE);
				moreVisible = true;
				break;
			case 2:
				emoticonsLayout.setVisibility(View.VISIBLE);
				emoticonVisible = true;
				break;
			}
		} else {
			switch (flag) {
			case 0:
				moreLayout.setVisibility(View.GONE);
				emoticonsLayout.setVisibility(View.GONE);
				// Returns the emoticon pager to its first page whenever the emoticon panel is
				// hidden, so it reopens on page one.
				inputPanelHelper.resetToFirstPage();
				emoticonVisible = false;
				moreVisible = false;
				break;
			case 1:
				if (moreVisible) {
					moreLayout.setVisibility(View.GONE);
					moreVisible = false;
				} else {
					moreLayout.setVisibility(View.VISIBLE);
					emoticonsLayout.setVisibility(View.GONE);
					inputPanelHelper.resetToFirstPage();
					emoticonVisible = false;
					moreVisible = true;
				}
				break;
			case 2:
				if (emoticonVisible) {
					emoticonsLayout.setVisibility(View.GONE);
					inputPanelHelper.resetToFirstPage();
					emoticonVisible = false;
				} else {
					emoticonsLayout.setVisibility(View.VISIBLE);
					moreLayout.setVisibility(View.GONE);
					emoticonVisible = true;
					moreVisible = false;
				}
				break;
			}
		}
	}

	public void initViews() {
		// views defined in layout xml
		titleView = (TextView) findViewById(R.id.messageTitle);

		StringBuffer sb = new StringBuffer();
		// The smallQ contact shows its bare title. Any other contact shows "title(description)",
		// with fixed placeholder text for an empty title or description.
		if (friendInfo.getCustomerName().equals(getResources().getString(R.string.smallQGuid))) {
			titleView.setText(friendInfo.getTitle());
		} else {
			if (TextUtils.isEmpty(friendInfo.getTitle()))
				sb.append("星禾用户(");
			else
				sb.append(friendInfo.getTitle()).append("(");
			if (TextUtils.isEmpty(friendInfo.getDescription()))
				sb.append("未知家务号)");
			else
				sb.append(friendInfo.getDescription()).append(")");
			titleView.setText(sb.toString());
		}

		keyboardButton = (ImageButton) findViewById(R.id.chat_keyboard);
		voiceButton = (ImageButton) findViewById(R.id.chat_voice);
		holdButton = (Button) findViewById(R.id.chat_hold);
		sendButton = (Button) findViewById(R.id.chat_send);
		pictureButton = (Button) findViewById(R.id.btnPicture);
		cameraButton = (Button) findViewById(R.id.btnCamera);
		addButton = (Button) findViewById(R.id.chat_add);
		emoticonButton = (Button) findViewById(R.id.chat_emoticon);
		inputEdit = (EditText) findViewById(R.id.chat_edit);
		contactLayout = (RelativeLayout) findViewById(R.id.chat_contact);
		functionLayout = (LinearLayout) findViewById(R.id.functionView);
		moreLayout = (LinearLayout) findViewById(R.id.chatMoreView);
		emoticonsLayout = (LinearLayout) findViewById(R.id.emoticonsView);
		loadingView = (RelativeLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading_auto, null);
		loadingView.setVisibility(View.GONE);

		cameraButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		holdButton.setOnClickListener(this);
		// The hold button gets both listeners. onTouch returns false, so click handling still runs
		// after the touch code.
		holdButton.setOnTouchListener(this);
		sendButton.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new ChatInputWatcher(this));
		inputEdit.setFilters(new InputFilter[] { new KeywordInputFilter(this) });

		// The recorder gets the handler, so it can post to it. Message 80 stops recordAnimation
		// and redraws the list.
		voiceRecorder = new VoiceHelper(this, handler);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// expression panel
		inputPanelHelper = new EmoticonViewController(this, emoticonsLayout);
		inputPanelHelper.setListener(panelListener);
		inputPanelHelper.initView();

		// emoji helper
		emojiHelper = new EmoticonSpanner(this);
		emojiHelper.setEmoticons(EmoticonManager.getInstance(this));
	}

	// 关闭聊天窗口
	public void cancel(View item) {
		finish();
	}

	// 触屏事件处理
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获得editview在窗口中的位置
			int[] l = { 0, 0 };
			inputEdit.getLocationInWindow(l);
			int top = l[1];// y
			int bottom = top + inputEdit.getHeight();
			if (ev.getY() < top || ev.getY() > bottom) {
				// 隐藏软键盘
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
			}
			break;
		}
		// Always passes the event on, so hiding the keyboard never consumes the touch.
		return super.dispatchTouchEvent(ev);
	}

	// 处理返回时的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 is RESULT_CANCELED, so a cancelled gallery pick, camera shot or
		// confirm screen changes nothing.
		if (resultCode == 0)
			return;
		// Request codes 0 and 1 come from the gallery and camera buttons and both lead to the
		// confirm screen. Code 2 comes back from that screen with the final file path.
		switch (requestCode) {
		case 0:
			if (data != null) // 相册
				startConfirmActivity(data.getData(), 0);
			break;
		case 1:
			try {
				// 相机
				startConfirmActivity(Uri.fromFile(new File(cameraPhotoPath)), 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// Reads the file path the confirm screen returns and uses it as the picture message's
			// content.
			String filename = data.getStringExtra("filePath");

			// 我自己
			final UserProfile profile = new UserProfile();
			// The task runs on its own thread, but join blocks the UI thread until it finishes.
			// Whatever it writes to profile is in place before the fields below are set.
			Thread tMe = new Thread(new SetTimeTaskOne(this, profile));
			tMe.start();
			try {
				tMe.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The sender photo uses the same over-50-character trim after "Small" as the avatar
			// code. An empty status stores an empty photo name.
			if (myInfo.getStatus() != null
					&& myInfo.getStatus().length() > 0)
				profile.setPhoto(myInfo.getStatus().length() > 50 ? myInfo
						.getStatus().substring(
								myInfo.getStatus().indexOf("Small") + 5,
								myInfo.getStatus().length())
						: myInfo.getStatus());
			else
				profile.setPhoto("");
			profile.setUsername(myInfo.getCustomerName());
			profile.setEmail(myInfo.getDescription());

			// 朋友
			profile.setPhone(friendInfo.getDescription());
			profile.setSignature(friendInfo.getCustomerName());

			// 通用
			profile.setPoints(1);
			profile.setOccupation(friendInfo.getPaymentMethod());
			profile.setHometown(friendInfo.getTitle());
			profile.setDepartment(DateUtil.format((Date) null, 19));
			profile.setRemark(DateUtil.format((Date) null, 19));
			// Age marks the kind of outgoing message here: -2 for a picture, -1 for text, and
			// whole recorded seconds for voice.
			profile.setAge(-2);
			profile.setPosition(filename);
			profile.setStatus(0);
			if (sendFlag)
				profile.setLevel(1);
			else
				profile.setLevel(-1);
			profile.setScore(0);
			profile.setRank(0);
			// Stores the message before showing it, so it is in the database before the background
			// send task starts.
			messageDao.addMessage(profile);

			messages.add(profile);
			adapter.notifyDataSetChanged();
			chatListView.setSelection(messages.size() - 1);

			// The index passed is that of the row just appended.
			uploadMessage(profile, messages.size() - 1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.chat_emoticon:
			Log.d("asd", "点击表情按钮");
			inputMethodManager.hideSoftInputFromWindow(
					emoticonsLayout.getWindowToken(), 0);
			// Normal transcript mode scrolls the list only when it is already at the bottom, so
			// opening a panel does not force a jump.
			chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			switchPanel(2);
			break;
		case R.id.chat_add:
			Log.d("asd", "点击更多按钮");
			inputMethodManager.hideSoftInputFromWindow(
					moreLayout.getWindowToken(), 0);
			chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			switchPanel(1);
			break;
		case R.id.chat_edit:
			// Disables transcript scrolling while the input box is tapped, then closes both
			// panels.
			chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			switchPanel(0);
			break;
		case R.id.chat_keyboard:
			emoticonButton.setClickable(true);
			// Shows the keyboard for text entry and swaps the voice controls for the text
			// controls. The send button stays hidden until the input watcher changes it.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			keyboardButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			emoticonButton.setVisibility(View.VISIBLE);
			holdButton.setVisibility(View.GONE);
			inputEdit.setVisibility(View.VISIBLE);
			switchPanel(0);
			inputEdit.requestFocus();
			sendButton.setVisibility(View.GONE);
			break;
		case R.id.chat_voice:
			// Voice mode disables and hides the emoticon button and replaces the input box with
			// the hold-to-talk button.
			emoticonButton.setClickable(false);
			emoticonButton.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			voiceButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			inputEdit.setVisibility(View.GONE);
			switchPanel(0);
			sendButton.setVisibility(View.GONE);
			holdButton.setVisibility(View.VISIBLE);
			break;
		case R.id.chat_contact:
			intent = new Intent(this, ServiceDetailsActivity.class);
			intent.putExtra("guid", friendInfo.getCustomerName());
			this.startActivity(intent);
			break;
		case R.id.chat_send:
			// The send button is hidden and the voice button shown even when the input is empty
			// and nothing is sent.
			sendButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(inputEdit.getText())) {
				// 自己
				String content = emojiHelper.toPlainText(inputEdit
						.getText());
				final UserProfile profile = new UserProfile();
				Thread tMe = new Thread(new SetTimeTaskTwo(this, profile));
				tMe.start();
				try {
					tMe.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (myInfo.getStatus() != null
						&& myInfo.getStatus().length() > 0)
					profile.setPhoto(myInfo.getStatus().length() > 50 ? myInfo
							.getStatus().substring(
									myInfo.getStatus().indexOf("Small") + 5,
									myInfo.getStatus().length())
							: myInfo.getStatus());
				else
					profile.setPhoto("");
				profile.setUsername(myInfo.getCustomerName());
				profile.setEmail(myInfo.getDescription());

				// 朋友
				profile.setPhone(friendInfo.getDescription());
				profile.setSignature(friendInfo.getCustomerName());

				// 通用
				profile.setPoints(1);
				profile.setOccupation(friendInfo.getPaymentMethod());
				profile.setHometown(friendInfo.getTitle());
				profile.setDepartment(DateUtil.format((Date) null, 19));
				profile.setAge(-1);
				profile.setRemark(DateUtil.format((Date) null, 19));
				profile.setPosition(content);
				profile.setScore(0);
				if (sendFlag)
					profile.setLevel(1);
				else
					profile.setLevel(-1);
				profile.setRank(0);

				messageDao.addMessage(profile);

				messages.add(profile);
				adapter.notifyDataSetChanged();
				chatListView.setSelection(messages.size() - 1);
				// Clears the input only after the message is stored and appended.
				inputEdit.setText("");
				uploadMessage(profile, messages.size() - 1);
			}
			break;
		case R.id.btnPicture:
			Log.d("asd", "相册按钮");
			intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 0);
			// Closes the panels right after launching the picker, so they are gone when the screen
			// returns.
			switchPanel(0);
			break;
		case R.id.btnCamera:
			Log.d("asd", "拍照按钮");
			Uri uri;
			// Without mounted external storage no photo path is set, and only a toast is shown.
			if (isSdcardMounted()) {
				// photoDir has no trailing separator, so one is put before the photo name.
				cameraPhotoPath = photoDir + "/" + createPhotoName();
				uri = Uri.fromFile(new File(cameraPhotoPath));
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 1);
			} else {
				ToastUtil.show(this, R.string.sdcard_error);
			}
			switchPanel(0);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_private);
		// Removes the window background, so only the layout's own backgrounds are drawn.
		getWindow().setBackgroundDrawable(null);

		// Order matters: contact data must be read before avatars and the title, initViews creates
		// loadingView for initChatList, and loadHistory fills messages before the adapter is
		// built.
		readIntentExtras();
		loadAvatars();
		initViews();
		loadHistory();
		initChatList();
		initVoiceTip();

		Intent intent = new Intent(this, XmppService.class);
		intent.putExtra("username", friendInfo.getPaymentMethod());
		intent.putExtra("myrname", myInfo.getTitle());
		intent.putExtra("myname", myInfo.getPaymentMethod());
		// The Messenger wraps the handler, so messages the service posts run on the main thread
		// through that handler.
		intent.putExtra("messenger", new Messenger(handler));
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		// register network receiver
		networkReceiver = new NetworkReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Listens for connectivity changes. The receiver is unregistered in onDestroy.
		registerReceiver(networkReceiver, intentFilter);

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// set all messages state(new) to old
		messageDao.setMessageState(friendInfo.getPaymentMethod(), 0);
		NotificationHelper.getInstance(this).cancel(
				friendInfo.getPaymentMethod());
		
		// For the smallQ contact, a greeting is appended to the in-memory list only. It is not
		// passed to messageDao, so it is rebuilt on each open.
		if (friendInfo.getCustomerName().equals(getResources().getString(R.string.smallQGuid))) {
			UserProfile qMessage = new UserProfile();
			qMessage.setPhoto("xiaoq");
			qMessage.setUsername(friendInfo.getPaymentMethod());
			qMessage.setPoints(1);
			qMessage.setOccupation(friendInfo.getPaymentMethod());
			qMessage.setHometown(friendInfo.getTitle());
			qMessage.setDepartment(DateUtil.format((Date) null, 19));
			qMessage.setAge(-1);
			qMessage.setRemark(DateUtil.format((Date) null, 19));
			qMessage.setPosition(getResources().getString(R.string.smallQTitleMessage));
			qMessage.setScore(0);
			qMessage.setLevel(0);
			qMessage.setRank(0);
			messages.add(qMessage);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes in reverse what onCreate and initVoiceTip set up: the recorder, the overlay view,
		// the service binding and the receiver.
		voiceRecorder.release();
		windowManager.removeView(voiceTipView);
		unbindService(serviceConnection);
		unregisterReceiver(networkReceiver);
		if (friendAvatar != null)
			friendAvatar.isRecycled();
		if (selfAvatar != null)
			selfAvatar.isRecycled();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		long voiceDuration;
		switch (event.getAction()) {
		// A press on the hold button starts an .amr recording named from the current time, notes
		// the start time and starts the record animation in the overlay tip.
		case MotionEvent.ACTION_DOWN:
			if (id == R.id.chat_hold) {
				if (voiceTipView.isShown()) {
					voiceTipView.setVisibility(View.GONE);
				}
				recordName = DateUtil.format((Date) null, 14);
				voiceRecorder
						.startRecording(recordName + ".amr");
				pressStartTime = System.currentTimeMillis();
				holdButton.setBackgroundResource(R.drawable.btn_hold_bg_pressed);
				holdButton.setText(getResources().getString(R.string.hold_send));
				voiceTipView.setBackgroundResource(R.anim.record_voice);
				recordAnimation = (AnimationDrawable) voiceTipView
						.getBackground();
				recordAnimation.start();
				voiceTipView.setVisibility(View.VISIBLE);
				isRecordingInside = true;
			}
			// falls through: a press is also checked against the button position
		case MotionEvent.ACTION_MOVE: {
			int[] l = { 0, 0 }; // (x, y)
			holdButton.getLocationInWindow(l);
			int top = l[1];// y
			// Uses raw screen y against the button's top in the window, so only vertical position
			// decides whether the recording is kept.
			if (event.getRawY() < top) {
				if (recordAnimation != null && recordAnimation.isRunning()) {
					recordAnimation.stop();
				}
				voiceTipView
						.setBackgroundResource(R.drawable.dialog_cancle);
				voiceTipView.setVisibility(View.VISIBLE);
				isRecordingInside = false;
			} else {
				voiceTipView.setBackgroundResource(R.anim.record_voice);
				voiceTipView.setVisibility(View.VISIBLE);
				if (recordAnimation != null && !recordAnimation.isRunning()) {
					recordAnimation = (AnimationDrawable) voiceTipView
							.getBackground();
					recordAnimation.start();
				}
				isRecordingInside = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (id == R.id.chat_hold) {
				// Measures the press from pressStartTime. Any press under 1000 ms shows the
				// short-recording image, leaves the button disabled, and asks the handler to
				// re-enable it 500 ms later.
				voiceDuration = System.currentTimeMillis() - pressStartTime;
				recordDuration = voiceDuration;
				holdButton.setEnabled(false);
				holdButton
						.setBackgroundResource(R.drawable.btn_hold_bg_normal);
				holdButton.setText(getResources().getString(
						R.string.hold_talk));
				voiceRecorder.stopRecording();
				if (voiceDuration < 1000) {
					voiceTipView
							.setBackgroundResource(R.drawable.record_short);
					voiceTipView.setVisibility(View.VISIBLE);
					isRecordingInside = false;
					handler.sendEmptyMessageDelayed(91, 500);
					break;
				}
				voiceTipView.setVisibility(View.GONE);
				// A release outside the button area discards the file through deleteRecording. A
				// release inside builds and sends a voice message.
				if (isRecordingInside) {
					final UserProfile profile = new UserProfile();
					Thread tMe = new Thread(new SetTimeTaskThree(this, profile));
					tMe.start();
					try {
						tMe.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (myInfo.getStatus() != null
							&& myInfo.getStatus().length() > 0)
						profile.setPhoto(myInfo.getStatus().length() > 50 ? myInfo
								.getStatus().substring(
										myInfo.getStatus().indexOf("Small") + 5,
										myInfo.getStatus().length())
								: myInfo.getStatus());
					else
						profile.setPhoto("");
					profile.setUsername(myInfo.getCustomerName());
					profile.setEmail(myInfo.getDescription());

					// 朋友
					profile.setPhone(friendInfo.getDescription());
					profile.setSignature(friendInfo.getCustomerName());

					// 通用
					profile.setPoints(1);
					profile.setOccupation(friendInfo.getPaymentMethod());
					profile.setHometown(friendInfo.getTitle());
					profile.setDepartment(DateUtil.format((Date) null, 19));
					profile.setRemark(DateUtil.format((Date) null, 19));
					// Stores whole seconds, truncated: a press of 2500 ms gives age 2. Because
					// presses under 1000 ms stop earlier, a stored voice message always has age 1
					// or more.
					profile.setAge((int) (voiceDuration / 1000));
					// The stored path is audioDir joined with the same timestamp name that was
					// given to startRecording.
					profile.setPosition(Constants.audioDir + "/" + recordName
							+ ".amr");
					if (sendFlag)
						profile.setLevel(1);
					else
						profile.setLevel(-1);
					profile.setScore(0);
					profile.setRank(0);

					messageDao.addMessage(profile);

					messages.add(profile);
					adapter.notifyDataSetChanged();
					chatListView.setSelection(messages.size() - 1);
					uploadMessage(profile, messages.size() - 1);
				} else {
					voiceRecorder.deleteRecording();
				}
				holdButton.setEnabled(true);
			}
		default:
			break;
		}
		// Returns false so the button's own press handling and its click listener still receive
		// the events.
		return false;
	}

	/**
	 * Set on each press of the hold button and read on release to get the recording's length.
	 */
	private long pressStartTime = 0L;
	/**
	 * True while the finger is at or below the hold button's top edge. Only a release with this
	 * still true keeps the recording.
	 */
	private boolean isRecordingInside = false;

}
