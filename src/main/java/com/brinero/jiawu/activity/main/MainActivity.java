/*
 * Hosts the app's four bottom-tab screens inside one ActivityGroup, swapping each child activity's
 * decor view into mainContainer through the LocalActivityManager and tinting the matching tab.
 * currentTab is shared by the tab methods so that tapping the open tab does not rebuild it.
 * onCreate registers four broadcast receivers that onDestroy unregisters, and it starts the
 * upgrade check, push setup and the background tasks. Upgrade progress arrives as numeric event
 * codes in handleUpdateEvent, and each one-shot location fix is copied into Apps. onNewIntent
 * routes logout, "another_login" and the notify codes 1 to 4 to the right tab or dialog.
 */
package com.brinero.jiawu.activity.main;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageMainActivityNew;
import com.brinero.jiawu.activity.message.MessageMainActivity;
import com.brinero.jiawu.activity.message.TabListActivity;
import com.brinero.jiawu.activity.requirement.OrderListMainActivity;
import com.brinero.jiawu.activity.service.ServiceMainActivity;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.helper.UpgradeHelper;
import com.brinero.jiawu.overall.service.NetworkChangeReceiver;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings( { "deprecation", "unchecked" })
public class MainActivity extends ActivityGroup implements AMapLocationListener {
	// Assigned in onCreate to the newest instance, so other code can reach the running activity
	// statically.
	public static MainActivity instance = null;
	// The upgrade check in onCreate runs only while this is 0.
	public static int startupFlag = 0;

    private LinearLayout mainContainer;

	private ImageView imgService;
	private ImageView imgMessage;
	private ImageView imgAddressBook;
	private ImageView imgSetting;

	private LinearLayout serviceTabLayout;
	private LinearLayout messageTabLayout;
	private LinearLayout addressTabLayout;
	private LinearLayout settingTabLayout;

	private TextView tvService;
	private TextView tvMessage;
	private TextView tvAddressBook;
	private TextView tvSetting;

    // Which screen is shown: 1 home, 2 message, 3 address book and 0 before any tab or after
    // settings. Settings also stores 0, so the next tap on any tab rebuilds it.
    int currentTab;

	TextView noticeCount;
	
	private TextView messageCount;



    // Set in onCreate and handed to UpgradeHelper together with the handler below.
    public static DownloadManager downloadManager;
	private NotificationManager notificationManager;
	private UpgradeHelper updateHelper;
 	private ProgressBar progressBar;
	private TextView progressText;

    WorkBusiness contactManager;

    double latitude, longitude;
	String city;
	private LocationManagerProxy locationManager;
	private ThreadPoolManager sessionHelper;


	AlertDialog anotherLoginDialog;

    // Passed to UpgradeHelper in onCreate, so the upgrade flow reports back through it.
    Handler handler = new MainHandler(this);
    private UserRepository userSession;

	// Fetches the progress bar and message view from updateHelper on the first call and caches
	// them, then writes the value twice: 42 sets the bar to 42 and the text to "42%".
	private void updateDownloadProgress(int progress) {
		if (progressBar == null) {
			progressBar = updateHelper.getProgressBar();
		}
		if (progressText == null)
			progressText = updateHelper.getMessageView();

		progressBar.setProgress(progress);
		progressText.setText(new StringBuilder(String.valueOf(progress)).append(
				"%").toString());
	}

	// Acts on an upgrade event code. Codes 4, 0, 2, 5, 6 and 7 all use updateHelper, which exists
	// only when onCreate created it (startupFlag 0 and a network). Code 8 only shows a toast, and
	// unknown codes do nothing.
	final void handleUpdateEvent(int event, int progress) {
		switch (event) {
		case 4:
			updateHelper.showUpdateDialog(this);
			break;

		case 0:
			updateHelper.finish();
			break;

		case 2:
			updateHelper.finish();
			break;
		case 5:
			updateDownloadProgress(progress);
			break;
		case 6:
			// Starts the installer from the helper's intent, then finishes this activity so the
			// install can replace the running app.
			Intent intent = updateHelper.getInstallIntent();
			startActivity(intent);
			finish();
			break;
		// The toast tells the user the app is closing and must be run again to force the upgrade;
		// the helper and this activity are both ended.
		case 7:
			ToastUtil.show(MainActivity.this, "程序退出，请再次运行并强制升级~！");
			updateHelper.finish();
			finish();
			break;
		case 8:
			ToastUtil.show(this, "上传我的位置信息失败");
			break;
		default:
			break;
		}
	}

	// Gives the chosen tab the red text color and the selected state on its layout and icon, and
	// resets the other three. The accepted ids are 1 service, 2 message, 4 settings and 5 address
	// book; 3 or any other value changes nothing.
	private void highlightTab(int tabId) {
		switch (tabId) {
		case 1:
			tvService.setTextColor(getResources().getColor(R.color.home_txt_red));
			tvMessage.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvAddressBook.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvSetting.setTextColor(getResources().getColor(R.color.txt_deep_grey));

			serviceTabLayout.setSelected(true);
			messageTabLayout.setSelected(false);
			addressTabLayout.setSelected(false);
			settingTabLayout.setSelected(false);
			
			imgService.setSelected(true);
			imgMessage.setSelected(false);
			imgAddressBook.setSelected(false);
			imgSetting.setSelected(false);
			break;
		case 2:
			serviceTabLayout.setSelected(false);
			messageTabLayout.setSelected(true);
			addressTabLayout.setSelected(false);
			settingTabLayout.setSelected(false);
			
			tvService.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvMessage.setTextColor(getResources().getColor(R.color.home_txt_red));
			tvAddressBook.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvSetting.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			
			imgService.setSelected(false);
			imgMessage.setSelected(true);
			imgAddressBook.setSelected(false);
			imgSetting.setSelected(false);
			break;
		case 4:
			serviceTabLayout.setSelected(false);
			messageTabLayout.setSelected(false);
			addressTabLayout.setSelected(false);
			settingTabLayout.setSelected(true);
			
			
			tvService.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvMessage.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvAddressBook.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvSetting.setTextColor(getResources().getColor(R.color.home_txt_red));
			
			imgService.setSelected(false);
			imgMessage.setSelected(false);
			imgAddressBook.setSelected(false);
			imgSetting.setSelected(true);
			break;
		case 5:
			serviceTabLayout.setSelected(false);
			messageTabLayout.setSelected(false);
			addressTabLayout.setSelected(true);
			settingTabLayout.setSelected(false);
			
			tvService.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvMessage.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			tvAddressBook.setTextColor(getResources().getColor(R.color.home_txt_red));
			tvSetting.setTextColor(getResources().getColor(R.color.txt_deep_grey));
			
			imgService.setSelected(false);
			imgMessage.setSelected(false);
			imgAddressBook.setSelected(true);
			imgSetting.setSelected(false);
			break;
		default:
			break;
		}
	}

	// Runs a MainListLoadTask on the shared pool; sessionHelper is set in initViews, so this must
	// come after it.
	private void registerSessionListener() {
		sessionHelper.execute(new MainListLoadTask(this));
 	}

	// The isShowing guard stops a second "another_login" intent from rebuilding a dialog that is
	// already open. The dialog is created in initViews, which must have run.
	private void showAnotherLoginDialog() {
		if (!anotherLoginDialog.isShowing()) {
			anotherLoginDialog.show();
			Window window = anotherLoginDialog.getWindow();
			// Set after show(), so the custom layout replaces the content the AlertDialog installs
			// when it is first shown.
			window.setContentView(R.layout.dialog);// 设置弹出框加载的布局
			anotherLoginDialog.setCanceledOnTouchOutside(false);
			TextView dialogTitle = (TextView) window
					.findViewById(R.id.tv_dialog_title);
			TextView dialogContent = (TextView) window
					.findViewById(R.id.tv_dialog_context);
			dialogTitle.setText("提示");
			dialogContent.setText(R.string.another_login);
			Button btnYes = (Button) window.findViewById(R.id.btn_Y);
			btnYes.setText("登录");
			btnYes.setOnClickListener(new LogoutConfirmListener(this));
			Button btnNo = (Button) window.findViewById(R.id.btn_N);
			btnNo.setText("取消");
			btnNo.setOnClickListener(new PopupCancelListener(this));
		}
	}

    // Queues a MainLocationCheckTask on the shared thread pool, off the UI thread.
    private void uploadLocation() {
		ThreadPoolManager.getInstance().execute(new MainLocationCheckTask(this));
	}

    // Looks up every tab view and builds the helpers the tab methods rely on. It needs
    // setContentView and initScreenSize to have run first.
    private void initViews() {
		anotherLoginDialog = new AlertDialog.Builder(MainActivity.this)
				.create();
		tvService = (TextView) findViewById(R.id.tv_service);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		messageCount = (TextView) findViewById(R.id.message_count);
		noticeCount = (TextView) findViewById(R.id.notice_count);
		tvAddressBook = (TextView) findViewById(R.id.tv_adrbook);
		tvSetting = (TextView) findViewById(R.id.tv_setting);

		serviceTabLayout=(LinearLayout)findViewById(R.id.rlay_tab_service_home);
		messageTabLayout=(LinearLayout)findViewById(R.id.rlay_tab_message_home);
		addressTabLayout=(LinearLayout)findViewById(R.id.rlay_tab_address_home);
		settingTabLayout=(LinearLayout)findViewById(R.id.rlay_tab_setting_home);

        // Each of the four tabs gets a quarter of the screen width; on a 1080-pixel screen each is
        // 270 wide. It reads the value that initScreenSize stored.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		serviceTabLayout.setLayoutParams(params);
		messageTabLayout.setLayoutParams(params);
		addressTabLayout.setLayoutParams(params);
		settingTabLayout.setLayoutParams(params);
		
		mainContainer = (LinearLayout) findViewById(R.id.main_container_view);
		
		imgService = (ImageView) findViewById(R.id.img_service);
		imgMessage=(ImageView)findViewById(R.id.img_message);
		imgAddressBook=(ImageView)findViewById(R.id.img_adrbook);
		imgSetting=(ImageView)findViewById(R.id.img_setting);

        // Every login check in the tab methods and in onResume goes through this repository.
        userSession = new UserRepository(this);
		imgService.setSelected(true);
		serviceTabLayout.setSelected(true);
		sessionHelper = ThreadPoolManager.getInstance();
		contactManager = new WorkBusiness(this);

	}

	// Stores the display size in the shared Constants so other screens and the tab layout can read
	// it.
	private void initScreenSize() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Constants.screenWidth = wm.getDefaultDisplay().getWidth();
		Constants.screenHeight = wm.getDefaultDisplay().getHeight();
		Log.i("ChartLineView", "WIDTH_SCREEN" + Constants.screenWidth);
		Log.i("ChartLineView", "HEIGHT_SCREEN" + Constants.screenHeight);

	}

	// Builds a new dialog on each Back press; the two buttons get listeners that hold this
	// activity and the dialog.
	private void showExitDialog() {

		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog);// 设置弹出框加载的布局
		alertDialog.setCanceledOnTouchOutside(false);
		TextView dialogTitle = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		TextView dialogContent = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		dialogTitle.setText("提示");
		dialogContent.setText("      您确定要退出星桥助手吗？         ");
		Button btnYes = (Button) window.findViewById(R.id.btn_Y);
		btnYes.setOnClickListener(new DialogConfirmListener(this, alertDialog));
		Button btnNo = (Button) window.findViewById(R.id.btn_N);
		btnNo.setOnClickListener(new DialogDismissListener2(this, alertDialog));

	}
	
	// Only finishes this activity; the started service and any pool tasks are not stopped here.
	public void exitApp() {
		MainActivity.this.finish();

	}
	
	// Created in onCreate, so broadcastSearchName must not be called before it.
	private List searchNames = null;
	private int searchIndex = 0;
	private MessageManager messageManager = null;
	// Each call broadcasts one name under the "SearchListView" action, stepping through the cached
	// list. With a new list [a, b], calls send a, b, "" and then start again from a. An empty
	// string marks the end of a pass, or a new list that is empty. Nothing is sent when
	// getAllMessages returns null. The method is synchronized because searchNames and searchIndex
	// are shared state between calls.
	public synchronized void broadcastSearchName() {
		List allMessageNames = messageManager.getAllMessages();
		if (allMessageNames != null) {
			String resultName = null;
			if (searchNames.equals(allMessageNames)) {
				if (searchIndex >= searchNames.size()) {
					resultName = "";
					searchIndex = 0;
				} else {
					resultName = (String) searchNames.get(searchIndex++);
				}
			} else {
				searchNames.clear();
				searchNames.addAll(allMessageNames);
				searchIndex = 0;
				resultName = searchNames.isEmpty() ? "" : (String) searchNames.get(searchIndex++);
			}
			Intent searchListViewIntent = new Intent();
			searchListViewIntent.setAction("SearchListView");
			searchListViewIntent.putExtra("name", resultName);
			MainActivity.this.sendBroadcast(searchListViewIntent);
		}
	}
	
	// The order of steps matters: content view, managers, receivers and the search list first,
	// then the screen size, views, the first tab, the network receiver, the upgrade check, the
	// pool task, push setup and the service.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(com.brinero.jiawu.R.layout.activity_main);
		getWindow().setBackgroundDrawable(null);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification with id 1001, if any, when the main screen opens.
		notificationManager.cancel(1001);
		instance = this;
		messageManager = new MessageManager(this);

		ThreadPoolManager.getInstance().execute(new MainDataLoadTask(this));

		JPushInterface.setDebugMode(true); //打开debug
	    JPushInterface.init(this);
	   
	    refreshReceiver = new RefreshListReceiver(this);
	    IntentFilter refreshFilter = new IntentFilter();
	    refreshFilter.addAction("RefreshListView");
	    this.registerReceiver(refreshReceiver, refreshFilter);

	    updateReceiver = new UpdateRefreshReceiver(this);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("UpdateAndRefreshListView");
		this.registerReceiver(updateReceiver, updateFilter);
		anotherLoginReceiver = new AnotherLoginReceiver(this);
		this.registerReceiver(anotherLoginReceiver, new IntentFilter("com.brinero"));

		ShareSDK.initSDK(this);
		
		// Starts empty, so the first call to broadcastSearchName always takes the branch that
		// reloads the list.
		searchNames = new ArrayList();
		
		// 0 matches no tab, so the first toHomeActivity or toMessageActivity call always builds
		// its screen.
		currentTab = 0;
 		// 获取屏幕的宽高
		initScreenSize();

		// 初始化相关变量
		initViews();

		// A launch intent with notify 1 opens the message tab; any other value opens home.
		if (getIntent().getIntExtra("notify", 0) == 1) {
			toMessageActivity(null);
		} else {
			toHomeActivity(null);
		}

		// 注册网络状态改变的监听
		networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// networkFilter now holds the connectivity action added just above; this receiver is
		// unregistered in onDestroy.
		registerReceiver(networkReceiver, networkFilter);

		// 打开程序时，实例化升级类
		if (startupFlag == 0 && HttpHelper.isNetworkAvailable(this)) {
			// The helper reports back through handler into handleUpdateEvent and uses the download
			// and notification managers.
			updateHelper = new UpgradeHelper(this, handler, downloadManager,notificationManager);
			updateHelper.checkVersion();
		}
		registerSessionListener();
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
	    builder.statusBarDrawable = R.drawable.logo;
	    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
	    builder.notificationDefaults = Notification.DEFAULT_SOUND;
	    // Registers the builder under id 1: logo icon, cleared on tap and the default sound.
	    JPushInterface.setPushNotificationBuilder(1, builder);
	    // Push stays on only while a current user exists; otherwise it is stopped.
	    if (userSession.ensureCurrentUser()) {
	    	JPushInterface.resumePush(this);
	    } else {
	    	JPushInterface.stopPush(this);
	    }
		// The XMPP service is started each time the activity is created.
		startService(new Intent(this, com.brinero.jiawu.im.XmppService.class));
    }

	// The four receivers registered in onCreate are unregistered here. Each must be unregistered
	// exactly once, or the platform throws.
	@Override
	protected void onDestroy() {
		if (updateHelper != null)
			updateHelper.finish();
		// Queued on the pool before the receivers are removed and the activity is destroyed, so
		// the task may run after this activity is gone.
		ThreadPoolManager.getInstance().execute(new MainRefreshTask(this));
		unregisterReceiver(networkReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(updateReceiver);
		unregisterReceiver(anotherLoginReceiver);
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation and clears every notification from this app; the
		// dialog decides whether to exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			notificationManager.cancelAll();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onLocationChanged(Location location) {

	}
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Stores the new fix in the activity fields first; the shared Apps values change only when
		// the fix is usable.
		longitude = aLocation.getLongitude();// 经度
		latitude = aLocation.getLatitude();// 纬度
		city = aLocation.getCity();
		// Only the exact point (0, 0) counts as no fix; a fix with just one zero coordinate is
		// still kept.
		if (0 != longitude || 0 != latitude) {
			Apps.latitude = latitude;
			Apps.longitude = longitude;
			// The location is uploaded only when Apps has an avatar URL and lastSelectedPosition
			// is above 0.
			if (Apps.avatarUrl != null && Apps.lastSelectedPosition > 0) {
				uploadLocation();
			}
		}
		// Any held manager is detached and destroyed after the first callback, so each request
		// yields at most one fix.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
		if (city != null) {
			Log.v("city", city);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// isExit wins over every other extra: the activity finishes and flag and notify are
		// ignored.
		if (intent.getBooleanExtra("isExit", false)) { // 注销
			MainActivity.this.finish();
 
		} else {
			String flag = intent.getStringExtra("flag");
			if ("another_login".equals(flag)) { // 别处登录
				showAnotherLoginDialog();
			}
			// 1 message, 2 home, 3 address book, 4 settings; 0 or any other value leaves the
			// current tab.
			int notify = intent.getIntExtra("notify", 0);
			if (notify == 1) {
				toMessageActivity(null);
			} else if (notify == 2) {
				toHomeActivity(null);
			} else if (notify == 3) {
				toAddBookActivity(null);
			} else if (notify == 4) {
				toSettingActivity(null);
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	private RefreshListReceiver refreshReceiver = null;
	
	@Override
	protected void onResume() {
		
		super.onResume();
		((Apps)getApplication()).getDataManager().requestLocation();
	    // The badge uses the unread count only when a user exists: 0 hides it, 7 shows "7", and 99
	    // or more (say 150) shows "99".
	    if (userSession.ensureCurrentUser()) {
			int unReadCount = messageManager.getUnreadCount();
			if (unReadCount == 0) {
				messageCount.setVisibility(View.GONE);
			} else {
				messageCount.setVisibility(View.VISIBLE);
				if (unReadCount >= 99) {
					messageCount.setText("99");
				} else {
					messageCount.setText(new StringBuilder(String
							.valueOf(unReadCount)).toString());
				}

			}
		} else {
			messageCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
	private IntentFilter networkFilter = new IntentFilter();

	private UpdateRefreshReceiver updateReceiver = null;
	private AnotherLoginReceiver anotherLoginReceiver = null;

	// Needs a current user; without one it opens LoginActivity with flag "activity" and leaves the
	// tab unchanged.
	public void toAddBookActivity(View v) {
 
			if (userSession.ensureCurrentUser()) {
				if (currentTab != 3) {
				mainContainer.removeAllViews();
            
            // A retry count of 0 shows TabListActivity, otherwise OrderListMainActivity; both use
            // the id "planactivity".
            if(userSession.getCurrentUser().getRetryCount()==0){
            	mainContainer.addView(getLocalActivityManager().startActivity("planactivity",
        				new Intent(this, TabListActivity.class)
        				        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        				        .getDecorView());				
            }
            else{
            	mainContainer.addView(getLocalActivityManager().startActivity("planactivity",
        				new Intent(this, OrderListMainActivity.class)
        				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        				.getDecorView());
            }
				}
			// Runs even when the tab is already open, so the highlight is reapplied and the notice
			// badge is hidden each time.
			highlightTab(5);
			noticeCount.setVisibility(View.INVISIBLE);
			currentTab = 3;
		} else {
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			intent.putExtra("flag", "activity");
			startActivity(intent);
		}
	}

	// Needs no login. It rebuilds only when home is not already shown and clears the container's
	// scroll-container flag.
	public void toHomeActivity(View v) {
		if (currentTab != 1) {
			mainContainer.removeAllViews();
			mainContainer.setScrollContainer(false);
			mainContainer.addView(getLocalActivityManager().startActivity("home",
					new Intent(this, ServiceMainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
						.getDecorView());
			highlightTab(1);
		}
		currentTab = 1;
	}
 
	
	// Needs a current user; without one it opens LoginActivity with flag "message".
	public void toMessageActivity(View v) {
		if (userSession.ensureCurrentUser()) {
			if (currentTab != 2) {
				mainContainer.removeAllViews();
				mainContainer.addView(getLocalActivityManager().startActivity("message",
						new Intent(this, MessageMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView());
                highlightTab(2);
            }
			// currentTab is updated only after this check, so switching to the tab starts no
			// thread; a second tap on the open message tab starts one MainActivityUpdateTask
			// thread.
			if (currentTab == 2) {
				Thread thread = new Thread(new MainActivityUpdateTask(this));
				thread.start();
			}
			currentTab = 2;
		} else {
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			intent.putExtra("flag", "message");
			startActivity(intent);
		}
 
	}

	 
	// Always rebuilds the settings screen, since it never checks currentTab, and needs no login.
	public void toSettingActivity(View v) {
		mainContainer.removeAllViews();
		mainContainer.addView(getLocalActivityManager().startActivity(
				"setting",
				new Intent(this, ManageMainActivityNew.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		highlightTab(4);
		// Stores 0 and not a settings value, so a repeated tap rebuilds again and any other tab
		// rebuilds on return.
		currentTab = 0;
	}
}
