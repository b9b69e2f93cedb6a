/*
 * Logs a user in with the phone number passed in the "mobile" extra. If the number must be
 * registered first, it sends the user to registration; otherwise it closes. Pressing login locks
 * the controls and queues a QuickLoginRunnable on the shared thread pool. login() registers the
 * account under a fresh GUID alias, stores the returned record in prefs, in the static Apps fields
 * and in the local user table, and broadcasts "LoginIn". dispatchMessage then runs onLoginSuccess
 * for code 2 or handles the failure for code 3. userAlias is set only in login() and read in
 * onLoginSuccess, so login() has to run first.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.error.CrashReporter;

public class PersonQuickLoginActivity extends Activity implements
		AMapLocationListener {
	/**
	 * Built with this activity. dispatchMessage changes views, so whatever delivers messages to it
	 * must do so on the main thread.
	 */
	Handler handler = new PersonQuickLoginHandler(PersonQuickLoginActivity.this);

	private LocationManagerProxy locationManager;

	private TextView companyLoginText;

	private TextView titleText;

	private RelativeLayout titleBackLayout;

	private RelativeLayout titleRightLayout;

	private TextView titleRightText;

	private Button loginButton;

	private TextView mobileText;

	private ProgressBar loadingBar;

	/**
	 * Number shown for login. It is null when the "mobile" extra is missing, and onCreate then
	 * disables the login button.
	 */
	private String mobile;

	/**
	 * Push alias made in login() and bound in onLoginSuccess when it is not blank.
	 */
	private String userAlias;

	ThreadPoolManager asyncHelper;

	private UserRepository userApi;

	WorkBusiness sessionStore;

	/**
	 * Code 2 completes the login and code 3 is a failure. Any other code is ignored.
	 */
	final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 2:
			onLoginSuccess();
			break;
		case 3:
			// 1004: the number has to be registered first
			if (1004 == userApi.getErrorCode()) {
				Intent rIntent = new Intent(getApplicationContext(),
						PersonRegisterActivity.class);
				// The trimmed number goes on as the "phone" extra, which PersonRegisterActivity
				// reads in initViews.
				rIntent.putExtra("phone", mobileText.getText().toString()
						.trim());
				startActivity(rIntent);
				finish();
				break;
			} else {
				// Undoes the locking done in quickLogin so the user can retry or switch to another
				// way of logging in.
				loginButton.setEnabled(true);
				loadingBar.setVisibility(View.GONE);
				titleRightLayout.setEnabled(true);
				companyLoginText.setEnabled(true);
				Toast.makeText(getApplicationContext(),
						userApi.getLastError(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("登录悦邻帮");
		titleBackLayout = (RelativeLayout) findViewById(R.id.llay_app_title_back);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_app_title_right);
		titleRightLayout.setVisibility(View.VISIBLE);
		titleRightText = (TextView) findViewById(R.id.tv_app_title_right);
		titleRightText.setText("切换号码");
		loginButton = (Button) findViewById(R.id.login);
		mobileText = (TextView) findViewById(R.id.tv_mobile);
		loadingBar = (ProgressBar) findViewById(R.id.app_pb_loading);
		companyLoginText = (TextView) findViewById(R.id.tv_company_service_login);

		asyncHelper = ThreadPoolManager.getInstance();
		userApi = new UserRepository(getApplicationContext());
		sessionStore = new WorkBusiness(getApplicationContext());

	}

	/**
	 * Runs after a successful login. Work messages already held in Apps.receivedMessages are saved
	 * directly; otherwise a QuickLoginRefreshRunnable is queued instead. It then starts location
	 * updates, queues an auto-login task and closes the screen.
	 */
	private void onLoginSuccess() {
		// Bind the push alias
		if (!CommonUtils.isBlank(userAlias)) {
			JPushInterface.resumePush(PersonQuickLoginActivity.this);
			JPushInterface.setAlias(PersonQuickLoginActivity.this, userAlias,
					null);
		}

		if (null != Apps.receivedMessages) {
			sessionStore.saveWorks(Apps.receivedMessages);
		} else {
			asyncHelper.execute(new QuickLoginRefreshRunnable(
					PersonQuickLoginActivity.this));
		}
		// finish() leads to onDestroy, which removes and destroys the location proxy that
		// startLocating creates here.
		startLocating();
		ThreadPoolManager.getInstance().execute(
				new AutoLoginRunnable2(PersonQuickLoginActivity.this));
		finish();

	}

	/**
	 * Maps the current user GUID to a family database file name in prefs. The first user on the
	 * device is mapped to "family.db", and the "family.db" key records that user; any later,
	 * different user gets its own "<guid>.db". Example: logging in as A stores family.db→A and
	 * A→family.db; a later login as B stores B→B.db; logging in as A again changes nothing. Reads
	 * "userGuid", so the caller has to write it first.
	 */
	private void migrateFamilyDb() {
		PrefsHelper pref = new PrefsHelper(PersonQuickLoginActivity.this);

		// 迁移数据库
		String userId = pref.getString("userGuid", "");
		String fileName = pref.getString("family.db", "");
		if (TextUtils.isEmpty(fileName)) {
			pref.putString("family.db", userId);
			pref.putString(userId, "family.db");
		} else if (!fileName.equals(userId)) {
			pref.putString(userId, userId + ".db");
		}
		// 初始化新用户的数据表
		FamilyDbHelper.getInstance(PersonQuickLoginActivity.this)
				.getWritableDatabase().close();
	}

	private void startLocating() {
		locationManager = LocationManagerProxy
				.getInstance(PersonQuickLoginActivity.this);
		// Asks the "lbs" provider for updates at most every 5000 ms or every 10 m, delivered to
		// this activity as the AMapLocationListener.
		locationManager.requestLocationData("lbs", 5000, 10, this);
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	protected void onDestroy() {
		// Releases the proxy only if startLocating ran. Setting it to null afterwards makes a
		// second pass do nothing.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
		super.onDestroy();
	}

	/**
	 * Registers the shown number and stores the result locally. Returns false when the record is
	 * null or when any step throws; exceptions are also reported through CrashReporter.
	 */
	public Boolean login() {
		Boolean result = false;
		String account = mobileText.getText().toString().trim();
		// Every call makes a new alias, so a retry registers with a different GUID.
		userAlias = GuidGenerator.generate();
		final OrderRecord userInfo = userApi.registerUser(account, "",
				userAlias, 2, "");
		if (null == userInfo) {
			return result;
		} else {
			try {
				// 将注册成功的用户GUID存在偏好设置中
				PrefsHelper pref = new PrefsHelper(PersonQuickLoginActivity.this);
				// Written before migrateFamilyDb, which reads "userGuid" back.
				pref.putString("userGuid", userInfo.getCustomerName());

				// The record's customer name serves as the user GUID everywhere: in prefs, in
				// Apps.avatarUrl and as the user-table key. The retry count goes to
				// Apps.lastSelectedPosition and decides whether shop info is cached below.
				Apps.avatarUrl = userInfo.getCustomerName();
				Apps.lastSelectedPosition = userInfo.getRetryCount();
				Apps.profile = userInfo;

				this.migrateFamilyDb();
				// 存在这个userid信息
				if (userApi.hasUser(userInfo.getCustomerName())) {
					// Replacing existing rows and inserting new ones keeps repeated logins from
					// duplicating the user.
					userApi.replaceUser(userInfo);
				} else {
					userApi.insertUser(userInfo);
				}

				// A user type of 0 caches the fetched record for this user. Both branches do the
				// same thing.
				if (userInfo.getRetryCount() == 0) {
					DataCacheFacade dataCache = new DataCacheFacade(
							PersonQuickLoginActivity.this);
					Detail detail = dataCache.getShopInfo(userInfo
							.getCustomerName());
					if (userApi.hasUser(userInfo.getCustomerName())) {
						dataCache.saveShopInfo(detail);
					} else {
						dataCache.saveShopInfo(detail);
					}
				}

				Intent intent = new Intent();
				// Receivers of "LoginIn" get the full record under the "User" key.
				intent.setAction("LoginIn");
				intent.putExtra("User", userInfo);
				sendBroadcast(intent);

				result = true;
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				final CrashReporter crashReporter = new CrashReporter(
						PersonQuickLoginActivity.this);
				crashReporter.report(e);
				result = false;
				return result;
			}
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	public void cancel(View view) {
		finish();
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	/**
	 * Passes this screen's "flag" extra through to CompanyLoginActivity and closes this screen.
	 */
	public void goCompanyLogin(View view) {
		Intent intent = new Intent(getApplicationContext(),
				CompanyLoginActivity.class);
		intent.putExtra("flag", getIntent().getStringExtra("flag"));
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_quick_login);
		initViews();

		mobile = getIntent().getStringExtra("mobile");
		if (mobile != null) {
			mobileText.setText(mobile);
		} else {
			mobileText.setText("号码获取失败，请切换账号");
			loginButton.setEnabled(false);
		}
		titleRightLayout.setOnClickListener(new OpenPersonLoginListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("---->", "CCC");
		// Only the first key-down of a back press closes the screen with the slide-down animation.
		// Auto-repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Locks the login, switch-number and company-login controls and shows the spinner. Only the
	 * non-1004 path of code 3 unlocks them, because success and the registration redirect both
	 * close the screen.
	 */
	public void quickLogin(View view) {
		loginButton.setEnabled(false);
		loadingBar.setVisibility(View.VISIBLE);
		titleRightLayout.setEnabled(false);
		companyLoginText.setEnabled(false);
		asyncHelper.execute(
				new QuickLoginRunnable(PersonQuickLoginActivity.this));
	}

}
