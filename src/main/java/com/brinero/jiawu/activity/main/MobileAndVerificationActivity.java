/*
 * Runs a phone-number sign-up screen: it checks the number, requests an SMS code, checks password,
 * code and city, submits the registration, and on success stores the new user before closing.
 * Network and database work runs as tasks on the shared ThreadPoolManager, and results come back
 * as handler messages whose what code picks the UI update in handleMessage. The city field, the
 * returned user and the static Apps fields are shared by the UI callbacks, the tasks and the city
 * picker. onCreate must bind views before listeners and the SMS observer, because both use the
 * input fields.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.service.ServiceCityActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dto.location.CityInfo;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.LocationHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.SmsCodeObserver;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.Md5Utils;
import com.brinero.jiawu.overall.util.PhoneUtils;
import com.brinero.jiawu.overall.util.error.CrashReporter;

/**
 * 注册
 *
 */
public class MobileAndVerificationActivity extends GestureActivity implements AMapLocationListener {
	AreaHelper cityList;
	UserRepository userService;
	Button registerButton, sendCodeButton;
	EditText mobileInput;
	Handler handler = new MobileVerificationHandler(this);
	/**
	 * city holds the registration city; it is set by handler case 4 or by the city picker result,
	 * and validateForm refuses to submit while it is blank.
	 */
	String verifyCode, smsCode = "", mobile, city;
	CheckBox agreeCheckBox;
	OrderRecord user;
	private TextView locationText, cityText;
	private TextView titleText;
	private TextView privacyText;
	private ProgressBar progressBar;
	private ThreadPoolManager taskExecutor;
	private EditText codeInput, passwordInput;
	private NotificationManager notificationManager;
	private CodeCountdownTimer countDownTimer;
	private SmsCodeObserver smsObserver;
	private LocationManagerProxy locationManager;
	LocationHelper appComponent;
	WorkBusiness pushHelper;
	
	/**
	 * City lookup runs as a LocateCityTask on the pool so the UI thread is not blocked; its
	 * outcome is shown by case 4 of handleMessage.
	 */
	private void loadCityList() {
		taskExecutor.execute(new LocateCityTask(this));
	}
	
	private final TagAliasCallback aliasCallback = new MobileTagAliasCallback(this);

	/**
	 * Codes: 0 and 1 end a code request (failure, success), 2 and 3 end a registration (success,
	 * failure), 4 shows the city result, 5 sets the push alias; every case that ended a request
	 * hides the spinner.
	 */
	void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			sendCodeButton.setEnabled(true);
			Toast.makeText(getApplicationContext(), userService.getLastError(), Toast.LENGTH_SHORT).show();
			break;
		case 1:

			// Notification id 1 is the same id cleared in case 2, in cancel and in onDestroy, so
			// the code alert never outlives the screen.
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// From Android 8 a notification shows only in a channel.
			if (Build.VERSION.SDK_INT >= 26) {
				notificationManager.createNotificationChannel(new NotificationChannel("default", "Notifications",
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default").setSmallIcon(R.drawable.logo)
					.setContentTitle("示例家政验证码").setContentText((String) message.obj).setAutoCancel(true)
					.setTicker("示例家政验证码: " + (String) message.obj)
					.setDefaults(NotificationCompat.DEFAULT_ALL);
			Intent intentTap = new Intent(this,
					MobileAndVerificationActivity.class);
			// Request code 0 with FLAG_UPDATE_CURRENT means a second code alert reuses and updates
			// the same PendingIntent instead of adding another.
			PendingIntent pIntentBack = PendingIntent.getActivity(this, 0,
					intentTap, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pIntentBack);
			notificationManager.notify(1, notificationBuilder.build());

			codeInput.setText(smsCode.toString());
			progressBar.setVisibility(View.GONE);
			// The send button stays disabled while the countdown built in bindViews runs.
			sendCodeButton.setEnabled(false);
			countDownTimer.start();
			break;

		case 2:
			progressBar.setVisibility(View.GONE);
			registerButton.setEnabled(true);
			if (notificationManager != null) {
				notificationManager.cancel(1);
			}
			onRegisterSuccess();
			break;
		case 3:
			progressBar.setVisibility(View.GONE);
			registerButton.setEnabled(true);
			Toast.makeText(getApplicationContext(), userService.getLastError(), Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// A found city is shown and, if it differs from Apps.city, looked up by exact name in
			// the area list; only a match updates Apps and the saved prefs. A city missing from
			// the list is still shown but nothing is saved.
			if (!CommonUtils.isBlank(city)) {
				locationText.setText(city);

				cityText.setText(Html.fromHtml("<u>点击选择更改</u>"));

				if (city.equals(Apps.city)) {
					// This break leaves the switch, skipping the lookup when the city is already
					// current.
					break;
				}
				for (CityInfo cityInfo : (java.util.List<CityInfo>) cityList.getCityInfoList()) {
					if (!city.equals(cityInfo.getCity())) {
						continue;
					}
					Apps.city = cityInfo.getCity();
					Apps.cityIndex = cityInfo.getLevel();
					Apps.province = cityInfo.getProvince();
					Apps.provinceIndex = cityInfo.getRank();

					PrefsHelper prefsHelper = new PrefsHelper(
							this);
					prefsHelper.putString("city", Apps.city);
					prefsHelper.putInt("provinceIndex", Apps.provinceIndex);
					prefsHelper.putInt("cityIndex", Apps.cityIndex);
					prefsHelper.putString("province", Apps.province);
					// This break ends only the for loop after the first match; the switch ends at
					// the break below.
					break;
				}

			} else {
				locationText.setText("获取失败");
				cityText.setText(Html.fromHtml("<u>点击选择城市</u>"));
			}
			break;
		case 5:
			// Push is resumed first so the alias taken from message.obj is applied to an active
			// push service.
			JPushInterface.resumePush(this);
			String alias = (String) message.obj;
			JPushInterface.setAlias(this, alias, aliasCallback);
			break;
		default:
			break;
		}
	}

	/**
	 * The password is sent as the MD5 of its trimmed text; a non-null user means success and posts
	 * code 2, otherwise code 3. Results reach the UI only through the handler.
	 */
	void submitRegistration(String clientId) {
		Message msg = new Message();
		String password = Md5Utils.md5(passwordInput
				.getText().toString().trim());
		user = userService.registerUserFull(city, mobileInput.getText()
				.toString().trim(), codeInput.getText().toString().trim(),
				password, 0, clientId, "");

		if (null != user) {
			msg.what = 2;
			handler.sendMessage(msg);

		} else {
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	private void bindListeners() {
		agreeCheckBox
				.setOnCheckedChangeListener(new AgreeCheckListener(this));
		mobileInput.addTextChangedListener(new MobileTextWatcher(this));
		codeInput.addTextChangedListener(new CodeInputWatcher(this));
		privacyText.setOnClickListener(new OpenTermsClickListener(this));
	}

	/**
	 * Both buttons start disabled here; only the listeners from bindListeners and the button
	 * handlers enable them again.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("注册");
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		passwordInput = (EditText) findViewById(R.id.et_password);
		codeInput = (EditText) findViewById(R.id.et_vertification_code);
		sendCodeButton = (Button) findViewById(R.id.btn_vertification);
		// 验证码按钮不可点击
		sendCodeButton.setEnabled(false);
		agreeCheckBox = (CheckBox) findViewById(R.id.check);
		privacyText = (TextView) findViewById(R.id.usePrivacyClause);
		registerButton = (Button) findViewById(R.id.btn_regeiste);
		registerButton.setEnabled(false);
		taskExecutor = ThreadPoolManager.getInstance();
		userService = new UserRepository(
				getApplicationContext());
		progressBar = (ProgressBar) findViewById(R.id.app_pb_loading);
		// 无验证码提示时间,45秒
		countDownTimer = new CodeCountdownTimer(this, 45000, 1000);
		appComponent = ((Apps)getApplication()).getDataManager();
		locationText = (TextView) findViewById(R.id.tv_location);
		cityText = (TextView) findViewById(R.id.tv_choose_city);
		cityText.setText(Html.fromHtml("<u>点击选择城市</u>"));
		cityList = new AreaHelper(getApplicationContext());
		pushHelper = new WorkBusiness(getApplicationContext());
	}

	/**
	 * mobile keeps the untrimmed text, so leading or trailing spaces must pass
	 * PhoneUtils.isMobilePhone or a toast is shown.
	 */
	private boolean validateMobile() {
		boolean valid = true;
		mobile = mobileInput.getText().toString();
		if (!PhoneUtils.isMobilePhone(mobile)) {
			Toast.makeText(getApplicationContext(),
					"手机号格式不正确，请重新输入", Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * Checks run in order and only the first failure is reported; for example a five-character
	 * password shows the short-password toast and the code and city are not checked.
	 */
	private boolean validateForm() {
		/*
		 * 做验证
		 */
		boolean valid = false;
		if ("".equals(passwordInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG)
					.show();

		} else if (6 > passwordInput.getText().toString()
				.trim().length()) {
			Toast.makeText(this, R.string.password_lenght_short,
					Toast.LENGTH_LONG).show();

		} else {
			verifyCode = codeInput.getText().toString();
			// The code must be exactly 6 characters; its content is not checked here.
			if (CommonUtils.isBlank(verifyCode) || verifyCode.length() != 6) {
				Toast.makeText(this, "请正确输入您接收到的6位验证码",
						Toast.LENGTH_LONG).show();

			} else {
				if (CommonUtils.isBlank(city)) {
					Toast.makeText(this, "请选择注册城市", Toast.LENGTH_LONG)
							.show();
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}

	/**
	 * userGuid must be written first because saveUserPreferences reads it back. Any exception is
	 * reported and the screen still finishes with RESULT_OK.
	 */
	private void onRegisterSuccess() {
		try {
			PrefsHelper prefsHelper = new PrefsHelper(
					MobileAndVerificationActivity.this);
			prefsHelper.putString("userGuid", user.getCustomerName());
			/*
			 * 更新数据的缓存
			 */
			Apps.avatarUrl = user.getCustomerName();
			Apps.lastSelectedPosition = user.getRetryCount();
			Apps.profile = user;
			saveUserPreferences();
			// Keyed by customer name, an existing local user is replaced instead of inserted
			// twice.
			if (userService.hasUser(user.getCustomerName())) {
				userService.replaceUser(user);
			} else {
				userService.insertUser(user);
			}

			taskExecutor.execute(new SubmitRequestTask(this));

			/*
			 * 发送个人信息变更广播
			 */
			Intent intent = new Intent();
			intent.setAction("LoginIn");
			intent.putExtra("User", user);
			sendBroadcast(intent);

			// Works already cached in Apps are saved directly; otherwise a task loads them.
			if (null != Apps.receivedMessages) {
				pushHelper.saveWorks(Apps.receivedMessages);
			} else {
				taskExecutor.execute(new MobileListLoadTask(this));
			}

			/*
			 * 隐藏输入法
			 */
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(titleText
					.getWindowToken(), 0);
			
			startLocation();
			
			ThreadPoolManager.getInstance().execute(
					new MobileXmppAutoLoginTask(this));

			// The caller receives RESULT_OK with an empty Intent; the user itself travels in the
			// LoginIn broadcast and Apps.profile.
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			new CrashReporter(this)
					.report(e);
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * Maps the user GUID to a database file name. The first user gets family.db and both keys are
	 * written; a different later user g2 gets g2.db; the same user again changes nothing.
	 */
	private void saveUserPreferences() {
		PrefsHelper pref = new PrefsHelper(
				this);
		String userGuid = pref.getString("userGuid", "");
		String familyDB = pref.getString("family.db", "");
		if (TextUtils.isEmpty(familyDB)) {
			pref.putString("family.db", userGuid);
			pref.putString(userGuid, "family.db");
		} else {
			if (!familyDB.equals(userGuid)) {
				pref.putString(userGuid, userGuid + ".db");
			}
		}
		FamilyDbHelper dao = FamilyDbHelper
				.getInstance(this);
		// The database is opened writable and closed at once, so it is opened once at sign-up.
		SQLiteDatabase db = dao.getWritableDatabase();
		db.close();
	}

	private void startLocation() {
		/**
		 * initialize location manager
		 */
		locationManager = LocationManagerProxy.getInstance(this);
		// Network positioning with at least 5000 ms and 10 m between updates; this activity is the
		// listener, and onDestroy removes it.
		locationManager
				.requestLocationData(LocationProviderProxy.AMapNetwork, 5000,
						10, this);
	}

	/**
	 * The code notification is cleared before leaving so it cannot reopen this screen afterwards.
	 */
	public void cancel(View v) {
		if (notificationManager != null)
			notificationManager.cancel(1);
		finish();
	}

	public void getVertificationCode(View v) {
		// The button is disabled before validating to block repeated taps; it is re-enabled only
		// if the number is rejected.
		sendCodeButton.setEnabled(false);
		// 验证手机号
		if (validateMobile()) {
			progressBar.setVisibility(View.VISIBLE);
			taskExecutor.execute(new FetchCodeTask(this));

		} else {
			sendCodeButton.setEnabled(true);
		}
	}

	public void goRegeister(View v) {
		// Disabled first against double submits; every rejected path re-enables it, while a
		// submitted form waits for handler code 2 or 3.
		registerButton.setEnabled(false);
		// 是否同意条款
		if (!agreeCheckBox.isChecked()) {
			Toast.makeText(getApplicationContext(),
					"请确保已经阅读条款", Toast.LENGTH_SHORT).show();
			registerButton.setEnabled(true);

		} else {
			// 验证注册信息
			if (validateForm()) {
				// 验证通过 , 提交注册信息
				progressBar.setVisibility(View.VISIBLE);
				taskExecutor.execute(new GenerateTokenTask(this));

			} else {
				registerButton.setEnabled(true);
			}
		}
	}

	/**
	 * requestCode is not checked, so any OK result with data is read as a city choice. Apps and
	 * prefs change only for a new city, but the label and city field are always refreshed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回调到注册界面
		if (resultCode == RESULT_OK && data != null) {
			if (!Apps.city.equals(data.getExtras().getString(
					"city"))) {
				Apps.city = data.getExtras().getString("city");
				Apps.provinceIndex = data.getExtras().getInt(
						"provinceIndex");
				Apps.province = data.getExtras().getString("province");
				Apps.cityIndex = data.getExtras().getInt("cityIndex");

				PrefsHelper prefsHelper = new PrefsHelper(
						this);
				prefsHelper.putString("city", Apps.city);
				prefsHelper.putInt("provinceIndex", Apps.provinceIndex);
				prefsHelper.putInt("cityIndex", Apps.cityIndex);
				prefsHelper.putString("province", Apps.province);
			}
			locationText.setText(Apps.city);
			city = Apps.city;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_and_verification);
		bindViews();
		loadCityList();
		bindListeners();
		// 动态注册短信回调
		smsObserver = new SmsCodeObserver(this, handler, codeInput);
		ContentResolver contentResolver = getContentResolver();
		contentResolver.registerContentObserver(Uri
				.parse("content://sms/"), true, smsObserver);
	}

	@Override
	protected void onDestroy() {
		// Clears what this screen started: the code notification, the SMS observer and location
		// updates.
		super.onDestroy();
		// 取消验证码通知
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {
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
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	// 选择注册城市
	public void selectCity(View v) {
		// The extras tell ServiceCityActivity which table and columns to list; request code 1
		// returns the choice to onActivityResult.
		Intent intent = new Intent(
				this, ServiceCityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TABLE", "TBL_PROVINCE");
		bundle.putString("NAME", "NAME");
		bundle.putString("ID", "NAME");
		bundle.putString("PINYIN", "PINYIN");
		bundle.putString("FLAG", "city");
		bundle.putString("hasFooter", "false");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
}
