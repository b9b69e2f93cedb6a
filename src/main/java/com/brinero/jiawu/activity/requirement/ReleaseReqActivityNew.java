/*
 * Publishes a service request from a form of appointment time, address, contact name and phone,
 * free-text demand, an optional coupon and, for release type 3 only, a work amount. onCreate reads
 * the intent extras before binding views, because the view setup and coupon label depend on them.
 * It then fills the form from preferences keyed by the current user's customer name.
 * releaseRequirement runs validateAndSave, which checks each field and writes the values back to
 * those preference keys. It then shows a window overlay and hands a ReleaseReqTask to the shared
 * thread pool. buildRequirement and saveContactInfo use the fields that validateAndSave filled, so
 * they are only meaningful after it returned true.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.DateTimePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 需求发布页面
 */
public class ReleaseReqActivityNew extends GestureActivity {

	private View loadingView, parentView;
	private EditText contactNameEdit, contactPhoneEdit, countEdit,
			demandEdit;
	private TextView timeView, addressView, workNameView, tipView,couponView;
	private PrefsHelper preferences;
	private com.brinero.jiawu.dto.member.LocationInfo addressInfo;
	/**
	 * appointmentTime is set in validateAndSave; deadline is derived from it in buildRequirement.
	 */
	private Date appointmentTime, deadline;
	private DateTimePicker datePicker;
	private InputMethodManager inputMethodManager;
    private CachedItem coupon;
	/**
	 * workCount stays "0" unless release type 3 reads it from countEdit, so for other types the
	 * deadline equals the appointment time.
	 */
	private String workName = "", workGuid = "", workCount = "0";

	private String otherRequirement = "不限", nationRequirement = "不限",
			censusRequirement = "不限";
	/**
	 * Apart from their initial values, none of these are assigned in this class;
	 * buildRequirementItems sends them as strings, for example -1 becomes "-1".
	 */
	private int salaryRequirement = 0, sexRequirement = -1,
			ageRequirement = -1, workRequirement = -1, evaluateRequirement = -1,
			recordRequirement = -1;
	private int applyCount = 0;
	private String couponGuid="";
	private String couponDetailGuid="";
	/**
	 * address holds the address text as "city  street  detail", joined by two spaces;
	 * validateAndSave and saveContactInfo split it on that separator and read parts 1 and 2.
	 */
	private String address, contactName, contactPhone;
	private String userGuid, userName, shopName;
	
	/**
	 * 预约跳转时传入的用户Guid
	 */
	private String targetUserGuid;
	JobOrder requirement;

	String requirementGuid;

	Button releaseButton;

	ConfirmDialog backDialog;

	int releaseType;
	
	/**
	 * 事件处理的回调函数
	 * */
	Handler handler = new ReleaseReqHandler(ReleaseReqActivityNew.this);

	static String emptyText = "";
	String hintText;
	String messageText;
	String placeholder = "";

	OrderRecord currentUser;

	String workerGuid;
	private String workerName;
	
    private View baojieView;
    private FrameLayout baojieLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_req_new);
		preferences = new PrefsHelper(this);
		addressInfo = new com.brinero.jiawu.dto.member.LocationInfo();
		addressInfo.setDistrict(Apps.province);
		addressInfo.setCity(Apps.city);
		// Must run before bindViews, which reads releaseType, workName, workerGuid and coupon to
		// set up the screen.
		loadIntentData();
		bindViews();

         initBackDialog();
	
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		UserRepository dbHelper = new UserRepository(this);
		currentUser = dbHelper.getCurrentUser();
		// These restore steps need both the bound views and currentUser; each does nothing when no
		// user is logged in.
		restoreAddress();

		restoreDemand();

		restoreContact();
	}
	
	
	
	/**
	 * 判断工作量的合法性
	 * @param wCount
	 * @return true:合法  false：不合法
	 */
	private boolean isValidWorkCount(String wCount) {
		// Empty or null input counts as valid and sets workCount to "0"; digits only are
		// normalised through parseInt, e.g. "08" becomes "8"; anything else, such as "2.5", fails
		// without changing workCount.
		boolean flag = true;
		if(null == wCount || "".equals(wCount)){
			workCount = "0";
		}else if (Pattern.compile("[0-9]+").matcher(wCount).matches()) {
			int count = Integer.parseInt(wCount);
			workCount = count+"";
			flag = true;
		}else {
			flag = false;
		}
		return flag;
	}
	

	private void loadIntentData() {
		Intent intent = getIntent();
		workName = intent.getStringExtra("workName");
		workGuid = intent.getStringExtra("workGuid");
		// Missing "type" gives 0, which takes the plain "找" path in bindViews; the extra fields
		// below are read only for type 1, the appointment flow.
		releaseType = intent.getIntExtra("type", 0);
		if (releaseType == 1) {
			targetUserGuid = intent.getStringExtra("userGuid");
			shopName = intent.getStringExtra("name");
			userName = intent.getStringExtra("userName");
			workerGuid = intent.getStringExtra("workerUserGuid");
			workerName = intent.getStringExtra("workerUserName");
		}
		if(intent.hasExtra("coupon")){
			coupon = (CachedItem) intent.getSerializableExtra("coupon");
			if(coupon!=null){
				// The coupon's key and label become the IDs later written into the request;
				// bindViews shows its source URL as the coupon text.
				couponGuid = coupon.getKey();
				couponDetailGuid = coupon.getLabel();	
			}
		
			
		}
		
	}

	private void restoreContact() {
		if (currentUser != null) {
			// Keys are the customer name plus a constant suffix, the same keys validateAndSave
			// writes, so the last submitted contact is restored.
			String savedName = preferences.getString(currentUser.getCustomerName()
					+ Constants.reqContactKey, "");
			String savedPhone = preferences.getString(currentUser.getCustomerName()
					+ Constants.reqConPhoneKey, "");
			userGuid = currentUser.getCustomerName();
			
			// With no saved name, the user's own title and order number fill the name and phone
			// fields; the saved phone is used only when a saved name exists.
			if(CommonUtils.isBlank(savedName)){
				contactNameEdit.setText(currentUser.getTitle());
				contactPhoneEdit.setText(currentUser.getOrderNo());
			}else{
				contactNameEdit.setText(savedName);
				contactPhoneEdit.setText(savedPhone);
			}
			// The contact name and phone are carried in addressInfo's detailAddress and longitude
			// fields; saveContactInfo and the "usedAddress" result in onActivityResult use the
			// same mapping.
			addressInfo.setDetailAddress(contactNameEdit.getText().toString()
					.trim());
			addressInfo.setLongitude(contactPhoneEdit.getText().toString()
					.trim());
		}
	}

	private void restoreDemand() {
		if (currentUser != null) {
			// The key also contains workName, so a demand text is remembered separately for each
			// kind of work.
			otherRequirement = preferences.getString(currentUser
					.getCustomerName() + Constants.reqAskKey + workName, "");
			demandEdit.setText(otherRequirement);
		}
	}
	
	
	private void initBackDialog() {
		backDialog = new ConfirmDialog(ReleaseReqActivityNew.this);
		backDialog.setContent("您填写的信息将不被保存，确定返回吗？");
		// Only the left button gets a listener here; cancel and the back key both open this
		// dialog.
		backDialog.setLeftClickListener(new ReleaseReqCancelListener(this));
	}


	private void restoreAddress() {
		if (currentUser != null) {
			String savedAddress = preferences.getString(currentUser.getCustomerName()
					+ Constants.reqAddKey, "");
			String temp = preferences.getString(currentUser.getCustomerName()
					+ Constants.reqAddDetKey, "");

			// The saved value is "city  street" and the detail is stored under its own key; joined
			// again below, they give the three-part text that validateAndSave splits.
			String[] locations = savedAddress.split("  ");

			// A saved address is shown only when its first part equals the current Apps.city, so
			// an address from another city is not restored; an empty saved value stops the check
			// before locations[0] is compared.
			if (!"".equals(savedAddress) && locations[0].equals(Apps.city)) {
				addressView.setText(savedAddress + "  " + temp);
			}
		}
	}

	private void bindViews() {
		parentView = findViewById(R.id.parent);
		timeView = (TextView) findViewById(R.id.tv_release_time);
		addressView = (TextView) findViewById(R.id.tv_release_address);
		couponView = (TextView) findViewById(R.id.tv_release_coupon);
        if(coupon!=null){
        	couponView.setText(coupon.getSourceUrl());
        }

		demandEdit = (EditText) findViewById(R.id.tv_release_demand);
		contactNameEdit = (EditText) findViewById(R.id.tv_release_contact);
		countEdit = (EditText) findViewById(R.id.edt_count);
		contactPhoneEdit = (EditText) findViewById(R.id.tv_release_phone);
		workNameView = (TextView) findViewById(R.id.tv_work_name);
		tipView = (TextView) findViewById(R.id.tv_tip);
		releaseButton = (Button) findViewById(R.id.btn_release);
		// The picker writes the chosen time into timeView, which validateAndSave reads back.
		datePicker = new DateTimePicker(
				ReleaseReqActivityNew.this, timeView, 1, 8, 18);
		
		
		this.baojieView = findViewById(R.id.baojie_view);
		this.baojieLayout = (FrameLayout)findViewById(R.id.baojie_layout);

		if (releaseType == 1) {
			workNameView.setText("预约" + workName);
			tipView.setVisibility(View.VISIBLE);
			// An empty workerGuid means a shop was booked, so the tip names only the shop;
			// otherwise it names the worker and the shop.
			if(TextUtils.isEmpty(workerGuid)){
				tipView.setText(Html
						.fromHtml("* 您预约了<font color=\"#f97704\">" + shopName
								+ "</font>下的" + workName
								+ "服务，预约完成后，服务商会在十五分钟内与您联系！"));
			}else{
				tipView.setText(Html
						.fromHtml("* 您预约了<font color=\"#f97704\">" + workerName
								+ "</font>来自<font color=\"#f97704\">"+shopName+"</font>服务，预约完成后，服务商会在十五分钟内与您联系！"));
			}
		}else if(releaseType == 3){
			workNameView.setText("找"+workName);
			// Only release type 3 shows these views, which hold countEdit, the work amount that
			// validateAndSave reads for that type.
			baojieView.setVisibility(View.VISIBLE);
			baojieLayout.setVisibility(View.VISIBLE);
		} else {
			workNameView.setText("找"+ workName);
		}
	}

	/**
	 * Relies on address having been set by a successful validateAndSave; its indexes 1 and 2 are
	 * read directly.
	 */
	final void saveContactInfo() {
		
		RecordFacade data = new RecordFacade(this);

		addressInfo.setLongitude(contactPhoneEdit.getText().toString().trim());

		addressInfo.setDetailAddress(contactNameEdit.getText().toString()
				.trim());
		String[] temps = address.split("  ");
		String street = temps[1];
		String zipCode = temps[2];

		addressInfo.setZipCode(zipCode);
		addressInfo.setStreet(street);
		addressInfo.setUpdateTime(new Date());
		addressInfo.setLatitude(address);
		// An existing matching record is updated, otherwise a new one is inserted, so repeated
		// releases do not add duplicate records.
		if (data.exists(addressInfo)) {
			data.updateByTotalPhone(addressInfo);
		} else {
			data.insert(addressInfo);
		}
	}


	private boolean validateAndSave() {

		// Without a logged-in user the login screen opens and release stops; every later step uses
		// currentUser.
		if (currentUser == null) {

			Intent intent = new Intent();
			intent.setClass(ReleaseReqActivityNew.this,
					LoginActivity.class);
			startActivity(intent);

			return false;
		}

		String time = timeView.getText().toString();

		if (time == null || "".equals(time.trim())) {
			timeView.setHint(R.string.date_no_null);
			Toast.makeText(getApplicationContext(), R.string.date_no_null,
					Toast.LENGTH_SHORT).show();
			timeView.setHintTextColor(Color.RED);
			return false;
		} else {
			// Minutes are forced to 59, so any time within the current hour still passes: a choice
			// of 14:00 is accepted at 14:30, compared against 14:59, but rejected at 15:01.
			Date selectedDate = DateUtil.parse(timeView.getText().toString(),
					"yyyy-MM-dd HH:mm");
			selectedDate.setMinutes(59);
			if ((new Date()).getTime() > selectedDate.getTime()) {
				timeView.setText("");
				timeView.setHint(R.string.time_out_of_date);
				Toast.makeText(getApplicationContext(),
						R.string.time_out_of_date, Toast.LENGTH_SHORT).show();
				timeView.setHintTextColor(Color.RED);
				return false;
			}
			
			// The stored appointment time comes from the picker's own date string, not from the
			// text just checked.
			appointmentTime = DateUtil.parseWithStyle(datePicker.getDateString(),
					19);
		}
		
		//保洁才需要填写工作量
		if(releaseType == 3){
			workCount = countEdit.getText().toString();
			if(!isValidWorkCount(workCount)){
				countEdit.setText("");
				countEdit.setHint("请工作量大于0");
				countEdit.setHintTextColor(Color.RED);
				return false;
			}
		}
		
		address = addressView.getText().toString().trim();

		if (address == null || "".equals(address)) {
			addressView.setHint(R.string.address_no_null);
			Toast.makeText(getApplicationContext(), R.string.address_no_null,
					Toast.LENGTH_SHORT).show();
			addressView.setHintTextColor(Color.RED);
			return false;
		}

		// The address text must hold three parts separated by two spaces, as onActivityResult and
		// restoreAddress produce, because indexes 1 and 2 are read.
		String[] temps = address.split("  ");
		String street = temps[1];
		String zipCode = temps[2];

		contactName = contactNameEdit.getText().toString().trim();

		if (contactName == null || "".equals(contactName)) {
			contactNameEdit.setHint(R.string.contact_no_null);
			Toast.makeText(getApplicationContext(), R.string.contact_no_null,
					Toast.LENGTH_SHORT).show();
			contactNameEdit.setHintTextColor(Color.RED);
			return false;
		}

		contactPhone = contactPhoneEdit.getText().toString().trim();

		if (contactPhone == null || "".equals(contactPhone)) {
			contactPhoneEdit.setHint(R.string.contact_phone_no_null);
			Toast.makeText(getApplicationContext(),
					R.string.contact_phone_no_null, Toast.LENGTH_SHORT).show();
			contactPhoneEdit.setHintTextColor(Color.RED);
			return false;
		}

		if (demandEdit.getText().toString().trim() == null
				|| "".equals(demandEdit.getText().toString().trim())) {
			otherRequirement = "";
		} else {
			otherRequirement = demandEdit.getText().toString().trim();
		}

		// The city comes from addressInfo rather than from the address text, and the detail goes
		// under a separate key, matching how restoreAddress rebuilds the text.
		preferences.putString(currentUser.getCustomerName() + Constants.reqAddKey,
				addressInfo.getCity() + "  " + street);
		preferences.putString(currentUser.getCustomerName() + Constants.reqAddDetKey,
				zipCode);
		
		preferences.putString(currentUser.getCustomerName() + Constants.reqContactKey,
				contactName);
		preferences.putString(currentUser.getCustomerName() + Constants.reqConPhoneKey,
				contactPhone);
		
		// The empty string adds nothing, so this is the same key restoreDemand reads.
		preferences.putString(
				currentUser.getCustomerName() + Constants.reqAskKey + "" + workName,
				otherRequirement);
		return true;
	}

	final JobOrder buildRequirement() {

		JobOrder requirement = new JobOrder();
		// A fresh GUID is generated on each call, and it must exist before buildRequirementItems
		// runs, because every item is keyed by it.
		requirementGuid = GuidGenerator.generate();
		Log.e("requirementGuid", requirementGuid);
		requirement.setTitle(requirementGuid);
		// The district set on addressInfo in onCreate, or taken from a chosen saved address, goes
		// in front of the three-part address text.
		requirement.setAddress(addressInfo.getDistrict()+ "  " + address);
		// Contact name and phone go into setWorkPlace and setDistrict; the JobOrder setters are
		// used by position, not by their names.
		requirement.setWorkPlace(contactName);
		requirement.setDistrict(contactPhone);
		// The end time is the start plus workCount hours: with a 09:00 start and workCount "3",
		// the deadline is 12:00.
		deadline = new Date(appointmentTime.getTime() + Integer.parseInt(workCount) * 3600000L);
		requirement.setUpdateTime(deadline);
		requirement.setApplyCount(applyCount);
		requirement.setCreateTime(appointmentTime);
		requirement.setPhone(workGuid);
		requirement.setEmail(workName);
		requirement.setRegion(userGuid);
		// 保洁-工作量
		requirement.setAttachment(workCount);
		// The release type is stored through setMaxAge; type 1 also sets setMinAge to 1 and adds
		// the shop, user name and target user GUID.
		requirement.setMaxAge(releaseType);

		// 预约跳转需要的字段
		if (releaseType == 1) {
			requirement.setContactPhone(shopName);
			requirement.setContactName(userName);
			requirement.setMinAge(1);
			requirement.setRemark(targetUserGuid);
		}

		requirement.setIndustry(currentUser.getStatus());
		requirement.setJobTitle(currentUser.getTitle());

		List requirementItems = buildRequirementItems();
		requirement.setWorkExperiences(requirementItems);
		// The comment count is set to 1 as a marker only when a coupon is chosen; the coupon's
		// GUID and detail GUID are sent alongside its values.
		if(coupon!=null){
			requirement.setCommentCount(1);
			
			requirement.setReviewCount(coupon.getFileSize());
			
			requirement.setScore(coupon.getHeight());
			
			requirement.setGoodCount(coupon.getDuration());
			
			//服务券id与服务券编号
			requirement.setServiceContent(couponGuid);
			requirement.setServiceDetail(couponDetailGuid);
			
		}
	
		return requirement;
	}

	/**
	 * Builds nine criteria, one per requirement key, each tied to requirementGuid; the int fields
	 * become strings, the text fields are sent as they are.
	 */
	private List buildRequirementItems() {
		SearchCriteria salary = new SearchCriteria(requirementGuid,
				"askSalary", salaryRequirement + "");
		SearchCriteria sex = new SearchCriteria(requirementGuid,
				"askSex", sexRequirement + "");
		SearchCriteria age = new SearchCriteria(requirementGuid,
				"askAge", ageRequirement + "");
		SearchCriteria work = new SearchCriteria(requirementGuid,
				"askWork", workRequirement + "");
		SearchCriteria rating = new SearchCriteria(requirementGuid,
				"askEvaluate", evaluateRequirement + "");
		SearchCriteria record = new SearchCriteria(requirementGuid,
				"askRecord", recordRequirement + "");
		SearchCriteria other = new SearchCriteria(requirementGuid,
				"askOther", otherRequirement);
		SearchCriteria nation = new SearchCriteria(requirementGuid,
				"askNation", nationRequirement);
		SearchCriteria nation2 = new SearchCriteria(requirementGuid,
				"askCensus", censusRequirement);
		List list = new ArrayList();
		list.add(salary);
		list.add(sex);
		list.add(age);
		list.add(work);
		list.add(rating);
		list.add(record);
		list.add(other);
		list.add(nation);
		list.add(nation2);
		return list;
	}

	private void showLoading() {
		try {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
					PixelFormat.TRANSLUCENT);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The loading view is inflated once and reused until hideLoading clears it.
			if (loadingView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				loadingView = layoutInflater.inflate(R.layout.view_loading,
						null);
			}
			// Any failure while adding the overlay is swallowed, so release continues without a
			// loading view.
			wm.addView(loadingView, params);
		} catch (Throwable e) {
		}
	}

	public void hideLoading() {
		try {

			if (loadingView != null) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(loadingView);
				// Clearing the field makes the next showLoading inflate a new view.
				loadingView = null;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public void cancel(View v) {
		backDialog.showDialog();
	}

	public void confirmDate(View v) {
		PopupWindow popupWindow = datePicker.getPopupWindow();

		// The soft keyboard is hidden first so it does not cover the picker; the same call then
		// shows or dismisses the popup at the bottom of parentView.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String city, street, zipCode;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the address picker started by toAddress.
			case 1:
				if (data != null) {
					if (data.hasExtra("usedAddress")) {
						// A chosen saved address replaces the whole addressInfo, district
						// included, and also refills the contact fields from detailAddress and
						// longitude.
						addressInfo = (com.brinero.jiawu.dto.member.LocationInfo) data
								.getSerializableExtra("usedAddress");
						addressView.setText(addressInfo.getCity() + "  "
								+ addressInfo.getStreet() + "  "
								+ addressInfo.getZipCode());
						contactNameEdit.setText(addressInfo.getDetailAddress());
						contactPhoneEdit.setText(addressInfo.getLongitude());
					} else {
						city = data.getStringExtra("city");
						street = data.getStringExtra("area");
						zipCode = data.getStringExtra("detail");
						addressView.setText(street + zipCode);
						addressInfo.setStreet(street);
						addressInfo.setZipCode(zipCode);
						addressInfo.setCity(city);
						// The text is built as "city  street  detail" with two-space separators,
						// the form validateAndSave splits.
						addressView.setText(city + "  "
								+ addressInfo.getStreet() + "  "
								+ addressInfo.getZipCode());
					}
				}
				break;
			// Request code 8 is the coupon picker started by toCoupon; a hasCoupon of 0, also the
			// default, clears all coupon state and the shown text.
			case 8:
				if (data!=null) {
					int hasCoupon = data.getIntExtra("hasCoupon", 0);
					if (hasCoupon==0) {
						coupon=null;
						couponGuid="";
						couponDetailGuid="";
						couponView.setText("");
					}else{
						coupon = (CachedItem) data.getSerializableExtra("coupon");
						couponGuid = coupon.getKey();//couponGuid
						couponDetailGuid = coupon.getLabel();
						couponView.setText(coupon.getSourceUrl());
					}
				}			
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press opens the dialog; super is not called and false
		// is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backDialog.showDialog();
		}

		return false;
	}

	public void releaseRequirement(View v) {
		
		// The button is disabled first so repeated taps cannot start several releases; this method
		// re-enables it only when validation fails.
		releaseButton.setClickable(false);
		
		if (!validateAndSave()) {
			releaseButton.setClickable(true);
			return;
		}
		// The overlay is shown before the background task starts; the task gets this activity as
		// its argument.
		showLoading();
		ThreadPoolManager.getInstance().execute(
				new ReleaseReqTask(this));
	}

	public void toAddress(View view) {
		Intent _intent = new Intent().setClass(this,
				DeepCleanAddressActivity.class);
		_intent.putExtra("title", workNameView.getText().toString());
		startActivityForResult(_intent, 1);
	}
	
	public void toCoupon(View view){
		Intent _intent = new Intent(this,AvailableCouponActivity.class);
		_intent.putExtra("workGuid", workGuid);
		_intent.putExtra("couponGuid", couponGuid);
		_intent.putExtra("coupon", coupon);
		if (1==releaseType) {
			// The target user GUID is passed only for type 1 appointment releases.
			_intent.putExtra("detailGuid", targetUserGuid);
		}
		startActivityForResult(_intent,8 );
	}


}
