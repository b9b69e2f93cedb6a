/*
 * Login screen for service-provider accounts. onCreate builds the views and wires the login and
 * forgot-password clicks to listener classes, which are expected to call validateInput, then
 * login, and to use showLoading and dismissLoading around the work. A successful login stores the
 * account in preferences and in the Apps globals, sets up the per-user database mapping, saves the
 * user and shop info, and broadcasts "LoginIn". A one-shot location request can fill
 * Apps.longitude/latitude and start a background check task once a user is known. The flag field,
 * filled in onResume from the launching intent, only changes what the back key does.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.error.CrashReporter;

public class CompanyLoginActivity extends Activity implements AMapLocationListener {

	/** 页面标题 **/
	TextView titleView;
	/** 用户名输入框 **/
	EditText usernameEditText;
	/** 密码输入框 **/
	EditText passwordEditText;
	/** 服务商登陆按钮 **/
	Button loginButton;
	/**
	 * Entry source set in onResume; onKeyDown compares it with "another_login".
	 */
	String flag = "";
	private TextView forgetPasswordView;
	private RelativeLayout backLayout;

	/** 输入的用户名、密码 **/
	private String username = null;
	private String password = null;

	/**
	 * Filled by login() from the repository's last error when registration returns no user.
	 */
	String errorMessage = "";
	/** 硬件标示码 **/
	String deviceCode = "";

	/** 加载框显示状态 **/
	private boolean isLoading;
	private View loadingView;
	private WindowManager windowManager;
	/** 经度 **/
	double longitude;
	/** 纬度 **/
	double latitude;
	/** 当前城市 **/
	String city;

	WorkBusiness userStore;
	ThreadPoolManager sharedHelper;
	Handler handler = new CompanyLoginHandler(this);

	/**
	 * JPush alias callback kept as a field so it can be handed to the push API later.
	 */
	final TagAliasCallback tagAliasCallback = new JPushTagAliasCallback(this);

	/**
	 * 显示错误对话框
	 *
	 *
	 */
	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定",
						new NoOpDialogClickListener(this));
		builder.create().show();
	}

	/**
	 * Non-null only between startLocation and the first AMap fix, which tears it down.
	 */
	private LocationManagerProxy locationManager;

	/**
	 * 加载用户数据
	 */
	private void loadUserData() {
		ThreadPoolManager.getInstance().execute(
				new CompanyLocationCheckTask(this));
	}

	/**
	 * Asks for "lbs" fixes every 5000 ms or 10 units of movement; onLocationChanged cancels after
	 * the first one.
	 */
	final void startLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs", 5 * 1000, 10, this);
	}

	/**
	 * 页面控件引用
	 */
	private void initViews() {
		usernameEditText = (EditText) findViewById(R.id.usernameUnregisterEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordUnregisterEditText);
		loginButton = (Button) findViewById(R.id.unregisterLoginBtn);
		forgetPasswordView = (TextView) findViewById(R.id.forgetPasswordLink);
		titleView = (TextView) findViewById(R.id.tv_app_title_bar);
		titleView.setText("服务商登录");
		backLayout = (RelativeLayout) findViewById(R.id.llay_app_title_back);
		backLayout.setVisibility(View.VISIBLE);
		// Created here so the listeners can use userStore and sharedHelper once onCreate has run.
		userStore = new WorkBusiness(getApplicationContext());
		sharedHelper = ThreadPoolManager.getInstance();
	}

	/**
	 * 校验用户登录输入数据
	 *
	 *
	 */
	final boolean validateInput() {
		// Password is only read when the username is non-empty, so an empty username shows one
		// dialog and leaves password unchanged.
		boolean flag = false;
		username = usernameEditText.getText().toString();
		// Only an exactly empty string fails; whitespace-only input passes.
		if (username.equals("")) {
			showErrorDialog("用户名称是必填项！");
		} else {
			password = passwordEditText.getText().toString();
			if (password.equals("")) {
				showErrorDialog("用户密码是必填项！");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 用户登录
	 *
	 *
	 */
	final boolean login() {
		// Returns true only when registration returns a record and every later step runs without
		// an exception; a failure after registration is reported to CrashReporter and also yields
		// false.
		boolean isLoginSuccess = false;
		// A fresh device code is generated on every attempt.
		deviceCode = GuidGenerator.generate();
		String name = usernameEditText.getText().toString();
		String pass = passwordEditText.getText().toString();

		UserRepository userRepository = new UserRepository(this);
		// Reads the fields again instead of the values validateInput stored in username and
		// password.
		OrderRecord u = userRepository.registerUser(name, pass, deviceCode, 0, "");
		if (u == null) {
			errorMessage = userRepository.getLastError();
		} else {
			try {
				PrefsHelper sharedPrefsHelper = new PrefsHelper(this);
				// userGuid has to be stored before migrateUserDatabase, which reads it back from
				// preferences.
				sharedPrefsHelper.putString("userGuid", u.getCustomerName());
				Apps.avatarUrl = u.getCustomerName();
				Apps.lastSelectedPosition = u.getRetryCount();
				Apps.profile = u;

				migrateUserDatabase();
				DataCacheFacade cacheFacade = new DataCacheFacade(this);
				// Shop info is read before the user row is written and saved again on both
				// branches.
				Detail tempRecord = cacheFacade.getShopInfo(u.getCustomerName());
				if (userRepository.hasUser(u.getCustomerName())) {
					userRepository.replaceUser(u);
					cacheFacade.saveShopInfo(tempRecord);
				} else {
					userRepository.insertUser(u);
					cacheFacade.saveShopInfo(tempRecord);
				}

				// 发送登陆广播
				Intent intent = new Intent();
				intent.setAction("LoginIn");
				// The whole record travels in the broadcast as the "User" extra.
				intent.putExtra("User", u);
				sendBroadcast(intent);
				isLoginSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				new CrashReporter(this).report(e);
			}
		}
		return isLoginSuccess;
	}

	/**
	 * Maps the logged-in user to a database file name in preferences. The first user ever seen
	 * claims "family.db", so the "family.db" key stores that guid and the guid key stores
	 * "family.db". Any later, different user gets guid + ".db", for example "abc" maps to
	 * "abc.db". The first user logging in again writes nothing.
	 */
	private void migrateUserDatabase() {
		PrefsHelper perfHelper = new PrefsHelper(this);
		String userGuid = perfHelper.getString("userGuid", "");
		String donutsDbUserId = perfHelper.getString("family.db", "");
		if (TextUtils.isEmpty(donutsDbUserId)) {
			perfHelper.putString("family.db", userGuid);
			// 首个登录用户沿用 family.db
			perfHelper.putString(userGuid, "family.db");
		} else {
			if (!donutsDbUserId.equals(userGuid)) {
				perfHelper.putString(userGuid, userGuid + ".db");
			}
		}
		// The writable database is opened and closed right away; nothing is read or written here.
		FamilyDbHelper donutsHelper = FamilyDbHelper.getInstance(this);
		SQLiteDatabase mHistoryWdb = donutsHelper.getWritableDatabase();
		mHistoryWdb.close();
	}

	protected final void dismissLoading() {
		isLoading = false;
		try {
			// The view is dropped after removal, so the next showLoading inflates a new one.
			if (loadingView != null) {
				windowManager.removeView(loadingView);
				loadingView = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected final void showLoading(boolean appCameMainView) {
		isLoading = true;
		try {
			LayoutParams params;
			// The two branches differ only in the window flags value passed.
			if (appCameMainView) {
				params = new LayoutParams(-2, -2, 2, 1156, -3);
			} else {
				params = new LayoutParams(-2, -2, 2, 152, -3);
			}
			// Reuses the inflated view while it has not been dismissed.
			if (loadingView == null) {
				loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.view_loading, null);
			}
			windowManager.addView(loadingView, params);
		} catch (Throwable e) {
			// If adding the view fails, the state goes back to not loading.
			isLoading = false;
		}
	}

	/**
	 * Takes a View, the shape of a layout onClick handler; closes the screen.
	 */
	public void cancel(View view) {
		finish();
	}

	private static final int REQUEST_LOGIN_SUCCESS = 10;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the verification screen returns RESULT_OK, this login screen closes too.
		if (requestCode == REQUEST_LOGIN_SUCCESS) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_login);
		initViews();
		// "window" is the window manager service; showLoading and dismissLoading need it set
		// before use.
		windowManager = (WindowManager) getSystemService("window");
		loginButton.setOnClickListener(new CompanyLoginClickListener(this));
		forgetPasswordView.setOnClickListener(new WriteMobileClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a still-attached loading overlay so it does not outlive the activity.
		if (loadingView != null) {
			windowManager.removeView(loadingView);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the "another_login" source reopens MainActivity with notify=2 before closing.
			if ("another_login".equals(flag)) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("notify", 2);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		longitude = arg0.getLongitude();
		latitude = arg0.getLatitude();
		city = arg0.getCity();
		// A fix of exactly 0,0 is treated as no fix and leaves the globals untouched.
		if (longitude != 0 || latitude != 0) {
			// Apps.longitude receives the longitude and Apps.latitude receives the latitude.
			Apps.longitude = longitude;
			Apps.latitude = latitude;
			// The background task starts only when a user guid is set and lastSelectedPosition is
			// positive.
			if (Apps.avatarUrl != null && Apps.lastSelectedPosition > 0) {
				loadUserData();
			}
		}
		// Stops updates after the first AMap callback, valid fix or not.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume; an unrecognized or missing extra leaves flag as it was.
		String intentFlag = getIntent().getStringExtra("flag");
		if ("message".equals(intentFlag)) {
			// 来自消息界面
			flag = "message";
		}
		if ("activity".equals(intentFlag)) {
			flag = "activity";
		}
		if ("JpushReceiver".equals(intentFlag)) {
			// 来自推送消息
			flag = "JpushReceiver";
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * The result comes back to onActivityResult under REQUEST_LOGIN_SUCCESS.
	 */
	public void toCompany(View view) {
		startActivityForResult(new Intent(getApplicationContext(),
				MobileAndVerificationActivity.class), REQUEST_LOGIN_SUCCESS);
	}

}
