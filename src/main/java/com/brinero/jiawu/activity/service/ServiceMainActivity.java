/*
 * Runs the home screen of the service tab. It is hosted inside a parent activity whose window
 * holds the bottom bar. On create it shows a default banner and a loading spinner, then runs
 * banner and category loads on a shared thread pool. Those jobs report back through integer
 * messages to the handler, which swaps in the real banner (16), the two work grids (6) or the
 * network-error view (7). On resume it settles the current city in the static fields of Apps, from
 * saved preferences or from a one-shot network location fix, and refreshes the temperature (3).
 * The weather badge can be dragged sideways, and its last position is published in static fields.
 */
package com.brinero.jiawu.activity.service;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.weather.WeatherBusiness;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.summary.WorkSummary;
import com.brinero.jiawu.dto.location.CityInfo;
import com.brinero.jiawu.model.ImageRecord;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CallDialog;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.AutoScrollBanner;
import com.brinero.jiawu.overall.view.DefaultBannerView;
import com.brinero.jiawu.overall.view.MyGridView;
import com.brinero.jiawu.overall.view.adapter.LongWorkAdapter;
import com.brinero.jiawu.overall.view.adapter.WorkAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 主页
 */
public class ServiceMainActivity extends ActivityGroup implements
		OnTouchListener, AMapLocationListener, Runnable {
	private final String tag = "ServiceMainActivity";
	WorkBusiness dataLoader;// 工作数据
	private ThreadPoolManager requestExecutor;// 线程池
	private ProgressBar progressBar;// 加载动画
	private TextView cityView;// 城市
	private RelativeLayout compassLayout;
	private LinearLayout bottomBar;
	Context context = ServiceMainActivity.this;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper; every
	 * background job hands results back through it, and the activity's own handleMessage touches
	 * views only on that thread.
	 */
	android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServiceMainActivity.this.handleMessage(msg);
		}
	};

	private TextView invitedCodeView;// 受邀请码
	/**
	 * Stays null until a fix arrives while Apps.city is null; the delayed run() treats null as "no
	 * fix yet" and falls back to the saved city.
	 */
	private AMapLocation lastLocation = null;// 记录上次定位的信息
	String locatedCity = "";// 定位到的城市
	String currentTemp = "";// 当前温度
	private int month;// 月份
	private int day;// 日期
	PrefsHelper preferences; // 保存的城市信息
	PrefsHelper weatherPreferences;
	private AreaHelper cityDbHelper;// 操作区域数据
	private LocationManagerProxy locationManager;
	/**
	 * Filled on a pool thread in loadLocation before location updates are requested, so it is set
	 * by the time onLocationChanged iterates it.
	 */
	List cityList;// 城市列表
	private String locatedCityName;// 定位到的城市名
	ImageRecord[] serviceItems;
	private TextView tempView;// 温度

	private AutoScrollBanner bannerView;

	/**
	 * Becomes true only when message 16 is handled; until then every onResume also asks for the
	 * current temperature.
	 */
	private boolean bannerLoaded;
	private DefaultBannerView defaultBanner;
	com.brinero.jiawu.overall.helper.LocationHelper appSettings;

	private GridView shortWorkGrid;// 短期
	private MyGridView longWorkGrid;// 长期

	private LinearLayout servicePage;// 服务页面
	private LinearLayout gridContainer;// 有数据

	private View netErrorView;// 网络故障
	private View loadingView;// 加载动画
	private AnimationDrawable loadAnimation;// 加载动画的动画
	private ImageView loadImage;// 加载动画的图片

	private com.brinero.jiawu.overall.view.adapter.WorkAdapter shortWorkAdapter;
	private com.brinero.jiawu.overall.view.adapter.LongWorkAdapter longWorkAdapter;
	String[] names;
	String[] ids;
	String[] values;

	private Bitmap bannerBitmap;

	/**
	 * Message 16 displays whatever this array holds when it arrives, and an empty array brings
	 * back the default banner.
	 */
	Bitmap[] bannerBitmaps;

	List shortWorkItems = new ArrayList();
	List longWorkItems = new ArrayList();

	/**
	 * 展示出图标界面
	 * */
	private void showGrid() {
		// Adapters are rebuilt from the current lists on every successful load (message 6) rather
		// than notified, so the grids always reflect the lists as replaced by the last load.
		shortWorkAdapter = new WorkAdapter(this, shortWorkItems);// 短期
		longWorkAdapter = new LongWorkAdapter(this, longWorkItems);// 长期
		shortWorkGrid.setAdapter(shortWorkAdapter);
		longWorkGrid.setAdapter(longWorkAdapter);
		gridContainer.setVisibility(View.VISIBLE);// 图标
		loadingView.setVisibility(View.GONE);// 转圈
		loadAnimation.stop();
		netErrorView.setVisibility(View.GONE);// 网络故障
	}

	/**
	 * 网络错误界面
	 * */
	private void showNetError() {
		// Stopping the frame animation together with hiding its view keeps the spinner from
		// running while invisible; the refresh button's handler reverses this state.
		gridContainer.setVisibility(View.GONE);// 图标
		loadingView.setVisibility(View.GONE);// 转圈
		loadAnimation.stop();
		netErrorView.setVisibility(View.VISIBLE);// 网络错误
	}

	/**
	 * 加载数据
	 * */
	final void loadWeather(final String city) {
		// Despite the name, the only background work here is the category load for the given city.
		// The spinner is shown first so the user sees progress until message 6 or 7 switches the
		// views.
		gridContainer.setVisibility(View.GONE);// 图标
		loadingView.setVisibility(View.VISIBLE);// 转圈
		netErrorView.setVisibility(View.GONE);// 网络错误
		loadAnimation.start();
		requestExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread and replaces shortWorkItems and longWorkItems; the
				// adapters are only built from these lists after message 6 arrives on the main
				// thread.
				new MainCategoryLoader(ServiceMainActivity.this, city).run();// 6 加载成功, 7 失败
			}
		});
	}

	/**
	 * 设置监听器
	 * */
	private void setGridListeners() {
		shortWorkGrid.setOnItemClickListener(new ServiceTypeItemClickListener(this));// 短期

		longWorkGrid.setOnItemClickListener(new ServiceWorkItemClickListener(this));// 长期

		// A transparent selector removes the default highlight drawn behind a pressed grid cell.
		shortWorkGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		longWorkGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void checkSpecialCity(String city) {
		if (city.equals("北京")) {
		} else if (city.equals("上海")) {
		}
	}

	private void showInviteCode() {

		// The label is hidden when no current user is returned, so logging out takes effect on the
		// next onResume.
		OrderRecord user = new UserRepository(getApplicationContext())
				.getCurrentUser();

		if (user != null) {
			invitedCodeView.setVisibility(View.VISIBLE);
			String s = "我的邀请码：" + user.getTag();

			// The red span covers exactly the code at the end of the text: with a four-character
			// tag the six-character prefix gives start 6 and end 10.
			int start = s.length() - user.getTag().length();
			int end = s.length();
			SpannableString ss = new SpannableString(s);// 邀请码部分标红
			ss.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.red)), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			invitedCodeView.setText(ss);
		} else {
			invitedCodeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 天气区域点击监听器
	 * */
	private void setWeatherClickListener() {
		compassLayout.setOnClickListener(new WeatherOpenListener(this));
	}

	/**
	 * 初始化view
	 * */
	private void initViews() {
		// Month and day are captured once per creation and form part of the weather preference
		// key; Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
		Calendar calendar = Calendar.getInstance();
		Date datenow = new Date();
		calendar.setTime(datenow);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		invitedCodeView = (TextView) findViewById(R.id.invited_code);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		cityView = (TextView) findViewById(R.id.service_city);
		// The bottom bar lives in the parent's window, not this one, so this lookup requires the
		// activity to be running inside its activity group.
		bottomBar = (LinearLayout) getParent().getWindow().findViewById(
				R.id.main_bottom);

		compassLayout = (RelativeLayout) findViewById(R.id.rlay_weather_compass);
		compassLayout.setOnTouchListener(this);
		tempView = (TextView) findViewById(R.id.tv_current_temp);

		servicePage = (LinearLayout) findViewById(R.id.service_page);
		bannerView = new AutoScrollBanner(this);
		// If the asset cannot be opened or decoded, the exception is only logged and bannerBitmap
		// stays null when passed to the default banner.
		try {
			bannerBitmap = BitmapFactory.decodeStream(getAssets().open(
					"banner.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		bannerLoaded = false;

		// The default banner is inserted at index 0 so it sits above the rest of the service page
		// until the real banner replaces it.
		defaultBanner = new DefaultBannerView(this, bannerBitmap);
		servicePage.addView(defaultBanner, 0);

		preferences = new PrefsHelper(this);

		requestExecutor = ThreadPoolManager.getInstance();
		dataLoader = new WorkBusiness(this);
		appSettings = ((Apps) getApplication()).getDataManager();
		cityDbHelper = new AreaHelper(getApplicationContext());
		weatherPreferences = new PrefsHelper(this, "weather");

		shortWorkGrid = (GridView) findViewById(R.id.grd_short_work);
		longWorkGrid = (MyGridView) findViewById(R.id.grd_long_work);
		gridContainer = (LinearLayout) findViewById(R.id.main_gridview);
		netErrorView = findViewById(R.id.net_eorro);
		loadingView = findViewById(R.id.loading);

		// The initial view state matches loadWeather: spinner visible, grid and error views
		// hidden, until message 6 or 7 arrives.
		gridContainer.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);

		loadImage = (ImageView) findViewById(R.id.load_img);
		// The cast assumes the load_img view's drawable is an AnimationDrawable; start() is what
		// makes the frames run.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
	}

	/**
	 * 轮播图
	 * */
	private void loadBannerData() {
		requestExecutor.execute(new Runnable() {

			@Override
			public void run() {
				new AdvertLoadRunnable(ServiceMainActivity.this, Apps.city).run();
				// Message 16 is sent once the loader's run() returns, whether or not any images
				// were fetched, so the banner swap always happens after this job.
				handler.sendEmptyMessage(16);// 轮播图加载完成
			}
		});
	}

	/**
	 * 加载工作数据
	 * */
	private void loadWorkData() {
		requestExecutor.execute(new Runnable() {
			@Override
			public void run() {
				new MainCategoryLoader(ServiceMainActivity.this, Apps.city).run();// 6 加载成功, 7 失败
			}
		});
	}

	/**
	 * 定位
	 * */
	private void loadLocation() {
		// The progress bar is hidden again by messages 0, 1 and 2, or by the fix arriving in
		// onLocationChanged.
		progressBar.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				cityList = cityDbHelper.getCityInfoList();
				// 超时后使用保存的城市
				handler.postDelayed(ServiceMainActivity.this, 5000);
				// The location client is created and requested on the main thread, and the
				// listener callback later touches views, so every step after the fix lands assumes
				// the callback arrives on the main thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
				// Network-only location (GPS disabled), at most every 5000 ms or 10 m.
				// onLocationChanged tears the client down after the first fix, so this acts as a
				// single request.
				locationManager = LocationManagerProxy
						.getInstance(ServiceMainActivity.this);
				locationManager.setGpsEnable(false);
				locationManager.requestLocationUpdates(
						LocationProviderProxy.AMapNetwork, 5000, 10,
						ServiceMainActivity.this);
					}
				});
			}
		});
	}

	/**
	 * 展示位置dialog
	 * */
	private void showLocationDialog() {

		// The window's content is replaced only after show(), because the AlertDialog installs its
		// own layout when it is first shown.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// 显示对话框
		dlg.show();

		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog.xml文件中定义view内容
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		TextView tvContext = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		tvTitle.setText("位置");
		tvContext.setText(getResources().getString(R.string.location_changed)
				+ locatedCity + "吗？");
		Button ok = (Button) window.findViewById(R.id.btn_Y);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming switches to the located city, which saves it, updates the label and
				// reloads the grids.
				matchLocatedCity();
				dlg.cancel();
			}
		});

		Button cancel = (Button) window.findViewById(R.id.btn_N);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * 匹配定位到的城市
	 * */
	final void matchLocatedCity() {
		// Unlike matchCityFromList, this needs an exact name match. With no match, Apps.city and
		// the saved preferences are left as they were.
		List list = cityDbHelper.getCityInfoList();
		Iterator<CityInfo> iter = list.iterator();
		while (iter.hasNext()) {
			CityInfo cityInfo = iter.next();
			if (locatedCity.equals(cityInfo.getCity())) {
				Apps.city = cityInfo.getCity();
				Apps.cityIndex = cityInfo.getLevel();
				Apps.province = cityInfo.getProvince();
				Apps.provinceIndex = cityInfo.getRank();

				PrefsHelper prefs = new PrefsHelper(context);
				prefs.putString("city", Apps.city);
				prefs.putInt("provinceIndex", Apps.provinceIndex);
				prefs.putInt("cityIndex", Apps.cityIndex);
				prefs.putString("province", Apps.province);

				cityView.setText(Apps.city);
				checkSpecialCity(Apps.city);
				bottomBar.setVisibility(View.VISIBLE);
				break;
			}
		}

		// Only the two covered cities load their own categories; any other current city gets a
		// toast and the list for 上海 instead. For example, after a match on 广州 the label shows 广州
		// but the grids show 上海.
		if (Apps.city.equals("上海") || Apps.city.equals("北京")) {
			loadWeather(Apps.city);
		} else {
			ToastUtil.show(getApplicationContext(), "暂时没覆盖本市~");
			loadWeather("上海");
		}
	}

	/**
	 * 空的
	 * */
	private void onLoadEmpty() {
	}

	/**
	 * 加载保存的城市信息
	 */
	private void loadSavedCity() {
		// The resource strings are the defaults when nothing has been saved, and both indexes
		// default to 0.
		Apps.city = preferences.getString("city",
				getResources().getString(R.string.default_city_value));
		Apps.province = preferences.getString("province", getResources()
				.getString(R.string.default_province_value));
		Apps.provinceIndex = preferences.getInt("provinceIndex", 0);
		Apps.cityIndex = preferences.getInt("cityIndex", 0);

		bottomBar.setVisibility(View.VISIBLE);
		cityView.setText(Apps.city);
		checkSpecialCity(Apps.city);
	}

	/**
	 * 匹配城市
	 */
	private void matchCityFromList() {
		// Matching uses contains, so a located name such as 上海市 matches the list entry 上海. The
		// first entry that matches wins and is written to preferences.
		for (int i = 0; i < cityList.size(); i++) {
			if (locatedCityName
					.contains(((CityInfo) cityList.get(i)).getCity())) {

				Apps.city = ((CityInfo) cityList.get(i)).getCity();
				Apps.provinceIndex = ((CityInfo) cityList.get(i))
						.getRank();
				Apps.province = ((CityInfo) cityList.get(i)).getProvince();
				Apps.cityIndex = ((CityInfo) cityList.get(i)).getLevel();

				preferences.putString("city", Apps.city);
				preferences.putInt("provinceIndex", Apps.provinceIndex);
				preferences.putInt("cityIndex", Apps.cityIndex);
				preferences.putString("province", Apps.province);
				break;
			}
		}
		// The city label is shown even when nothing matched, and then it keeps whatever Apps.city
		// held before.
		bottomBar.setVisibility(View.VISIBLE);
		cityView.setText(Apps.city);
		checkSpecialCity(Apps.city);
	}

	/**
	 * 退出dialog
	 * */
	private void showExitDialog() {

		// The back key is consumed in onKeyDown and routed here; the activity finishes only on
		// confirm.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// 显示对话框
		dlg.show();

		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog.xml文件中定义view内容
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		TextView tvContext = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		tvTitle.setText("提示");
		tvContext.setText("      您确定要退出晴川家政吗？         ");
		// 为确认按钮添加事件,执行退出应用操作
		Button ok = (Button) window.findViewById(R.id.btn_Y);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
				ServiceMainActivity.this.finish();
			}
		});

		Button cancel = (Button) window.findViewById(R.id.btn_N);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * 消息处理器
	 * */
	public void handleMessage(Message msg) {
		// Codes 0, 1, 2 and 3 concern location and weather, 16 the banner, and 6 and 7 the outcome
		// of the category load.
		switch (msg.what) {
		case 0:// 无数据
			progressBar.setVisibility(View.GONE);
			onLoadEmpty();
			break;
		case 1:// 使用保存的城市
			progressBar.setVisibility(View.GONE);
			loadSavedCity();
			break;
		// Decision order: a blank located city falls back to 上海; no saved city adopts the located
		// one at once; a saved city that differs from the located one asks first through a dialog;
		// otherwise the current city reloads. For example, located 北京 with saved 上海 opens the
		// dialog.
		case 2:// 定位完成
			progressBar.setVisibility(View.GONE);
			if (CommonUtils.isBlank(locatedCity)) {
				Toast.makeText(getApplicationContext(), "定位失败",
						Toast.LENGTH_SHORT).show();
				loadWeather("上海");
			} else if (CommonUtils.isBlank(preferences.getString("city", ""))) {
				matchLocatedCity();
			} else if (!locatedCity.equals(preferences.getString("city", ""))) {
				showLocationDialog();
			} else {
				loadWeather(Apps.city);
			}
			break;
		case 3:// 获取当前天气成功
			Log.i("晴川", "GET_CURR_WEATHER_SUCCESS");
			// The key must match the one written in refreshWeather: for 上海 on 7 March it is
			// 上海37currentTempTxt, so a value saved on another day is not found and the label is
			// cleared.
			currentTemp = weatherPreferences.getString(Apps.city + month
					+ day + "currentTempTxt", "");
			Log.i("晴川", currentTemp);
			if (!"".equals(currentTemp)) {
				tempView.setText(currentTemp + "℃");
			} else {
				tempView.setText("");
			}
			break;
		case 16:// 轮播图加载完成
			// Both banners are removed first so that exactly one of them ends up at index 0,
			// whichever was showing before.
			if (-1 != servicePage.indexOfChild(bannerView)) {
				servicePage.removeView(bannerView);
			}
			if (-1 != servicePage.indexOfChild(defaultBanner)) {
				servicePage.removeView(defaultBanner);
			}
			bannerLoaded = true;
			bannerView.setBitmaps(bannerBitmaps);
			bannerView.setOnClickListener(new AdvertClickListener(this));
			if (bannerBitmaps.length == 0) {
				servicePage.addView(defaultBanner, 0);
			} else {
				if (-1 == servicePage.indexOfChild(bannerView)) {
					servicePage.addView(bannerView, 0);
				}
			}
			break;
		case 6: {// 加载成功
			// Runs on the main thread after the loader has replaced shortWorkItems and
			// longWorkItems.
			showGrid();
		}
			break;
		case 7:// 加载失败
			showNetError();
			break;
		}
	}

	/**
	 * 刷新天气
	 * */
	public void refreshWeather(final String city) {
		requestExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The text returned by getWorkGuid is what this screen shows as the temperature.
				// When the result is null or the text blank, nothing is stored and no message is
				// sent, so the label keeps its old text.
				WorkSummary weather = new WeatherBusiness(context).getCurrentWeather(city);
				String currTxt = (weather == null) ? null : weather.getWorkGuid();// 温度
				if (!CommonUtils.isBlank(currTxt)) {
					// The key is written with this method's city, while message 3 reads it with
					// Apps.city; the two agree because every caller passes Apps.city.
					weatherPreferences.putString("" + city + month + day
							+ "currentTempTxt", currTxt);
					handler.sendEmptyMessage(3);// 天气信息
				}
			}
		});
	}

	/**
	 * 选择城市
	 * */
	public void chooseCity(View view) {
		// These extras configure the picker (source table, name/id/pinyin columns, mode flag, no
		// footer); its result arrives in onActivityResult under request code 1.
		Intent intent = new Intent(ServiceMainActivity.this,
				CityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TABLE", "TBL_PROVINCE");
		bundle.putString("NAME", "NAME");
		bundle.putString("ID", "NAME");
		bundle.putString("PINYIN", "PINYIN");
		bundle.putString("FLAG", "city");
		bundle.putString("hasFooter", "false");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		// 进入动画
		overridePendingTransition(R.anim.push_up_in, 0);
	}

	/**
	 * 处理回传
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// The weather refresh runs only when the picked city differs from the current one, but
			// the grids are reloaded and the choice saved on every successful result.
			if (!Apps.city.equals(data.getExtras().getString("city"))) {
				Apps.city = data.getExtras().getString("city");
				Apps.provinceIndex = data.getExtras()
						.getInt("provinceIndex");
				Apps.province = data.getExtras().getString("province");
				Apps.cityIndex = data.getExtras().getInt("cityIndex");

				refreshWeather(Apps.city);
				checkSpecialCity(data.getExtras().getString("city"));
			}

			loadWeather(Apps.city);

			preferences.putString("city", Apps.city);
			preferences.putInt("provinceIndex", Apps.provinceIndex);
			preferences.putInt("cityIndex", Apps.cityIndex);
			preferences.putString("province", Apps.province);

			bottomBar.setVisibility(View.VISIBLE);
			cityView.setText(Apps.city);
		}
	}

	/**
	 * 创建界面
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because the listeners and both loads use the views and the
		// thread pool it sets up; the banner and category loads then run concurrently.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_service_new);
		getWindow().setBackgroundDrawable(null);

		initViews();
		setGridListeners();
		loadBannerData();
		loadWorkData();
		setWeatherClickListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(Location loc) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		Log.i("location", location.toString());

		// Picking a city from the fix happens only when no current city exists yet; onResume fills
		// Apps.city from preferences before calling loadLocation, so on that path this branch is
		// normally skipped.
		if (Apps.city == null) {
			this.lastLocation = location;
			progressBar.setVisibility(View.GONE);

			locatedCityName = location.getCity();

			if (!CommonUtils.isEmpty(locatedCityName)) {
				matchCityFromList();
			} else {
				loadSavedCity();
			}
		}
		// This pass runs on every fix whether or not a city was chosen above. It has no break, so
		// when several list entries are contained in the located name, the last one sets
		// Apps.location_city.
		for (int i = 0; i < cityList.size(); i++) {
			if (location.getCity() != null && location.getCity().contains(
					((CityInfo) cityList.get(i)).getCity())) {
				Apps.location_city = ((CityInfo) cityList.get(i)).getCity();
			}
		}
		// Removing updates and destroying the client after the first fix makes location one-shot;
		// the null field also marks that no request is active.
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
		Log.i("ServiceNewMainActivity", "onResume...");
		super.onResume();
		// serviceItems is cleared on every resume before the city and weather are re-established.
		serviceItems = null;
		Log.i("tag", "onResume");

		((Apps) getApplication()).getDataManager().requestLocation();

		// Location is started only when no city is set yet, and preferences supply a city first so
		// the label is never empty while waiting for the fix or the 5-second fallback.
		if (Apps.city == null) {// 当前城市不存在
			Apps.city = preferences.getString("city", getResources()
					.getString(R.string.default_city_value));
			Apps.province = preferences.getString("province",
					getResources()
							.getString(R.string.default_province_value));
			Apps.provinceIndex = preferences.getInt("provinceIndex", 0);
			Apps.cityIndex = preferences.getInt("cityIndex", 0);

			bottomBar.setVisibility(View.VISIBLE);
			cityView.setText(Apps.city);

			loadLocation();
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			cityView.setText(Apps.city);
		}

		checkSpecialCity(Apps.city);

		// Temperature is requested on each resume until the banner has loaded once; after that
		// only a city change in onActivityResult refreshes it.
		if (!bannerLoaded) {
			refreshWeather(Apps.city);
		}

		// Re-checked on each resume so a login or logout made elsewhere shows when the user comes
		// back.
		showInviteCode();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Left, right, top and bottom start from the view's current layout; only the horizontal
		// drag is added to them.
		int rawX = 0, rawY = 0;
		int left = v.getLeft();
		int right = v.getRight();
		int top = v.getTop();
		int bottom = v.getBottom();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveCount = 0;

			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are taken from the previous event's raw position, which is reset at the end
			// of each move, so each step moves the view only by the finger's travel since the last
			// event.
			rawX = (int) event.getRawX() - touchDownX;
			rawY = (int) event.getRawY() - touchDownY;

			moveCount++;

			// 只做水平拖动
			left += rawX;
			right += rawX;

			// Clamping keeps the view's width. For example, left 100 and width 200 with a
			// 720-pixel screen and a drag of +500 gives right 800, which clamps to right 720 and
			// left 520.
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			if (right > Constants.screenWidth) {
				right = Constants.screenWidth;
				left = right - v.getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}
			// The lower limit keeps the bottom edge 50 pixels above the stored screen height.
			if (bottom > Constants.screenHeight - 50) {
				bottom = Constants.screenHeight - 50;
				top = bottom - v.getHeight();
			}

			// Calling layout directly moves the view without changing its layout params, so a
			// later layout pass of the parent can put it back; the static fields record where it
			// was last placed.
			v.layout(left, top, right, bottom);
			viewLeft = left;
			viewTop = top;
			viewRight = right;
			viewBottom = bottom;

			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener set on the same
		// layout still receives taps.
		return false;
	}

	/**
	 * Counts the move events since the last touch-down.
	 */
	int moveCount;
	int touchDownX;
	int touchDownY;
	/**
	 * Static, so the weather badge's last clamped position is shared by every instance and
	 * readable from other classes.
	 */
	public static int viewTop;
	public static int viewLeft;
	public static int viewRight;
	public static int viewBottom;

	/**
	 * Shows the spinner and clears the error view, then reloads the categories for the current
	 * city through the same path as the first load.
	 */
	public void refresh(View view) {
		loadingView.setVisibility(View.VISIBLE);// 转圈
		loadAnimation.start();
		netErrorView.setVisibility(View.GONE);// 网络错误
		gridContainer.setVisibility(View.GONE);
		loadWeather(Apps.city);
	}

	@Override
	public void run() {
		// Posted 5000 ms after location starts; if no fix has set lastLocation by then, the saved
		// city is applied.
		if (lastLocation == null) {
			loadSavedCity();
		}
	}

	public void toCallUs(View view) {
		CallDialog.showCallDialog(this);
	}

	public void toSearch(View view) {

		UserRepository repository = new UserRepository(context);
		// Search history is opened only when a current user is ensured, and CLEAR_TOP brings back
		// an existing instance instead of stacking a new one; otherwise the login screen opens.
		if (repository.ensureCurrentUser()) {
			Intent intent = new Intent(context, SearchHistoryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			startActivity(new Intent(context, LoginActivity.class));
		}
	}
}
