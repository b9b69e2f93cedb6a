/*
 * Edits a service provider's shop profile and sends it for review. onCreate builds the widgets and
 * a year/month/day wheel popup, fills the form from the cached record through loadShopInfo(0),
 * then starts a background fetch whose outcome comes back through handleResult. Two Detail objects
 * are shared: shopInfo holds the cached record and controls locking and leaving, while
 * pendingShopInfo receives the image URLs from the photo pickers and is what check() and the
 * browse methods read. Sub-screens are opened with startActivityForResult, and onActivityResult
 * copies each result into the matching widget or field, keyed by request code.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.DateTimePicker;
import com.brinero.jiawu.overall.view.WheelView;
import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * This activity corresponds to the data for queries, filling and control of
 * content presented to the service provider.
 */
public class ServiceProviderInfo extends GestureActivity {
	/**
	 * True when data submission has already been initiated.
	 */
	boolean isSubmitted;
	
	/**
	 * Loading indicator.
	 */
	ProgressBar progressBar;

	/**
	 * Local repository for the current record.
	 */
	DataCacheFacade shopInfoDao;
	
	/**
	 * Handler class for the UI content.
	 */
	ServiceProviderInfoHandler formWatcher = new ServiceProviderInfoHandler(this);
	
	/**
	 * User data repository.
	 */
	UserRepository localDbHelper;
	
	/**
	 * Preferences for the whole application.
	 */
	private PrefsHelper preferenceHelper;

	/** 
	 * Thread pool executor service. 
	 */
	ThreadPoolManager taskRunner;
	
	/**
	 * Manager for inputs.
	 */
	private InputMethodManager inputMethodManager;
	
	/** Below are the interface widgets. */
	EditText shopNameEdit;
	EditText principalEdit;
	TextView createTimeText;
	EditText runTimeEdit;
	private TextView shopAreaText;
	private RelativeLayout areaLayout;
	private RelativeLayout addressLayout;
	TextView shopAddressText;
	EditText contactEdit;
	TextView detailsText;
	private RelativeLayout detailsLayout;
	private ImageView intermediaryImage;
	private RelativeLayout logoLayout;
	private ImageView logoImage;
	private RelativeLayout idCardLayout;
	RelativeLayout releaseLayout;
	private RelativeLayout createTimeLayout;
	/**
	 * Popup that hosts the three date wheels inflated from activity_choose_date_simple; it is
	 * built in initViews and its wheels are configured in initDatePicker, so that order must hold.
	 */
	PopupWindow datePopup;	
	private View datePickerView;	
	private RelativeLayout parentLayout;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private Button sureButton;
	private Button cancelButton;
	
	/** 
	 * Geographic coordinates of the shop address. 
	 */
	double latitude = 0;
	/**
	 * Both coordinates stay 0 until the address screen (request 7) returns, and 0 is also the
	 * fallback when that result lacks the "lat" or "lon" extra.
	 */
	double longitude = 0;
	
	/**
	 * Information of the current record.
	 */
	Detail shopInfo;
	
	
	/**
	 * Information just after it is changed and before its submission for review.
	 */
	Detail pendingShopInfo;

	
	/**
	 * Current shop region.
	 */
	String shopArea;


	/**
	 * Creates the activity with initiation of members and widgets, along with initial loading of data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews assigns every widget and helper that the later calls use,
		// the cached record is shown before the remote fetch starts, and a successful fetch later
		// refills the form through handleResult.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_provider_info);

		// Initialize all the widgets.
		initViews();
	
		// Add listeners to the GUI components.
		shopNameEdit.addTextChangedListener(new ShopNameTextWatcher(this));
		
		// Initialize the date control.
		initDatePicker();
		
		// Load local data.
		loadShopInfo(0);
	
		// Tries to load any remote data.
		startShopLoad();
	}

	
	/**
	 * Instantiates all the variable member objects and reference objects from the UI.
	 */
	private void initViews() {
		// Helpers use the application context rather than the activity, so they do not keep a
		// reference to this screen.
		shopInfoDao = new DataCacheFacade(getApplicationContext());	
		taskRunner = ThreadPoolManager.getInstance();
		localDbHelper = new UserRepository(getApplicationContext());
		preferenceHelper = new PrefsHelper(getApplicationContext());
		shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
		principalEdit = (EditText) findViewById(R.id.et_principal);
		createTimeText = (TextView) findViewById(R.id.tv_shop_create_time);
		runTimeEdit = (EditText) findViewById(R.id.tv_shop_run_time);
		shopAreaText = (TextView) findViewById(R.id.tv_shop_area);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_shop_address);
		shopAddressText = (TextView) findViewById(R.id.shop_address);
		contactEdit = (EditText) findViewById(R.id.et_contact_number);
		detailsText = (TextView) findViewById(R.id.tv_shop_details);
		intermediaryImage = (ImageView) findViewById(R.id.shop_intermediary_eletronic_value);
	    logoLayout = (RelativeLayout)findViewById(R.id.shop_logo);
	    logoImage = (ImageView)findViewById(R.id.shop_logo_value);

		releaseLayout = (RelativeLayout)findViewById(R.id.relay_release);//发布
	    areaLayout = (RelativeLayout)findViewById(R.id.tv_area_rly);//服务区域控件
	    detailsLayout = (RelativeLayout)findViewById(R.id.tv_details_rly);//商户介绍
	    idCardLayout = (RelativeLayout) findViewById(R.id.user_idcard_eletronic);
	    createTimeLayout=(RelativeLayout) findViewById(R.id.tv_create_time_rly);
	    datePickerView = getLayoutInflater().inflate(
				R.layout.activity_choose_date_simple, null);


		// The popup is focusable so it takes key input while shown, and a background drawable is
		// set because, on older platform versions, a PopupWindow without one does not dismiss on
		// an outside touch or the back key.
		datePopup = new PopupWindow(datePickerView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		datePopup.setFocusable(true);
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.setAnimationStyle(R.style.popup_window_animation);
		parentLayout = (RelativeLayout) findViewById(R.id.parent);
	    yearWheel = (WheelView) datePickerView.findViewById(R.id.year);
		monthWheel = (WheelView) datePickerView.findViewById(R.id.month);
		dayWheel = (WheelView) datePickerView.findViewById(R.id.day);
		sureButton = (Button) datePickerView.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button) datePickerView.findViewById(R.id.btn_datetime_cancel);
		
		// Modifies the layout parameters.
		ViewGroup.LayoutParams layoutParams = yearWheel.getLayoutParams();
		// One LayoutParams object is shared by all three wheels, so each gets the same width: a
		// third of the screen less 20 px, e.g. 1080 / 3 - 20 = 340.
		layoutParams.width = 	Constants.screenWidth / 3 - 20;
		yearWheel.setLayoutParams(layoutParams);
		layoutParams.width =  Constants.screenWidth / 3 - 20;
		monthWheel.setLayoutParams(layoutParams);
		dayWheel.setLayoutParams(layoutParams);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		
	    // Obtains the manager for the inputs.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}


	/**
	 * Initiates the date picker.
	 */
	private void initDatePicker() {

		// Sets up the year, month and day wheels from today's date, gives the day wheel the right
		// number of days for the current month, and attaches the change listeners and the popup
		// buttons.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		// Month numbers are held as 1-based strings, so lookups below convert the 0-based Calendar
		// month with month + 1 before matching.
		String[] longMonth = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonth = new String[] { "4", "6", "9", "11" };
		final List<String> longMonthList = Arrays.asList(longMonth);
		final List<String> shortMonthList = Arrays.asList(shortMonth);

		// 年
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0, 2100);
		// The year adapter starts at 0, so the item index equals the year shown;
		// setCurrentItem(year) selects, e.g., index 2024 for 2024.
		yearWheel.setAdapter(numericWheelAdapter1);
		yearWheel.setCyclic(true);// 是否可循环滑动
		yearWheel.setLabel(getResources().getString(R.string.year));
		yearWheel.setCurrentItem(0+year);// 初始化时显示的数据

		// 月
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
		monthWheel.setLabel(getResources().getString(R.string.month));
		// Calendar.MONTH is 0-based and the adapter starts at 1, so index month shows month + 1;
		// March is index 2 and displays 3.
		monthWheel.setCurrentItem(month);

		dayWheel.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// February follows the Gregorian rule: 2024 gets 29 days, 1900 (divisible by 100 but
			// not 400) gets 28, and 2000 (divisible by 400) gets 29.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		dayWheel.setLabel(getResources().getString(R.string.day));
		// The day adapter starts at 1, so the 15th of the month is index 14.
		dayWheel.setCurrentItem(day - 1);

		// Keep the day range in step with the selected year and month.
		MonthDayWheelListener monthDayWheelListener = new MonthDayWheelListener(this, longMonthList, shortMonthList);
        WheelDayUpdater dayWheelUpdater = new WheelDayUpdater(this, longMonthList, shortMonthList);
              
		// Year changes matter for February's length and month changes for 30/31 days, which is why
		// each wheel gets its own listener built on the same month lists.
		yearWheel.addChangingListener(monthDayWheelListener);
		monthWheel.addChangingListener(dayWheelUpdater);

		// The same text size is set directly on the public field of all three wheels.
		dayWheel.textSize = 21;
		monthWheel.textSize = 21;
		yearWheel.textSize = 21;
		
        // Adds action listeners.
		sureButton.setOnClickListener(new DateConfirmClickListener(this));
		cancelButton.setOnClickListener(new DatePickerCancelListener(this));

	}

	/**
	 * Starts to load remote data for the user's shop.
	 */
	private void startShopLoad() {
		// The fetch runs on the shared pool rather than the UI thread; its outcome is passed back
		// as an int to handleResult.
		taskRunner.execute(new ServiceProviderFetchTask(this));
	}

	/**
	 * Fills the form with the shop information.
	 * 
	 * @param type 0 - Shop infor.	1 - Pending shop info.
	 */
	private void fillForm(int type) {
		// Type 0 copies shopInfo and type 1 copies pendingShopInfo into the same widgets; any
		// other value matches neither branch and leaves the form as it is.
		ImageLoader imageLoader = new ImageLoader(this);

		if (type == 0) {
			shopNameEdit.setText(shopInfo.getCode());// 店铺名称
			principalEdit.setText(shopInfo.getUnit());// 店铺负责人
			createTimeText.setText(shopInfo.getSpecification());// 开业时间

			runTimeEdit.setText(shopInfo.getBrand());// 店铺营业时间
			// shopArea keeps the full stored string for later use, while the text view may show a
			// shortened form.
			shopArea = shopInfo.getModel();
			String area = shopInfo.getModel();
			if(!CommonUtils.isBlank(area)){
				// The area is split on two spaces: a four-part value such as "A  B  C  D" is shown
				// as "B  C  D", and any other part count is shown unchanged.
				String[] arr = area.split("  ");
				if(arr.length==4){
					shopAreaText.setText(arr[1]+"  "+arr[2]+"  "+arr[3]);	
				}else{
					shopAreaText.setText(area);
				}
			}
			shopAddressText.setText(shopInfo.getCategory());// 店铺地址
			contactEdit.setText(shopInfo.getSubcategory());// 联系电话
			detailsText.setText(shopInfo.getMaterial());// 店铺介绍

			// An image view is clickable only when its URL is non-blank, so tapping an empty slot
			// does nothing; a non-blank URL is loaded asynchronously by ImageLoader.
			if(CommonUtils.isBlank(shopInfo.getSize())){
				intermediaryImage.setClickable(false);
			}else{
				imageLoader.display(shopInfo.getSize(), intermediaryImage);// 营业执照
				intermediaryImage.setClickable(true);
			}
			
			if(CommonUtils.isBlank(shopInfo.getOrigin())){
				logoImage.setClickable(false);
			}else{
				imageLoader.display(shopInfo.getOrigin(), logoImage);// 店铺的标志
				logoImage.setClickable(true);
			}
			
		}

		// Same mapping as type 0, but read from pendingShopInfo, so that object must be non-null
		// when type 1 is requested.
		if (type == 1) {
			shopNameEdit.setText(pendingShopInfo.getCode());// 店铺名称
			principalEdit.setText(pendingShopInfo.getUnit());// 店铺负责人
			createTimeText.setText(pendingShopInfo.getSpecification());// 开业时间

			runTimeEdit.setText(pendingShopInfo.getBrand());// 店铺营业时间
			shopArea = pendingShopInfo.getModel();
			String area = pendingShopInfo.getModel();
			if(!CommonUtils.isBlank(area)){
				String[] arr = area.split("  ");
				if(arr.length==4){
					shopAreaText.setText(arr[1]+"  "+arr[2]+"  "+arr[3]);	
				}else{
					shopAreaText.setText(area);
				}
			}
			shopAddressText.setText(pendingShopInfo.getCategory());// 店铺地址
			contactEdit.setText(pendingShopInfo.getSubcategory());// 联系电话
			detailsText.setText(pendingShopInfo.getMaterial());// 店铺介绍


			if(CommonUtils.isBlank(pendingShopInfo.getSize())){
				intermediaryImage.setClickable(false);
			}else{
				imageLoader.display(pendingShopInfo.getSize(), intermediaryImage);// 营业执照
				intermediaryImage.setClickable(true);
			}
			
			if(CommonUtils.isBlank(pendingShopInfo.getOrigin())){
				logoImage.setClickable(false);
			}else{
				imageLoader.display(pendingShopInfo.getOrigin(), logoImage);// 店铺的标志
				logoImage.setClickable(true);
			}

		}

	}

	/**
	 * Locks the interface fields by status.
	 */
	public void lockFieldsByStatus() {
		// Status values 2 and 3 disable every input, hide the release row and make the picker rows
		// unclickable, leaving the form read-only; any other value leaves the widgets as they are.
		// shopInfo must be non-null here.
		switch (shopInfo.getQuantity()) {
		case 2:
			shopNameEdit.setEnabled(false);
			principalEdit.setEnabled(false);
			createTimeText.setEnabled(false);
			runTimeEdit.setEnabled(false);
			addressLayout.setEnabled(false);
			contactEdit.setEnabled(false);
			releaseLayout.setVisibility(View.GONE);
			areaLayout.setClickable(false);
			detailsLayout.setClickable(false);
			idCardLayout.setClickable(false);
			logoLayout.setClickable(false);
			createTimeLayout.setClickable(false);
			break;
		case 3:

			shopNameEdit.setEnabled(false);
			principalEdit.setEnabled(false);
			createTimeText.setEnabled(false);
			runTimeEdit.setEnabled(false);
			addressLayout.setEnabled(false);
			contactEdit.setEnabled(false);
			releaseLayout.setVisibility(View.GONE);
			areaLayout.setClickable(false);
			detailsLayout.setClickable(false);
			idCardLayout.setClickable(false);
			logoLayout.setClickable(false);
			createTimeLayout.setClickable(false);
			break;
		default:
			break;
		}
		switch (shopInfo.getQuantity()) {
		case 3:
			break;
		case 4:
			break;
		default:
			break;
		}

	}

	
	
	
	
	/**
	 * @param result
	 */
	public void handleResult(int result) {
		// The progress bar is hidden for every result. Result 0 shows the cache facade's last
		// message, result 1 refills the form from pendingShopInfo and then re-reads the record,
		// and result 2 acts only when isSubmitted is true.
		progressBar.setVisibility(View.GONE);
		switch (result) {
		case 0:// 获取信息失败
			// The toast text comes from shopInfoDao.getLastKey(), so the message depends on what
			// the facade recorded last.
			ToastUtil.show(getApplicationContext(),shopInfoDao.getLastKey());
			break;
		case 1:// 获取信息成功
			// fillForm(1) reads pendingShopInfo, so the fetch task must have set it before
			// reporting 1.
			fillForm(1);// 用最新数据填充
			reloadShopInfo();
			
			break;
		case 2:
			// With isSubmitted false, result 2 leaves the screen unchanged.
			if (isSubmitted) {// 提交审核
				Toast.makeText(getApplicationContext(), "提交成功,请等待审核！", Toast.LENGTH_SHORT).show();
				finish();
				releaseLayout.setVisibility(View.GONE);
				if (getCurrentFocus() != null)
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * Reloads the shop information.
	 */
	public void reloadShopInfo() {
		// Runs a refresh task on the same pool; it follows a successful fetch in handleResult.
		taskRunner.execute(new ServiceProviderRefreshTask(this));
	}
	
	
	
	/**
	 * Loads shop info from local storage and fills the form for it.
	 * 
	 * @param type Type of the information. 0 - shop info. 1 - pending shop info.
	 */
	public void loadShopInfo(int type) {
		// The key for the cached record is taken from Apps.avatarUrl, and when that is null it is
		// read once from the "userGuid" preference and kept in Apps.avatarUrl for later calls.
		if (Apps.avatarUrl == null){
			Apps.avatarUrl = preferenceHelper.getString("userGuid", null);
		}
		if (Apps.avatarUrl != null) {
			// Loads from the shop info.
			shopInfo = shopInfoDao.getCachedShopInfo(Apps.avatarUrl);
			// A cache miss leaves shopInfo null and the form blank; the status lock runs before
			// the form is filled.
			if (shopInfo != null) {
				
				// Locks the fields.
				lockFieldsByStatus();
				
				// Fills the interface form.
				fillForm(type);
			}
		}else{
			Toast.makeText(getApplicationContext(), "未登陆", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Notifies that the cancellation operation is pressed.
	 * 
	 * @param view The view element which is pressed.
	 */
	public void cancle(View view) {
		// Status 1 or 4 asks for confirmation before leaving, and every other status, or no cached
		// record, closes at once; onKeyDown applies the same rule to the back key.
		if(shopInfo!=null){
			switch (shopInfo.getQuantity()) {
			case 1:
				showLeaveDialog();
				break;
			case 4:
				showLeaveDialog();
				break;
			default:
				finish();
			}
		}else{
			finish();
		}

	}

	/**
	 * 跳转服务界面
	 */
	public void getIncludeServices(View view) {
		Intent intent = new Intent(this, ManageShopPostList.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转营业时间的界面
	 */
	public void getRunTime(View view) {
		Intent intent = new Intent(getApplicationContext(),ChooseBusinessTimeActivity.class);
		// Request code 2 is matched in onActivityResult, which copies the "businessTime" extra
		// into runTimeEdit.
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 跳转到店铺地址的界面
	 */
	public void getShopAddress(View view) {
		// The address screen needs the area as its "distinct" extra, so an empty area stops here
		// with a toast instead of opening it.
		if (CommonUtils.isBlank(shopAreaText.getText().toString())) {
			ToastUtil.show(this,"请先填写服务区域");
		} else {
			Intent intent = new Intent(this,ManageAddressDetailActivity.class);
			intent.putExtra("distinct", shopAreaText.getText().toString());
			// Request code 7 returns the address text and its coordinates.
			startActivityForResult(intent, 7);
		}
	}
	
	/**
	 *  地区选择(服务区域)
	 */
	public void getShopArea(View view) {
		// Request code 0 returns the chosen area in the "province" extra.
		Intent intent = new Intent(getApplicationContext(), ProvinceActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 *  跳转店铺介绍的界面
	 */
	public void getShopDetails(View view) {
		Intent intent = new Intent(getApplicationContext(),WriteContextActivity.class);
		// The current introduction text is passed in as "param" so the editor starts from it;
		// request code 1 returns the edited text as "result".
		intent.putExtra("param", detailsText.getText());
		startActivityForResult(intent, 1);
	}

	/**
	 * handle the result when exit the interface.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case acts only on RESULT_OK with a non-null Intent, so a cancelled sub-screen
		// leaves the form untouched.
		switch (requestCode) {
		case 0: {
			if (resultCode == RESULT_OK && data != null) {
				shopArea = data.getStringExtra("province");
				// Uses the same two-space split as fillForm, so a four-part area drops its first
				// part on screen while shopArea keeps all of it.
				String[] arr = shopArea.split("  ");
				if(arr.length==4){
					shopAreaText.setText(arr[1]+"  "+arr[2]+"  "+arr[3]);	
				}else{
					shopAreaText.setText(shopArea);
				}
			}
			break;
		}

		case 1: {// 店铺介绍的界面
			if (resultCode == RESULT_OK && data != null) {
				String result = data.getStringExtra("result");
				detailsText.setText(result);
			}
			break;
		}
		case 2: {
			if (resultCode == RESULT_OK && data != null) {
				String result = data.getStringExtra("businessTime");
				runTimeEdit.setText(result);

			}
			break;
		}
		case 3: {
			if (resultCode == RESULT_OK && data != null) {
				boolean op = data.getBooleanExtra("isRefresh", false);
				if (op) {
					// loadShopInfo(2) re-reads shopInfo from the cache and re-applies the status
					// lock, but fillForm(2) matches neither branch, so the widgets keep their
					// values; pendingShopInfo then refers to the same object as shopInfo.
					loadShopInfo(2);
					pendingShopInfo = shopInfo;
				}
			}
			break;
		}
		
        //营业执照图片
		case 6: {
			if (resultCode == RESULT_OK && data != null) {
				String imageSmall = data.getStringExtra("img_small");
				String imageBig = data.getStringExtra("img_big");
				// The licence preview shows the default_photo drawable until the small image
				// loads.
				Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
				ImageLoader imageLoader = new ImageLoader(this);
				imageLoader.displayWithPlaceholder(imageSmall, intermediaryImage,
						defaultBitmap);
				// The licence's large URL goes into color, which check() tests, and its small URL
				// into size, which the browse methods use for the local file name.
				pendingShopInfo.setColor(imageBig);// 保存图片服务url
				pendingShopInfo.setSize(imageSmall);
			}
			break;
		}

		
		//店铺标志
		case 8: {// logo
			if (resultCode == RESULT_OK && data != null) {
				String imageSmall = data.getStringExtra("img_small");
				String imageBig = data.getStringExtra("img_big");
				ImageLoader imageLoader = new ImageLoader(this);
				// No placeholder bitmap is passed for the logo, unlike the licence.
				imageLoader.displayWithPlaceholder(imageSmall, logoImage, null);
				// The logo's large URL goes into weight, which check() tests, and its small URL
				// into origin, which toLogoImageBrowse uses for the local file name.
				pendingShopInfo.setWeight(imageBig);
				// 保存图片服务url
				pendingShopInfo.setOrigin(imageSmall);
			}
			break;
		}
		case 7: { // 获取店铺地址
			if (resultCode == RESULT_OK && data != null) {
				shopAddressText.setText(data.getStringExtra("address"));
				// A missing coordinate extra falls back to 0, the same as the fields' initial
				// value.
				latitude = data.getDoubleExtra("lat", 0);
				longitude = data.getDoubleExtra("lon", 0); 
			}
			break;

			
		}
		default:
			break;

		}
	}


	/**
	 * Handles the operations after the back button is clicked.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed here and not passed on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			if(shopInfo!=null){
				switch (shopInfo.getQuantity()) {
					case 1:
						showLeaveDialog();
						break;
					case 4:
						showLeaveDialog();
						break;
					default:
						finish();
				}
			}else{
				finish();
			}
			return true;
		// The delete key is also consumed, so it never reaches the superclass handler.
		case KeyEvent.KEYCODE_DEL:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 离开页面时弹出确认对话框
	 */
	private void showLeaveDialog() {
		// show() comes before setContentView because the dialog's window content is replaced only
		// after it has been shown; the dialog layout supplies the title, message and both buttons.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		TextView titleTv = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView contentTv = (TextView) window
				.findViewById(R.id.tv_dialog_context);
		titleTv.setText("提示");
		contentTv.setText("您填写的信息将不被保存，确定返回吗？");
		Button yButton = (Button) window.findViewById(R.id.btn_Y);
		Button nButton = (Button) window.findViewById(R.id.btn_N);
		// Both listeners are given the dialog so they can close it.
		yButton.setOnClickListener(new ServiceProviderDialogExitListener(this, dialog));

		nButton.setOnClickListener(new ServiceProviderDialogCancelListener(this, dialog));
	}

	/**
	 * 保存时校验表单并弹出提交审核确认对话框
	 */
	public void save(View view) {
		if (!CommonUtils.isBlank(shopAreaText.getText().toString().trim())
				&&!CommonUtils.isBlank(shopAddressText.getText().toString())) {

			shopAreaText.getText().toString().trim().replace(" ", "");
		}

		// The confirmation dialog appears only after every check passes; the actual submission is
		// left to the listener on its yes button.
		if (check()) {// 验证
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog);
			TextView titleTv = (TextView) window.findViewById(R.id.tv_dialog_title);
			TextView contentTv = (TextView) window.findViewById(R.id.tv_dialog_context);
			titleTv.setText("提示");
			contentTv.setText("提交审核后我们的工作人员会尽快与您联系进行信息审核确认，审核中以及审核通过后店铺信息将无法修改，确认提交审核？");
			Button yButton = (Button) window.findViewById(R.id.btn_Y);
			Button nButton = (Button) window.findViewById(R.id.btn_N);
			yButton.setOnClickListener(new ServiceProviderSaveListener(this, dialog));
			nButton.setOnClickListener(new ServiceProviderCancelListener(this, dialog));
		}

	}

	/**
	 * check the form before submit.
	 */
	private boolean check() {
		// Checks run in a fixed order and stop at the first failure, showing one message for it;
		// only when all pass does the method return true.
		boolean isheckpass = false;

		if (shopNameEdit.getText().toString().trim().equals("")) {
			ToastUtil.show(this,"店铺可不能没有牌匾哦！");
			progressBar.setVisibility(View.GONE);
		} else if (principalEdit.getText().toString().trim().equals("")) {
			ToastUtil.show(this,"请完善店铺负责人信息！");
			progressBar.setVisibility(View.GONE);
		} else if (!CommonUtils.matchesPatternA(principalEdit.getText().toString())) {
			ToastUtil.show(this,"请输入真实的店铺负责人！");
		}else if (createTimeText.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请完善店铺开业时间！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (!DateUtil.isValidDate(createTimeText.getText().toString().trim())) {
			Toast.makeText(this, "请输入正确的开业时间！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		}else if (runTimeEdit.getText().toString().trim().equals("")) {
			ToastUtil.show(this,"请完善店铺营业时间！");
			progressBar.setVisibility(View.GONE);
		} else if (shopAreaText.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请完善店铺所在区域！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (shopAddressText.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请完善店铺地址！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (detailsText.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请完善店铺介绍！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (contactEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请完善服务电话！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (CommonUtils.isBlank(pendingShopInfo.getColor())) {
			Toast.makeText(this, "请完善店铺营业执照！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (CommonUtils.isBlank(pendingShopInfo.getWeight())) {
			Toast.makeText(this, "请完善店铺营标志！", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else {
			isheckpass = true;
		}
		return isheckpass;

	}

	
	/**
	 * 创建时间
	 * @param view
	 */
	public void setCreateTime(View view){
		// Creates a DateTimePicker bound to createTimeText with mode 3 and shows its popup at the
		// bottom of the root layout.
		DateTimePicker dateTimePicker = new DateTimePicker(this,createTimeText,3);
		@SuppressWarnings("deprecation")
		PopupWindow popupWindow = dateTimePicker.getPopupWindow();
		
		// The soft keyboard is hidden first so it does not cover the popup.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);
		}

		// Toggles the popup: a showing picker is closed, otherwise it opens anchored to
		// parentLayout.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 点击店铺营业执照的图片框
	 * 
	 * @param view
	 */
	public void toGetIntermediaryElectronic(View view) {

		Intent intent = new Intent(this, ManagePhotoActivity.class);
		// The licence is cropped at 0.6, the logo (below) square.
		intent.putExtra("widthHeightRatio", 0.6);
		startActivityForResult(intent, 6);

	}
    
	/**
	 * 店铺标志
	 * 
	 * @param view
	 */

	public void toGetShopLogo(View view) {
		Intent intent = new Intent(this, ManagePhotoActivity.class);
		intent.putExtra("widthHeightRatio", 1.0);
		startActivityForResult(intent, 8);
	}

	/**
	 * 查看营业执照图片
	 * 
	 * @param view
	 */
	public void toImageBrowse(View view) {
		// Opens the viewer only when the licence's large URL is non-blank and a local file named
		// after its small URL exists in Constants.imageDir; otherwise the tap does nothing.
		Intent intent = new Intent(this, ImageBrowseActivity.class);
		// pendingShopInfo is preferred whenever it exists, and shopInfo is used only when it is
		// null.
		if (pendingShopInfo != null) {
			if (!CommonUtils.isBlank(pendingShopInfo.getColor()))

				if (new File(Constants.imageDir + "/" + CommonUtils.getFileName(pendingShopInfo.getSize())).exists()) {
					intent.putExtra("image", pendingShopInfo.getColor());
					intent.putExtra("imageSmall",Constants.imageDir + "/" + CommonUtils.getFileName(pendingShopInfo.getSize()));
					startActivity(intent);
				}
		} else {
			if (!CommonUtils.isBlank(shopInfo.getColor()))

				if (new File(Constants.imageDir + "/" + CommonUtils.getFileName(shopInfo.getSize())).exists()) {
					intent.putExtra("image", shopInfo.getColor());
					intent.putExtra("imageSmall",Constants.imageDir + "/" + CommonUtils.getFileName(shopInfo.getSize()));
					startActivity(intent);
				}
		}

	}
    
	/**
	 * 点击查看店铺标志
	 * 
	 * @param view
	 */
	public void toLogoImageBrowse(View view) {
		// Same rule as toImageBrowse, but for the logo: the large URL comes from weight and the
		// local file name from the small URL in origin.
		Intent intent = new Intent(this, ImageBrowseActivity.class);
		if (pendingShopInfo != null) {
			if (!CommonUtils.isBlank(pendingShopInfo.getWeight()))

				if (new File(Constants.imageDir + "/" + CommonUtils.getFileName(pendingShopInfo.getOrigin())).exists()) {
					intent.putExtra("image", pendingShopInfo.getWeight());
					intent.putExtra("imageSmall",Constants.imageDir + "/" + CommonUtils.getFileName(pendingShopInfo.getOrigin()));
					startActivity(intent);
				}
		} else {
			if (!CommonUtils.isBlank(shopInfo.getWeight()))

				if (new File(Constants.imageDir + "/" + CommonUtils.getFileName(shopInfo.getOrigin())).exists()) {
					intent.putExtra("image", shopInfo.getWeight());
					intent.putExtra("imageSmall",Constants.imageDir + "/" + CommonUtils.getFileName(shopInfo.getOrigin()));
					startActivity(intent);
				}
		}

	}
}
