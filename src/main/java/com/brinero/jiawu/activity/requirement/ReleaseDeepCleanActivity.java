/*
 * Runs a booking form for one service whose name, id and priced items arrive in the launching
 * Intent. onCreate fills the form from SharedPreferences entries keyed by the customer name. When
 * no contact was saved, it falls back to the user record. Address edits go through
 * DeepCleanAddressActivity with request code 1. On release, validateInput checks time, address,
 * contact and phone and writes them back to preferences; only then is the loading overlay shown
 * and ReleaseDeepCleanTask queued on the shared thread pool. Addresses travel as one text of three
 * parts joined by two spaces, which validateInput and submitRequirement split by position.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.LocationInfo;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.DateTimePicker;
import com.brinero.jiawu.overall.view.MyListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReleaseDeepCleanActivity extends GestureActivity {

	static String emptyValue = "";

	// 主页、展示全布局的view
	private View parentView;
	private InputMethodManager imm;

	// 里面的各个元素
	private TextView releaseTimeView;
	private TextView addressView;
	private EditText demandEdit;
	private EditText contactEdit;
	private EditText phoneEdit;
	private TextView titleView;
	Button releaseButton;

	private Date releaseDate;
	private Date expireDate;
	String requirementGuid;

	private String contactName;
	private String contactPhone;
	String emptyText = "";

	/**
	 * Sent unchanged as the requirement's attachment in buildRequirement; nothing in the activity
	 * reassigns it.
	 */
	private String payMode = "0";

	String workName = "";

	String workGuid = "";

	private PrefsHelper prefs;
	OrderRecord currentUser;
	JobOrder currentRequirement;
	String requirementStage;
	private LocationInfo address;
	private DateTimePicker datePopup;
	ConfirmDialog confirmDialog;

	private String userId;

	private String addressText;

	private String serviceType;
	private MyListView listView;
	ArrayList productPriceList;
	private View loadingView;

	/**
	 * buildAttributes sends these indexes as decimal text; salary starts at 0 and the rest at -1,
	 * and no code here changes them, so for example askSex goes out as "-1".
	 */
	private int salaryIndex = 0;
	private int sexIndex = -1;
	private int ageIndex = -1;
	private int workIndex = -1;
	private int evaluateIndex = -1;
	private int recordIndex = -1;
	/**
	 * otherDemand is replaced by loadDemand and again by validateInput, while the nation and
	 * census defaults are sent as they stand.
	 */
	private String otherDemand = "不限";
	private String nationDemand = "不限";
	private String censusDemand = "不限";
	/**
	 * Sent as the requirement's apply count; it is never changed here, so it stays 0.
	 */
	private int pendingCount = 0;
	String pendingStatus;
	String pendingText;
	String pendingRemark;

	Handler releaseHandler = new ReleaseDeepCleanHandler(this);

	// 加载上一个Activity传过来的数据
	private void loadWorkInfo() {
		// bindViews reads workName for the title and the picker choice, so onCreate must run this
		// first.
		Intent intent = getIntent();

		workName = intent.getStringExtra("workName");
		workGuid = intent.getStringExtra("workGuid");
		productPriceList = (ArrayList) intent.getSerializableExtra("productPriceList");
		
	}

	// 为ListView设置数据
	private void setupList() {
		// The adapter is attached only when the Intent carried a product list; otherwise the list
		// view gets no adapter.
		if (productPriceList != null) {
			ProductPriceAdapter adapter = new ProductPriceAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	// 为用户加载联系人填入EditText中
	private void loadContactInfo() {
		// Needs currentUser, so onCreate calls it after loading the user; with no saved contact
		// for this customer, the user's title and order number fill the contact and phone fields.
		if (currentUser != null) {
			String contact = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqContactKey, "");
			String phone = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqConPhoneKey, "");

			userId = currentUser.getCustomerName();

			if (CommonUtils.isBlank(contact)) {
				contactEdit.setText(currentUser.getTitle());
				phoneEdit.setText(currentUser.getOrderNo());
			} else {
				contactEdit.setText(contact);
				phoneEdit.setText(phone);
			}
			// The shown contact goes into detailAddress and the phone into longitude, the same
			// fields onActivityResult reads back from a saved address.
			address.setDetailAddress(contactEdit.getText().toString().trim());
			address.setLongitude(phoneEdit.getText().toString().trim());
		}
	}

	// 加载SharedPreferences中的用户需求
	private void loadDemand() {
		// The demand is stored per customer and per service name, so each service remembers its
		// own text; with nothing saved, both the field and otherDemand become empty.
		if (currentUser != null) {
			otherDemand = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqAskKey + workName, "");
			demandEdit.setText(otherDemand);
		}
	}

	// 设置提示对话框
	private void setupCancelDialog() {
		// The same dialog is opened by the cancel button and by the back key; its left button is
		// handled by DeepCleanCancelListener.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContent("您填写的信息将不被保存，确定返回吗？");
		confirmDialog
				.setLeftClickListener(new DeepCleanCancelListener(this));
	}

	// 加载更换后的地址和联系人
	private void loadAddressHint() {
		if (currentUser != null) {
			// The saved entry has the form city plus two spaces plus street, as validateInput
			// writes it, and the detail key holds the third part. With city A, "A  B" and detail
			// "C" display as "A  B  C". An entry saved in another city, or a missing one, is not
			// shown.
			String address = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqAddKey, "");
			String addressDetail = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqAddDetKey, "");
			String dAddresses[] = address.split("  ");

			if (!"".equals(address) && dAddresses[0].equals(Apps.city)) {
				addressView.setText(address + "  " + addressDetail);
			}
		}
	}

	// 初始化部分View
	private void bindViews() {
		parentView = findViewById(R.id.parent);
		releaseTimeView = (TextView) findViewById(R.id.tv_release_time);
		addressView = (TextView) findViewById(R.id.tv_release_address);
		demandEdit = (EditText) findViewById(R.id.tv_release_demand);
		contactEdit = (EditText) findViewById(R.id.tv_release_contact);
		phoneEdit = (EditText) findViewById(R.id.tv_release_phone);
		releaseButton = (Button) findViewById(R.id.btn_release);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("预约" + workName);

		// The picker's numeric arguments depend on the service and, for 洁管家, on whether the city
		// is 上海; they are passed as they stand.
		if (workName.equals("洁管家")) {
			
			if("上海".equals(Apps.city)){
				datePopup = new DateTimePicker(this, releaseTimeView, 2, 8, 14);				
			} else {
				datePopup = new DateTimePicker(this, releaseTimeView, 1, 8, 15);
			}
			
		} else {

			datePopup = new DateTimePicker(this, releaseTimeView, 1, 8, 18);

		}

		listView = (MyListView) findViewById(R.id.my_list_view);
	}

	// 提交需求的执行函数
	final void submitRequirement() {
		// Uses addressText, which only validateInput sets, so it must follow a successful
		// validation; parts 1 and 2 of the three-part text become street and zip code.
		RecordFacade recordFacade = new RecordFacade(this);
		address.setLongitude(phoneEdit.getText().toString().trim());
		address.setDetailAddress(contactEdit.getText().toString().trim());

		String street = addressText.split("  ")[1];
		String zipCode = addressText.split("  ")[2];

		address.setZipCode(zipCode);
		address.setStreet(street);
		address.setUpdateTime(new Date());// 设置最新的时间为当前系统时间
		address.setLatitude(addressText);// 地址

		// Acts as an upsert through RecordFacade: update when the location already exists,
		// otherwise insert.
		if (recordFacade.exists(address)) {
			recordFacade.updateByTotalPhone(address);
		} else {
			recordFacade.insert(address);
		}
	}

	/**
	 * 检查用户的输入是否正确
	 * 
	 * @return 正确为true，反之为false
	 */
	private boolean validateInput() {

		// 日期选择
		if (currentUser == null) {
			// Without a logged-in user the login screen opens and validation stops before any
			// field is checked.
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return false;
		} else if (releaseTimeView.getText().toString() == null
				|| "".equals(releaseTimeView.getText().toString().trim())) {
			releaseTimeView.setHint(R.string.date_no_null);
			Toast.makeText(getApplicationContext(), R.string.date_no_null,
					Toast.LENGTH_SHORT).show();
			releaseTimeView.setHintTextColor(Color.RED);
			return false;
		}
		// Minutes are forced to 59, so a slot stays valid until the end of its hour. Picking 10:00
		// and validating at 10:30 compares against 10:59 and passes. At 11:05 the same pick fails
		// and the field is cleared.
		Date selectDate = DateUtil.parseDate(
				releaseTimeView.getText().toString(), "yyyy-MM-dd HH:mm");
		selectDate.setMinutes(59);
		if (new Date().getTime() > selectDate.getTime()) {
			releaseTimeView.setText("");
			releaseTimeView.setHint(R.string.time_out_of_date);
			Toast.makeText(getApplicationContext(), R.string.time_out_of_date,
					Toast.LENGTH_SHORT).show();
			releaseTimeView.setHintTextColor(Color.RED);
			return false;
		}
		// The stored dates come from the picker's own date string rather than the shown text;
		// expireDate and releaseDate refer to the same Date object.
		releaseDate = DateUtil.parseDate(datePopup.getDateString(), 19);
		expireDate = releaseDate;

		// 地址选择
		addressText = addressView.getText().toString().trim();
		if (addressText == null || "".equals(addressText)) {
			addressView.setHint(R.string.address_no_null);
			Toast.makeText(getApplicationContext(), R.string.address_no_null,
					Toast.LENGTH_SHORT).show();
			addressView.setHintTextColor(Color.RED);
			return false;
		}

		// Split only for the preference writes below; the text must hold three parts joined by two
		// spaces, e.g. "A  B  C" gives street B and zip code C.
		String street = addressText.split("  ")[1];
		String zipCode = addressText.split("  ")[2];

		// 关联人
		contactName = contactEdit.getText().toString().trim();
		if (contactName == null || "".equals(contactName)) {
			contactEdit.setHint(R.string.contact_no_null);
			Toast.makeText(getApplicationContext(), R.string.contact_no_null,
					Toast.LENGTH_SHORT).show();
			contactEdit.setHintTextColor(Color.RED);
			return false;
		}

		// 关联人电话
		contactPhone = phoneEdit.getText().toString().trim();
		if (contactPhone == null || "".equals(contactPhone)) {
			phoneEdit.setHint(R.string.contact_phone_no_null);
			Toast.makeText(getApplicationContext(),
					R.string.contact_phone_no_null, Toast.LENGTH_SHORT).show();
			phoneEdit.setHintTextColor(Color.RED);
			return false;
		}

		// 需求和备注

		String text = demandEdit.getText().toString().trim();
		if (text == null || "".equals(text)) {
			otherDemand = "";
		} else {
			otherDemand = demandEdit.getText().toString().trim();
		}

		// 为SharedPreferences更新数据

		prefs.putString(currentUser.getCustomerName()
				+ Constants.reqAddKey, address.getCity() + "  " + street);

		// The address is saved as city plus street and, separately, zip code, which
		// loadAddressHint reassembles. Contact and phone use the same customer-name prefix. The
		// demand key also adds the service name.
		prefs.putString(currentUser.getCustomerName()
				+ Constants.reqAddDetKey, zipCode);

		prefs.putString(currentUser.getCustomerName()
				+ Constants.reqContactKey, contactName);

		prefs.putString(currentUser.getCustomerName()
				+ Constants.reqConPhoneKey, contactPhone);

		prefs.putString(currentUser.getCustomerName()
				+ Constants.reqAskKey + workName, otherDemand);

		// Preferences are written only after every check passes, so a failed attempt leaves the
		// saved values untouched.
		return true;
	}

	// 获取选定预约服务名
	final String getProductNames() {
		// Only items with a channel and a positive price are joined with commas. For example, A at
		// 30, B at 0 and C at 20 build "A,C," and return "A,C".
		String strs = "";
		for (int i = 0; i < productPriceList.size(); i++) {
			MemberPayment payment = (MemberPayment) productPriceList.get(i);
			if (payment.getChannel() != null && payment.getPrice() > 0) {
				strs += payment.getChannel() + ",";
			}
		}
		return strs.substring(0, strs.length() - 1);
	}

	// 获取选定预约服务费用
	final String getProductPrices() {
		String strs = "";
		for (int i = 0; i < productPriceList.size(); i++) {
			MemberPayment payment = (MemberPayment) productPriceList.get(i);
			if (payment.getChannel() != null && payment.getPrice() > 0) {
				strs += payment.getPrice() * payment.getCount() + ",";
			}
		}
		// Each item's fee is its price times its count, as ProductSuccessActivity.toPay charges it.
		// Same trailing-comma trim as getProductNames, with the same failure on an empty result;
		// both loops use one filter, so names and fees stay aligned by position, e.g. "A,B" with
		// "60,50" for 2 × 30 and 1 × 50.
		return strs.substring(0, strs.length() - 1);
	}

	// 构建提交是的对象Requirement
	final JobOrder buildRequirement() {
		// Each call makes a new GUID and stores it in requirementGuid before buildAttributes runs,
		// so the title and every criterion share one id.
		JobOrder requirement = new JobOrder();
		requirementGuid = GuidGenerator.generate(); // 为每个需求独一无二的命名
		Log.e("requirementGuid", requirementGuid);

		requirement.setTitle(requirementGuid);

		// The sent address is the district value set in onCreate or by a saved address, followed
		// by the three-part text. Contact name and phone go into workPlace and district, and the
		// service id and name go into phone and email.
		requirement.setAddress(address.getDistrict() + "  "
				+ addressText);
		requirement.setWorkPlace(contactName);
		requirement.setDistrict(contactPhone);
		requirement.setUpdateTime(expireDate);
		requirement.setApplyCount(pendingCount);
		requirement.setCreateTime(releaseDate);
		requirement.setPhone(workGuid);
		requirement.setEmail(workName);

		requirement.setRegion(userId);
		requirement.setAttachment(payMode);
		requirement.setMaxAge(4);
		requirement.setIndustry(currentUser.getStatus());
		requirement.setRemark(serviceType);
		requirement.setJobTitle(currentUser.getTitle());
		requirement.setWorkExperiences(buildAttributes());
		requirement.setMinAge(1);

		return requirement;
	}

	// 设置需求属性
	private List buildAttributes() {
		// Nine criteria in fixed order, each tied to requirementGuid and named by its ask key;
		// index fields are sent as decimal text and the demand fields as plain text.
		List<SearchCriteria> criterias = new ArrayList<SearchCriteria>();

		SearchCriteria salaryCriteria = new SearchCriteria(requirementGuid,
				"askSalary", salaryIndex + "");

		SearchCriteria sexCriteria = new SearchCriteria(requirementGuid,
				"askSex", sexIndex + "");

		SearchCriteria ageCriteria = new SearchCriteria(requirementGuid,
				"askAge", ageIndex + "");

		SearchCriteria workCriteria = new SearchCriteria(requirementGuid,
				"askWork", workIndex + "");

		SearchCriteria evaluateCriteria = new SearchCriteria(requirementGuid,
				"askEvaluate", evaluateIndex + "");

		SearchCriteria recordCriteria = new SearchCriteria(requirementGuid,
				"askRecord", recordIndex + "");

		SearchCriteria otherCriteria = new SearchCriteria(requirementGuid,
				"askOther", "" + otherDemand);

		SearchCriteria nationCriteria = new SearchCriteria(requirementGuid,
				"askNation", nationDemand);

		SearchCriteria censusCriteria = new SearchCriteria(requirementGuid,
				"askCensus", censusDemand);
		criterias.add(salaryCriteria);
		criterias.add(sexCriteria);
		criterias.add(ageCriteria);
		criterias.add(workCriteria);
		criterias.add(evaluateCriteria);
		criterias.add(recordCriteria);
		criterias.add(otherCriteria);
		criterias.add(nationCriteria);
		criterias.add(censusCriteria);
		return criterias;
	}
	private void showLoading() {
		try {
			// The overlay is added directly to the WindowManager as an application window. The
			// inflated view is kept in loadingView so hideLoading can remove it. Any failure here
			// is swallowed silently.
			LayoutParams params = new WindowManager.LayoutParams(
					LayoutParams.WRAP_CONTENT, // 大小
					LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
					PixelFormat.TRANSLUCENT);
			WindowManager windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			if (loadingView == null) {
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				loadingView = inflater.inflate(R.layout.view_loading, null);
			}
			windowManager.addView(loadingView, params);
		} catch (Throwable e) {

		}
	}

	/**
	 * 隐藏正在加载的布局
	 */
	public void hideLoading() {
		try {
			// Clearing loadingView after removal makes the next showLoading inflate a fresh view,
			// and a second hideLoading call does nothing.
			if (loadingView != null) {
				WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeView(loadingView);
				loadingView = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// ////onClick程序///////////////////////
	public void cancel(View v) {

		confirmDialog.showDialog();
	}

	public void confirmDate(View v) {
		PopupWindow show = datePopup.getPopupWindow();

		// Hides the soft keyboard when it is active, then toggles the picker popup anchored at the
		// bottom of the root layout.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (show.isShowing()) {
			show.dismiss();// 关闭
		} else {
			show.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);// 显示
		}
	}

	// 返回修改后的地址
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, sent by toAddress, is handled; a canceled result or null data
		// leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					if (data.hasExtra("usedAddress")) {
						// A chosen saved address replaces the whole location object, so its
						// district replaces the province set in onCreate, and it refills contact
						// and phone from detailAddress and longitude.
						address = (LocationInfo) data
								.getSerializableExtra("usedAddress");
						addressView.setText(address.getCity() + "  "
								+ address.getStreet() + "  "
								+ address.getZipCode());
						contactEdit.setText(address.getDetailAddress());
						phoneEdit.setText(address.getLongitude());
					} else {
						// A newly entered address keeps the existing object and updates its city,
						// street and zip code, so the view ends in the three-part form
						// validateInput splits.
						String area = data.getStringExtra("area");
						String detail = data.getStringExtra("detail");
						String city = data.getStringExtra("city");
						addressView.setText(area + detail);
						address.setStreet(area);
						address.setZipCode(detail);
						address.setCity(city);
						addressView.setText(address.getCity() + "  "
								+ address.getStreet() + "  "
								+ address.getZipCode());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Activity方法重载
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_deep_clean);

		// The location must exist before loadContactInfo writes into it, and the views must be
		// bound before anything sets their text; currentUser is read before the three load steps
		// that need it.
		prefs = new PrefsHelper(this);
		address = new LocationInfo();// 位置信息
		address.setDistrict(Apps.province);// 省
		address.setCity(Apps.city); // 城市

		loadWorkInfo();
		bindViews();
		setupCancelDialog();
		setupList();

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		currentUser = new UserRepository(this).getCurrentUser();

		loadAddressHint();
		loadDemand();
		loadContactInfo();
	}

	// 退出时的系统事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key opens the dialog; every key returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmDialog.showDialog();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	////////////////////////////////////////////////////////////
	// OnclickListener实现方法

	// 发布按钮的点击时的响应
	public void releaseRequirement(View v) {
		// Disabled before validation to block repeated taps and re-enabled only when validation
		// fails, so after a valid press it stays disabled here.
		releaseButton.setClickable(false);

		// 检测输入是否合法
		if (!validateInput()) {
			releaseButton.setClickable(true);
			return;
		}

		// 显示动态的加载界面
		showLoading();

		// 使用多线程来提交需求到服务器
		ThreadPoolManager.getInstance().execute(
				new ReleaseDeepCleanTask(this));
	}

	// 进入address的点击事件
	public void toAddress(View v) {
		// Request code 1 is the only code onActivityResult handles.
		Intent intent = new Intent().setClass(this,
				DeepCleanAddressActivity.class);// 跳转到address Activity
		intent.putExtra("title", "预约" + workName);
		startActivityForResult(intent, 1);
	}

	// 点击打电话
	public void toCall(View v) {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Devices without telephony get a toast instead; ACTION_DIAL only opens the dialer with
		// the number filled in and places no call.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			ToastUtil.show(this, "该设备无通话功能！");
		}else{
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
