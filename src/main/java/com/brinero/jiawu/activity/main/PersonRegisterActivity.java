/*
 * Completes sign-up for the phone number passed in the "phone" extra, once a city is known. On
 * start it queues EnsureTokenRunnable and LocateCityRunnable on the shared pool. dispatchMessage
 * shows the city field and syncs it into Apps for code 4, and binds a JPush alias for code 5. The
 * city can also be picked in ServiceCityActivity, and registration is refused while the city is
 * blank. For code 1, onRegisterSuccess stores userInfo in prefs, in the Apps statics and in the
 * user table, broadcasts "LoginIn" and closes the screen; code 2 shows the repository's last
 * error.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.service.ServiceCityActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.location.CityInfo;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.LocationHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.error.CrashReporter;

import java.util.List;

public class PersonRegisterActivity extends GestureActivity implements
		AMapLocationListener {

	Handler handler = new PersonRegisterHandler(PersonRegisterActivity.this);
	EditText invitationInput;
	private Button registerButton;
	private ProgressBar loadingBar;

	private TextView titleText;

	private RelativeLayout titleBackLayout;

	String phone;

	String emptyText = "";

	private ThreadPoolManager asyncHelper;

	private AreaHelper cityRepository;

	private LocationManagerProxy locationManager;

	private TextView cityText;

	LocationHelper appState;

	/**
	 * City name that gates registration in onClick. It is set in onActivityResult and read for
	 * code 4 to update the label and Apps.
	 */
	String city;

	UserRepository userApi;

	WorkBusiness sessionStore;

	/**
	 * Registration result read by onRegisterSuccess. It must be set before code 1 arrives, because
	 * onRegisterSuccess reads it first; a null makes that method throw into its catch, which
	 * reports the exception and closes the screen.
	 */
	OrderRecord userInfo;

	/** Push alias and registration GUID, made once by EnsureTokenRunnable or RegisterRunnable. */
	String pendingCode;

	/**
	 * Given to setAlias for code 5, so the result of the alias binding comes back to this
	 * activity.
	 */
	private final TagAliasCallback aliasCallback = new TagAliasResultCallback(
			PersonRegisterActivity.this);

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("首次进入");
		titleBackLayout = (RelativeLayout) findViewById(R.id.llay_app_title_back);
		titleBackLayout.setVisibility(View.VISIBLE);
		cityText = (TextView) findViewById(R.id.tv_city);
		invitationInput = (EditText) findViewById(R.id.et_user_invitation_code);
		registerButton = (Button) findViewById(R.id.btn_register);
		loadingBar = (ProgressBar) findViewById(R.id.app_pb_loading);
		asyncHelper = ThreadPoolManager.getInstance();
		userApi = new UserRepository(getApplicationContext());
		sessionStore = new WorkBusiness(getApplicationContext());
		appState = ((Apps) getApplication()).getDataManager();
		cityRepository = new AreaHelper(getApplicationContext());
		phone = getIntent().getStringExtra("phone");

	}

	/**
	 * Codes 1 and 2 both re-enable the register button that onClick locked. Code 2 also hides the
	 * spinner and shows the error, leaving the screen open for a retry.
	 */
	final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			registerButton.setEnabled(true);
			onRegisterSuccess();
			break;
		case 2:
			registerButton.setEnabled(true);
			loadingBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), userApi.getLastError(),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// If the city equals Apps.city, nothing is stored. Otherwise the first list entry with
			// the same city name copies its city, level (as cityIndex), province and rank (as
			// provinceIndex) into Apps and prefs. A name missing from the list is still shown, but
			// Apps and prefs stay unchanged.
			if (!CommonUtils.isBlank(city)) {
				cityText.setText(city);
				if (!city.equals(Apps.city)) {
					List<CityInfo> list = cityRepository.getCityInfoList();
					for (CityInfo model : list) {
						if (city.equals(model.getCity())) {
							Apps.city = model.getCity();
							Apps.cityIndex = model.getLevel();
							Apps.province = model.getProvince();
							Apps.provinceIndex = model.getRank();
							PrefsHelper pref = new PrefsHelper(
									PersonRegisterActivity.this);
							pref.putString("city", Apps.city);
							pref.putInt("provinceIndex", Apps.provinceIndex);
							pref.putInt("cityIndex", Apps.cityIndex);
							pref.putString("province", Apps.province);
							break;
						}
					}
				}
			} else {
				cityText.setText("定位失败");
			}
			break;
		case 5:
			// Bind the push alias
			JPushInterface.resumePush(PersonRegisterActivity.this);
			// msg.obj has to be the alias String, or the cast throws.
			JPushInterface.setAlias(PersonRegisterActivity.this,
					(String) msg.obj, aliasCallback);
		}
	}

	private void loadServerData() {
		asyncHelper.execute(new LocateCityRunnable(
				PersonRegisterActivity.this));
	}

	private void startLocating() {
		locationManager = LocationManagerProxy
				.getInstance(PersonRegisterActivity.this);
		// Same request as the quick-login screen: the "lbs" provider, every 5000 ms or 10 m.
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
	public void onLocationChanged(Location arg0) {
	}

	/**
	 * Steps run in order: GUID into prefs, Apps statics, database mapping, user upsert, "LoginIn"
	 * broadcast, work messages, hiding the keyboard, location, auto-login, finish. An exception
	 * anywhere is reported and the screen still closes, and steps already done are not rolled
	 * back.
	 */
	private void onRegisterSuccess() {
		try {
			// 将注册成功的用户GUID存在偏好设置中
			PrefsHelper pref = new PrefsHelper(PersonRegisterActivity.this);

			// Must come before migrateFamilyDb, which reads "userGuid".
			pref.putString("userGuid", userInfo.getCustomerName());

			Apps.avatarUrl = userInfo.getCustomerName();
			Apps.lastSelectedPosition = userInfo.getRetryCount();
			Apps.profile = userInfo;

			migrateFamilyDb();
			// 存在这个userid信息
			if (userApi.hasUser(userInfo.getCustomerName())) {
				userApi.replaceUser(userInfo);
			} else {
				userApi.insertUser(userInfo);
			}

			Intent intent = new Intent();
			intent.setAction("LoginIn");
			intent.putExtra("User", userInfo);
			sendBroadcast(intent);

			// Held messages are saved now; otherwise a RegisterRefreshRunnable is queued.
			if (null != Apps.receivedMessages) {
				sessionStore.saveWorks(Apps.receivedMessages);
			} else {
				asyncHelper.execute(new RegisterRefreshRunnable(
						PersonRegisterActivity.this));
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);

			startLocating();
			ThreadPoolManager.getInstance().execute(
					new RegisterAutoLoginRunnable(PersonRegisterActivity.this));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			final CrashReporter crashReporter = new CrashReporter(
					PersonRegisterActivity.this);
			crashReporter.report(e);
			finish();
		}
	}

	/**
	 * Uses the same prefs mapping as the quick-login screen: the first user on the device gets
	 * "family.db" and later different users get "<guid>.db". It depends on "userGuid" having just
	 * been written.
	 */
	private void migrateFamilyDb() {
		PrefsHelper pref = new PrefsHelper(PersonRegisterActivity.this);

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
		FamilyDbHelper.getInstance(PersonRegisterActivity.this)
				.getWritableDatabase().close();
	}

	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; the only request shown is the city pick with code 0. A
		// changed city is copied into Apps and prefs. The label and the city field are set either
		// way, which unblocks registration.
		if (resultCode == RESULT_OK && data != null) {
			if (!Apps.city.equals(data.getExtras().getString("city"))) {
				Apps.city = data.getExtras().getString("city");
				Apps.provinceIndex = data.getExtras().getInt("provinceIndex");
				Apps.province = data.getExtras().getString("province");
				Apps.cityIndex = data.getExtras().getInt("cityIndex");
				PrefsHelper pref = new PrefsHelper(PersonRegisterActivity.this);
				pref.putString("city", Apps.city);
				pref.putInt("provinceIndex", Apps.provinceIndex);
				pref.putInt("cityIndex", Apps.cityIndex);
				pref.putString("province", Apps.province);
			}
			cityText.setText(Apps.city);
			city = Apps.city;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llay_choose_city:
			// The bundle values are passed as they stand to ServiceCityActivity. Its result comes
			// back through onActivityResult.
			Intent intent = new Intent(this, ServiceCityActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TABLE", "TBL_PROVINCE");
			bundle.putString("NAME", "NAME");
			bundle.putString("ID", "NAME");
			bundle.putString("PINYIN", "PINYIN");
			bundle.putString("FLAG", "city");
			bundle.putString("hasFooter", "false");
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 0);
			break;
		case R.id.btn_register:
			// With a blank city, only a toast is shown and nothing is queued.
			if (CommonUtils.isBlank(city)) {
				Toast.makeText(getApplicationContext(), "请选择所在城市",
						Toast.LENGTH_SHORT).show();
			} else {
				registerButton.setEnabled(false);
				loadingBar.setVisibility(View.VISIBLE);
				asyncHelper.execute(new RegisterRunnable(
						PersonRegisterActivity.this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_register);
		initViews();

		// Both tasks go to the shared pool, so whether they run in order depends on that pool.
		asyncHelper.execute(new EnsureTokenRunnable(
				PersonRegisterActivity.this));
		// 定位所在城市
		loadServerData();

	}

	@Override
	protected void onDestroy() {
		// Releases the proxy only if onRegisterSuccess started locating.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
		super.onDestroy();
	}
}
