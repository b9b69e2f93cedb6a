package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ContactInfo;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.EmoticonManager;
import com.brinero.jiawu.overall.util.EmoticonSpanner;
import com.brinero.jiawu.overall.view.ActionMenu;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 私聊
 */
public class MessageMainActivity extends Activity {
	/**
	 * Header rows of the list, found in onCreate only when a user GUID is stored; until then they
	 * stay null.
	 */
	private RelativeLayout qEmptyLayout;
	private RelativeLayout messageEmptyLayout;
	private RelativeLayout systemEmptyLayout;
	private RelativeLayout lifeEmptyLayout;

	private TextView qCountView;
	private TextView qContentView;
	private TextView qTimeView;
	private TextView systemCountView;
	private TextView systemContentView;
	private TextView systemTimeView;
	private TextView lifeCountView;
	private TextView lifeContentView;
	private TextView lifeTimeView;

	/**
	 * Built in initListView, which onCreate calls only when a user GUID is stored.
	 */
	PullRefreshListView listView = null;
	MessageListAdapter adapter = null;
	EmoticonSpanner textFormatter;
	Bitmap defaultAvatar = null;
	private BitmapFactory.Options decodeOptions = null;
	ImageLoader preferenceHelper = null;
	ActionMenu popupMenu = null;
	private List menuLabels = new ArrayList();
	private List menuItems = new ArrayList();
	/**
	 * One formatter shared by the three summary methods; each applies its own pattern right before
	 * formatting, so none depends on a pattern left by another.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat();
	MessageManager dataSource = new MessageManager(this);
	/**
	 * Backing list for adapter. It is cleared and refilled in place rather than replaced, so the
	 * adapter keeps seeing the same list.
	 */
	List<ContactInfo> items = null;
	private String userGuid = null;

	int type = 2;
	Handler handler = new MessageHandler(this);

	private void loadDefaultAvatar() {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 1;
		defaultAvatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar);
	}

	/**
	 * The footer is removed after the adapter is set, so this list never shows a load-more footer.
	 */
	private void initListView() {
		adapter = new MessageListAdapter(this, this);
		listView = (PullRefreshListView) findViewById(R.id.message_ListView);
		listView.setBackgroundDrawable(null);
		listView.addHeaderTip();
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new MessagePrivateItemClickListener(
				this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(
				this));
		listView.removeFooterView(listView.footerLayout);
	}

	/**
	 * Clears before adding so repeated refreshes do not duplicate rows, then tells the adapter.
	 */
	final void refreshList() {
		items.clear();
		items.addAll(dataSource.getMessages());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Labels and listeners are matched by index: the first label goes with
	 * MessageClearClickListener, the second with MessageClearConfirmListener.
	 */
	private void initMenu() {
		popupMenu = new ActionMenu(this);
		menuLabels.add(getResources().getString(R.string.del_conversation));
		menuLabels.add(getResources().getString(R.string.clearAll));
		popupMenu.setTexts(menuLabels);

		menuItems.add(new MessageClearClickListener(this));
		menuItems.add(new MessageClearConfirmListener(this));
		popupMenu.setListeners(menuItems);
	}

	/**
	 * The dialog is shown before its window content is set, so that getWindow returns the window
	 * the custom layout goes into.
	 */
	private void showExitDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		TextView tv_dialog_title = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		TextView tv_dialog_context = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		tv_dialog_title.setText("提示");
		tv_dialog_context.setText("      您确定要退出示例助手吗？         ");
		Button btn_Y = (Button) window.findViewById(R.id.btn_Y);
		btn_Y.setOnClickListener(new MessageExitDialogCancelListener(this, dlg));
		Button btn_N = (Button) window.findViewById(R.id.btn_N);
		btn_N.setOnClickListener(new DialogCancelListener(this, dlg));
	}

	/**
	 * The pending summary list holds the content at index 0, a time string at index 1 and an
	 * unread count string at index 2. A null list shows the hint text and hides the time and
	 * count.
	 */
	final void updateQSummary() {
		smallQData = dataSource.getPendingMessages();
		if (smallQData != null) {
			qContentView.setText(textFormatter.toSpannable(
					(CharSequence) smallQData.get(0), 0.5));
			String str2 = (String) smallQData.get(1);
			// A missing time falls back to the current time, so the row shows today's time instead
			// of nothing.
			if (str2 == null)
				str2 = DateUtil.format((Date) null, 19);
			Date date = DateUtil.parse(str2, 19);
			String timeStr = "";
			if (date != null) {
				// The local calendar day of the message is compared with today's.
				int num1 = (int) ((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 86400000L);
				long now = System.currentTimeMillis();
				int num2 = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);

				// The difference in whole days: 1 is "yesterday", even across a month's end.
				int diff = num2 - num1;
				switch (diff) {
				case 0:
					// A difference of 0 can still come from a different month, so the first 10
					// characters are checked too. Only an exact match shows the clock time.
					if (str2.subSequence(0, 10).equals(
							DateUtil.format((Date) null, 10))) {
						dateFormat.applyPattern("HH:mm");
					} else {
						dateFormat.applyPattern("yy-MM-dd");
					}
					timeStr = dateFormat.format(date);
					break;
				case 1:
					dateFormat.applyPattern("HH:mm");
					timeStr = "昨天 " + dateFormat.format(date);
					break;
				default:
					dateFormat.applyPattern("yy-MM-dd");
					timeStr = dateFormat.format(date);
				}
			}
			qTimeView.setText(timeStr);
			qTimeView.setVisibility(View.VISIBLE);
			// A count of "0" hides the badge. Any other value must parse as an int, or parseInt
			// throws.
			if (((String) smallQData.get(2)).equals("0")) {
				qCountView.setVisibility(View.INVISIBLE);
			} else {
				int smallQCount = Integer.parseInt((String) smallQData.get(2));
				// Counts above 99 are written back into the list as "99", so the badge never shows
				// more than two digits; for example, 150 shows as 99.
				if (smallQCount > 99) {
					smallQData.set(2, "99");
				}
				qCountView.setText((CharSequence) smallQData.get(2));
				qCountView.setVisibility(View.VISIBLE);
			}
		} else {
			qCountView.setVisibility(View.INVISIBLE);
			qContentView.setText(getResources().getString(
					R.string.smallQTitleHite));
			qTimeView.setVisibility(View.GONE);
		}
	}

	private List smallQData = null;

	/**
	 * Same layout and time rules as updateQSummary, fed by the sent messages, without emoticon
	 * formatting.
	 */
	final void updateSystemSummary() {
		systemData = dataSource.getSentMessages();
		if (systemData != null) {
			systemContentView.setText((CharSequence) systemData.get(0));
			String str2 = (String) systemData.get(1);
			if (str2 == null)
				str2 = DateUtil.format((Date) null, 19);
			Date date = DateUtil.parse(str2, 19);
			String timeStr = "";
			if (date != null) {
				int num1 = (int) ((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 86400000L);
				long now = System.currentTimeMillis();
				int num2 = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);

				int diff = num2 - num1;
				switch (diff) {
				case 0:
					if (str2.subSequence(0, 10).equals(
							DateUtil.format((Date) null, 10))) {
						dateFormat.applyPattern("HH:mm");
					} else {
						dateFormat.applyPattern("yy-MM-dd");
					}
					timeStr = dateFormat.format(date);
					break;
				case 1:
					dateFormat.applyPattern("HH:mm");
					timeStr = "昨天 " + dateFormat.format(date);
					break;
				default:
					dateFormat.applyPattern("yy-MM-dd");
					timeStr = dateFormat.format(date);
				}
			}
			systemTimeView.setText(timeStr);
			systemTimeView.setVisibility(View.VISIBLE);
			if (((String) systemData.get(2)).equals("0")) {
				systemCountView.setVisibility(View.INVISIBLE);
			} else {
				int smallQCount = Integer.parseInt((String) systemData.get(2));
				if (smallQCount > 99) {
					systemData.set(2, "99");
				}
				systemCountView.setText((CharSequence) systemData.get(2));
				systemCountView.setVisibility(View.VISIBLE);
			}
		} else {
			systemCountView.setVisibility(View.INVISIBLE);
			systemContentView.setText(getResources().getString(
					R.string.message_systemHite));
			systemTimeView.setVisibility(View.GONE);
		}
	}

	private List systemData = null;

	/**
	 * Same layout and time rules as updateQSummary, fed by the failed messages.
	 */
	final void updateLifeSummary() {
		lifeData = dataSource.getFailedMessages();
		if (lifeData != null) {
			lifeContentView.setText((CharSequence) lifeData.get(0));
			String str2 = (String) lifeData.get(1);
			if (str2 == null)
				str2 = DateUtil.format((Date) null, 19);
			Date date = DateUtil.parse(str2, 19);
			String timeStr = "";
			if (date != null) {
				int num1 = (int) ((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 86400000L);
				long now = System.currentTimeMillis();
				int num2 = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);

				int diff = num2 - num1;
				switch (diff) {
				case 0:
					if (str2.subSequence(0, 10).equals(
							DateUtil.format((Date) null, 10))) {
						dateFormat.applyPattern("HH:mm");
					} else {
						dateFormat.applyPattern("yy-MM-dd");
					}
					timeStr = dateFormat.format(date);
					break;
				case 1:
					dateFormat.applyPattern("HH:mm");
					timeStr = "昨天 " + dateFormat.format(date);
					break;
				default:
					dateFormat.applyPattern("yy-MM-dd");
					timeStr = dateFormat.format(date);
				}
			}
			lifeTimeView.setText(timeStr);
			lifeTimeView.setVisibility(View.VISIBLE);
			if (((String) lifeData.get(2)).equals("0")) {
				lifeCountView.setVisibility(View.INVISIBLE);
			} else {
				int smallQCount = Integer.parseInt((String) lifeData.get(2));
				if (smallQCount > 99) {
					lifeData.set(2, "99");
				}
				lifeCountView.setText((CharSequence) lifeData.get(2));
				lifeCountView.setVisibility(View.VISIBLE);
			}
		} else {
			lifeCountView.setVisibility(View.INVISIBLE);
			lifeContentView.setText(getResources().getString(
					R.string.lifesysteminfohite));
			lifeTimeView.setVisibility(View.GONE);
		}
	}

	private List lifeData = null;

	/**
	 * Both receivers registered in onCreate are unregistered here before the activity finishes.
	 */
	public void closeActivity() {
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(searchReceiver);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_main);
		getWindow().setBackgroundDrawable(null);
		Log.i("MessageMainActivity", "onCreate...");
		// The receivers are registered before the user check, so they exist even when no user GUID
		// is stored.
		refreshReceiver = new RefreshListReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshListView");
		registerReceiver(refreshReceiver, filter);

		searchReceiver = new SearchListReceiver(this);
		IntentFilter searchFilter = new IntentFilter();
		searchFilter.addAction("SearchListView");
		registerReceiver(searchReceiver, searchFilter);

		items = new ArrayList();
		final PrefsHelper preferences = new PrefsHelper(this);
		userGuid = preferences.getString("userGuid", null);
		
		// Without a stored user GUID no views, adapter or listeners are set up.
		if (userGuid != null) {
			loadDefaultAvatar();
			initListView();
			initMenu();

			preferenceHelper = new ImageLoader(this);

			textFormatter = new EmoticonSpanner(this);
			textFormatter.setEmoticons(EmoticonManager.getInstance(this));
			// The header views come from the list's header, so initListView must run first.
			qEmptyLayout = (RelativeLayout)listView.headerView.findViewById(R.id.smallQNope);
			messageEmptyLayout = (RelativeLayout)listView.headerView.findViewById(R.id.messageNope);
			systemEmptyLayout = (RelativeLayout)listView.headerView.findViewById(R.id.systemNope);
            lifeEmptyLayout =(RelativeLayout)listView.headerView.findViewById(R.id.lifeNope);
			
			qCountView = (TextView)listView.headerView.findViewById(R.id.qCount);
			qContentView = (TextView)listView.headerView.findViewById(R.id.qContent);
			qTimeView = (TextView)listView.headerView.findViewById(R.id.qTimeView);
			systemCountView = (TextView)listView.headerView.findViewById(R.id.systemCount);
			systemContentView = (TextView)listView.headerView.findViewById(R.id.systemContent);
			systemTimeView = (TextView)listView.headerView.findViewById(R.id.systemTime);
            lifeCountView = (TextView)listView.headerView.findViewById(R.id.lifeCount);
            lifeContentView=(TextView)listView.headerView.findViewById(R.id.lifeContent);
            lifeTimeView=(TextView)listView.headerView.findViewById(R.id.lifeTime);
			qEmptyLayout.setOnClickListener(new SmallQClickListener(
					this));
			messageEmptyLayout
					.setOnClickListener(new MessagePlanClickListener(this));
			systemEmptyLayout.setOnClickListener(new MessageSystemClickListener(
					this));
			lifeEmptyLayout.setOnClickListener(new MessageSystemLifeClickListener(this));
			// Polls the system notices, then reloads the rows and summaries as a new message does.
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					new MessageManager(MessageMainActivity.this).refresh(userGuid);
					sendBroadcast(new Intent("RefreshListView"));
				}
			});
		}
	}

	private RefreshListReceiver refreshReceiver = null;
	private SearchListReceiver searchReceiver = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Shows the exit confirmation and consumes the key, so only the dialog decides.
		case KeyEvent.KEYCODE_BACK:// 返回键弹出退出确认框

			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("MessageMainActivity", "MessageMainActivity onResume...");
		// Reloads the rows and all three summaries on every resume, then refreshes the adapter
		// once.
		items.clear();
		items.addAll(dataSource.getMessages());
		updateQSummary();
		updateSystemSummary();
		updateLifeSummary();
		adapter.notifyDataSetChanged();
	}

}
