/*
 * Collects what is needed to book one chosen worker (the work type, the start time, the workload
 * in hours, a contact, the address and optional extra demands) and checks and turns it into
 * request objects. The worker's details arrive as Intent extras in onCreate and initViews, and the
 * saved address comes back from per-user preferences. Picker screens return their choices through
 * onActivityResult under request codes 0, 5 and 6. releaseRequirement runs validateInput, which
 * fills startDate, endDate, workload, contactName, contactPhone and detailAddress, and only on
 * success shows an overlay and hands ReleaseTask to the thread pool. buildRequirement and
 * buildOrder read those filled fields, and buildOrder also reuses the guid created by
 * buildRequirement.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.manage.ChooseDistinctActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.overall.conf.AddressFilter;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.view.DateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReservePersonActivity extends BaseActivity {

	// 用户选择预约的人员信息
	private String empGuid, workName, jobName, userName, workGuid, userPhoto;

	// 工种单位
	private TextView workUnitView;
	
	// 执行人员的手机号
	private String phone;

	// 页面控件
	private TextView workTypeView, timeView, addressView, moreAskView,
			nameView;
	private EditText workloadEdit, contactEdit, phoneEdit, detailEdit;
	RelativeLayout releaseLayout;
	private View loadingView, rootView;

	// 用户状态信息
	private PrefsHelper prefs;
	private OrderRecord currentUser;

	private String contactName, contactPhone, district, detailAddress;
	/**
	 * Read from the "count" extra and, together with rate, copied into the requirement only when
	 * buildRequirement is called with type 1.
	 */
	private int workerCount;

	private String workload;
	private Date startDate, endDate;

	// 规划需求指标
	int status = 1;
	/**
	 * Salary defaults to 0 while the other int demands default to -1; all are sent as strings by
	 * buildDemands and replaced by the picker result in onActivityResult case 6.
	 */
	private int salaryDemand = 0;
	private int sexDemand = -1;
	private int ageDemand = -1;
	private int workDemand = -1;
	/**
	 * Neither confirmDemand nor onActivityResult touches this value, so it stays at -1 when
	 * buildDemands reads it.
	 */
	private int evaluateDemand = -1;
	private int recordDemand = -1;
	private String nationDemand = "不限";
	private String otherDemand = "不限";
	private String censusDemand = "不限";
	private int rate = 0;

	private InputMethodManager inputMethodManager;

	private WorkBusiness workService;
	/**
	 * userGuid is the logged-in user's customer name, set in onCreate or onResume; the worker's
	 * own "userGuid" extra goes to empGuid instead.
	 */
	String userGuid, requirementGuid;
	String resultText;

	JobOrder requirement;
	Handler handler = new ReserveHandler(this);
	static String remark = "";

	// 创建需求
	final JobOrder buildRequirement(int type) {
		// Precondition: validateInput has returned true, so the dates, workload, contact and
		// district are set and currentUser is not null. A new guid is made on every call and
		// stored in requirementGuid, so buildDemands and a later buildOrder both use the guid from
		// the latest call. Values go into setters whose names differ from the data: the guid into
		// title, the contact name into workPlace, the contact phone into district, the work guid
		// into phone, and the worker guid into remark.
		JobOrder r = new JobOrder();
		requirementGuid = GuidGenerator.generate();
		Log.e("requirementGuid", requirementGuid);
		r.setTitle(requirementGuid);
		// Province, district and detail are joined with two spaces each; district itself already
		// holds "city  area".
		r.setAddress(Apps.province + "  " + district + "  " + detailAddress);
		r.setWorkPlace(contactName);
		r.setDistrict(contactPhone);
		r.setUpdateTime(endDate);
		r.setCreateTime(startDate);
		r.setPhone(workGuid);
		r.setEmail(workName);
		r.setRegion(userGuid);
		r.setAttachment(workload);
		r.setMaxAge(type);
		// Only type 1 adds the worker's photo, name, job name, rate and count and sets minAge 1
		// and status 2; other types keep the JobOrder defaults for these fields, and maxAge
		// records the type either way.
		if (1 == type) {
			r.setContactEmail(userPhoto);
			r.setContactPhone(jobName);
			r.setContactName(userName);
			r.setMinAge(1);
			r.setViewCount(rate);
			r.setTimes(workerCount);
			r.setStatus(2);
		}
		r.setIndustry(currentUser.getStatus());
		r.setJobTitle(currentUser.getTitle());
		r.setRemark(empGuid);
		r.setOrderNo(phone);

		List demands = buildDemands(type);
		r.setWorkExperiences(demands);
		return r;
	}

	/**
	 * 格式化额外信息
	 */
	private String formatDemands(String[] demands, int[] demandTexts) {
		// Pairs demands[i] with the label resource demandTexts[i], so demandTexts must be at least
		// as long as demands. Entries equal to "不限" are left out. For example, {"3000", "不限"} with
		// the price and age labels gives "<price label>: 3000;".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < demands.length; i++) {
			if (!"不限".equals(demands[i])) {
				sb.append(getResources().getString(demandTexts[i]))
						.append(": ").append(demands[i]).append(";");
			}
		}
		return sb.toString();
	}

	/**
	 * endTime= startTime+工作量（小时）;
	 */
	private void computeEndTime(Date startDate, String workload) {
		// The caller has already passed workload through isNumeric. Calendar.add carries across
		// midnight, so a start of 22:00 with workload "4" gives an end of 02:00 on the next day.
		int hour = Integer.valueOf(workload);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(startDate);
		calendar.add(Calendar.HOUR_OF_DAY, hour);
		endDate = calendar.getTime();
	}

	// 组装需求指标列表
	private List buildDemands(int type) {
		// Always nine criteria in a fixed order, each tied to the current requirementGuid; int
		// demands are turned into strings such as "-1".
		List<SearchCriteria> demands = new ArrayList<SearchCriteria>();

		SearchCriteria salaryItem = new SearchCriteria(requirementGuid,
				"askSalary", salaryDemand + "");
		SearchCriteria sexItem = new SearchCriteria(requirementGuid,
				"askSex", sexDemand + "");
		SearchCriteria ageItem = new SearchCriteria(requirementGuid,
				"askAge", ageDemand + "");
		SearchCriteria workItem = new SearchCriteria(requirementGuid,
				"askWork", workDemand + "");
		SearchCriteria evaItem = new SearchCriteria(requirementGuid,
				"askEvaluate", evaluateDemand + "");
		SearchCriteria recordItem = new SearchCriteria(requirementGuid,
				"askRecord", recordDemand + "");
		SearchCriteria otherItem = new SearchCriteria(requirementGuid,
				"askOther", otherDemand);
		SearchCriteria nationItem = new SearchCriteria(requirementGuid,
				"askNation", nationDemand);
		SearchCriteria censusItem = new SearchCriteria(requirementGuid,
				"askCensus", censusDemand);

		demands.add(salaryItem);
		demands.add(sexItem);
		demands.add(ageItem);
		demands.add(workItem);
		demands.add(evaItem);
		demands.add(recordItem);
		demands.add(otherItem);
		demands.add(nationItem);
		demands.add(censusItem);
		return demands;
	}

	/**
	 * 判断是否是数字
	 */
	private boolean isNumeric(String str) {
		// The whole string must be one or more ASCII digits: "" and "-3" fail, and " 5" fails too,
		// so callers trim first.
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		workService = new WorkBusiness(
				getApplicationContext());
		rootView = findViewById(R.id.com_parent);
		workTypeView = (TextView) findViewById(R.id.tv_release_worktype);
		workUnitView = (TextView) findViewById(R.id.tv_work_unit);
		timeView = (TextView) findViewById(R.id.tv_release_time);
		addressView = (TextView) findViewById(R.id.tv_release_address);
		workloadEdit = (EditText) findViewById(R.id.ed_relay);
		moreAskView = (TextView) findViewById(R.id.tv_release_more_ask);
		contactEdit = (EditText) findViewById(R.id.ed_release_contact);

		detailEdit = (EditText) findViewById(R.id.ed_release_detail_ad);
		// Detail address input passes through AddressFilter and is capped at 30 characters.
		detailEdit.setFilters(new InputFilter[] { new AddressFilter(),
				new InputFilter.LengthFilter(30) });
		nameView = (TextView) findViewById(R.id.tv_required_name);
		phoneEdit = (EditText) findViewById(R.id.ed_release_phone);
		releaseLayout = (RelativeLayout) findViewById(R.id.relay_release);

		// 获取传递过来的信息
		Intent intent = getIntent();
		jobName = intent.getStringExtra("name");
		userName = intent.getStringExtra("userName");
		if (userName == null) {
			userName = "";
		}
		// The selected worker's guid, later passed to the work-type picker and stored as the
		// requirement's remark.
		empGuid = intent.getStringExtra("userGuid");
		userPhoto = intent.getStringExtra("userPhoto");
		workGuid = intent.getStringExtra("workGuid");
		workName = intent.getStringExtra("workName");
		rate = intent.getIntExtra("rate", 0);
		workerCount = intent.getIntExtra("count", 0);

		workTypeView.setText(workName);

		if (jobName == null) {
			jobName = "";
		}

		// 获取工种单位
		if (workGuid != null && !"".equals(workGuid)) {
			String workUni = workService.getWorkName(workGuid);
			workUnitView.setText(workUni);
		} else {
			workTypeView.setText("");
		}

		nameView.setText(jobName);

		UserRepository loader = new UserRepository(this);
		// currentUser may be null here; onCreate and onResume each try loading it again.
		currentUser = loader.getCurrentUser();
	}

	/**
	 * 本地取出地址显示出来
	 */
	private void restoreAddress() {
		// prefs is created only here or in onResume, and only for a logged-in user; validateInput
		// writes through it on success.
		if (currentUser != null) {
			prefs = new PrefsHelper(this);
			// Keys are prefixed with the user's customer name, so each account keeps its own saved
			// address.
			district = prefs.getString(currentUser.getCustomerName()
					+ Constants.reqAddKey, "");
			detailAddress = prefs.getString(
					currentUser.getCustomerName() + Constants.reqAddDetKey, "");
			// The stored district is "city  area", with two spaces, so splitting on the two spaces
			// yields ["city", "area"] and index 1 is the area. Addresses are restored only when the
			// saved city equals the current Apps.city.
			String[] distritArray = district.split("  ");

			if (!"".equals(district)
					&& distritArray[0].equals(Apps.city)) {
				addressView.setText(distritArray[1]);
				detailEdit.setText(detailAddress);
			}

		}
	}

	/**
	 * 校验输入框内容
	 */
	private boolean validateInput() {
		// Checks run in a fixed order and stop at the first failure, which sets a red hint and
		// shows a toast; the method returns true only when every check passes. A user who is not
		// logged in is sent to LoginActivity and the method returns false.
		if (currentUser == null) {
			// 登录
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// This local shadows the workName field and reads the text on screen; the field is
			// left as it is.
			String workName = workTypeView.getText().toString();
			if (workName != null && !"".equals(workName.trim())) {
				contactName = contactEdit.getText().toString().trim();
				if (contactName == null || "".equals(contactName)) {
					contactEdit.setHint(R.string.contact_no_null);
					Toast.makeText(getApplicationContext(),
							R.string.contact_no_null, Toast.LENGTH_SHORT)
							.show();
					contactEdit.setHintTextColor(Color.RED);
				} else {
					contactPhone = phoneEdit.getText().toString().trim();
					if (contactPhone == null || "".equals(contactPhone)) {
						phoneEdit.setHint(R.string.contact_phone_no_null);
						Toast.makeText(getApplicationContext(),
								R.string.contact_phone_no_null,
								Toast.LENGTH_SHORT).show();
						phoneEdit.setHintTextColor(Color.RED);
					} else {
						String timeValue = timeView.getText().toString();
						if (timeValue == null || "".equals(timeValue.trim())) {
							timeView.setHint(R.string.date_no_null);
							Toast.makeText(getApplicationContext(),
									R.string.date_no_null, Toast.LENGTH_SHORT)
									.show();
							timeView.setHintTextColor(Color.RED);
						} else {
							// 判断该时间是否已经已经过
							Date inputTime = DateUtil.parse(timeView.getText().toString(), "yyyy-MM-dd HH:mm");
							// Setting the minute to 59 means only a start whose whole hour has
							// already passed is rejected. For example, a pick of 10:00 seen at
							// 10:30 becomes 10:59 for the comparison and is accepted.
							inputTime.setMinutes(59);
							Date serverTime = new Date();
							if (serverTime.getTime() > inputTime.getTime()) {
								timeView.setText("");
								timeView.setHint(R.string.time_out_of_date);
								Toast.makeText(getApplicationContext(),
										R.string.time_out_of_date,
										Toast.LENGTH_SHORT).show();
								timeView.setHintTextColor(Color.RED);
							} else {
								// 获取到时间戳
								startDate = DateUtil.parseStyle(timeView
										.getText().toString().trim(),
										16);
								String workLoad = workloadEdit
										.getText()
										.toString();

								if (workLoad == null || "".equals(workLoad.trim())) {
									workloadEdit.setHint("工作量不可为空");
									workloadEdit
											.setHintTextColor(Color.RED);
									Toast.makeText(getApplicationContext(),
											"工作量不可为空", Toast.LENGTH_SHORT)
											.show();
								} else {
									String workloadValue = workLoad.trim();
								
									if (!isNumeric(workloadValue)) {
										workloadEdit.setHint("工作量必须为数字");
										Toast.makeText(getApplicationContext(),
												"工作量必须为数字",
												Toast.LENGTH_SHORT).show();
										workloadEdit
												.setHintTextColor(Color.RED);
									} else {
										// endDate and workload are set here, before the address
										// checks, so a later failure leaves them from this
										// attempt; the next successful validation sets them again.
										computeEndTime(startDate, workloadValue);
										workload = workloadValue + "";

										String address = addressView
												.getText().toString().trim();
										if (address == null
												|| "".equals(address)) {
											addressView
													.setHint(R.string.address_no_null);
											Toast.makeText(
													getApplicationContext(),
													R.string.address_no_null,
													Toast.LENGTH_SHORT).show();
											addressView
													.setHintTextColor(Color.RED);
										} else {
											if (detailEdit
													.getText()
													.toString()
													.trim() == null
													|| "".equals(detailEdit
															.getText()
															.toString().trim())) {
												detailEdit
														.setHint(R.string.address_no_null);
												Toast.makeText(
														getApplicationContext(),
														R.string.address_no_null,
														Toast.LENGTH_SHORT)
														.show();
												detailEdit
														.setHintTextColor(Color.RED);
											} else {
												detailAddress = detailEdit
														.getText().toString()
														.trim();
												// district is saved as last set, either restored
												// from preferences or from the area picker, so
												// restoreAddress can show it next time.
												prefs.putString(
														currentUser.getCustomerName()
																+ Constants.reqAddKey,
														district);
												prefs.putString(
														currentUser.getCustomerName()
																+ Constants.reqAddDetKey,
														detailAddress);
												return true;
											}
										}
									}
								}
							}
						}
					}
				}

			} else {
				workTypeView.setHint(R.string.work_no_null);
				Toast.makeText(getApplicationContext(), R.string.work_no_null,
						Toast.LENGTH_SHORT).show();
				workTypeView.setHintTextColor(Color.RED);

			}
		}
		return false;

	}

	/**
	 * 创建订单
	 */
	final ServiceInfo buildOrder() {
		// Reads requirementGuid, so buildRequirement must have run first for the order to point at
		// the same requirement.
		ServiceInfo order = new ServiceInfo();
		// A requirement-message row (TBL_RMSG columns, as RequirementManager fills them): type 1,
		// order state 0, not evaluated, stage 1, user type 0, read, not deleted.
		order.setQuantity(1);
		order.setHeight(0);
		order.setServiceName(requirementGuid);

		order.setDepth(0);
		order.setWidth(1);
		order.setCurrency("");
		order.setPrice(0);
		order.setServiceCode("");
		// color holds the worker's job name and size (below) holds the work type name.
		order.setColor(jobName);
		order.setStock(1);
		order.setDescription(DateUtil.format(new Date(),
				19));
		order.setSold(0);
		order.setSize(workName);
		return order;
	}

	/**
	 * 显示正在发布提示
	 */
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
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			// An existing overlay view is reused; hideLoading clears the field, so the next call
			// inflates a fresh one.
			if (loadingView == null) {
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				loadingView = inflater.inflate(R.layout.view_loading, null);
			}
			// Any failure while adding the overlay is caught and ignored, so the release goes on
			// without a visible loading view.
			wm.addView(loadingView, params);
		} catch (Throwable t) {
		}
	}

	/**
	 * 隐藏正在发布提示
	 */
	public void hideLoading() {
		try {
			if (loadingView != null) {
				WindowManager wm = (WindowManager) this
						.getSystemService(WINDOW_SERVICE);
				// After removal the field is nulled so a second call does nothing.
				wm.removeView(loadingView);
				loadingView = null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 返回
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * 跳转页面选择执行的工种
	 */

	public void comfirmWorkType(View view) {
		// Request code 0; the chosen work name and guid come back in onActivityResult case 0.
		Intent intent = new Intent(this, EmployeeWorksActivity.class);
		intent.putExtra("param", "contact");
		intent.putExtra("empGuid", empGuid);
		startActivityForResult(intent, 0);

	}

	/**
	 * 确认预约地址
	 */
	public void confirmAddress(View view) {
		// Request code 5; the picker opens at the current Apps province and city indexes, and the
		// chosen area comes back in case 5.
		Intent it = new Intent(getApplicationContext(),
				ChooseDistinctActivity.class);
		it.putExtra("provinceIndex", Apps.provinceIndex);
		it.putExtra("cityIndex", Apps.cityIndex);
		startActivityForResult(it, 5);
	}

	/**
	 * 确认时间
	 */
	public void confirmDate(View view) {
		PopupWindow datePicker = new DateTimePicker(this, timeView, 3)
				.getPopupWindow();
		// The soft keyboard is hidden first so it does not cover the picker at the bottom of the
		// root view.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		if (datePicker.isShowing()) {
			datePicker.dismiss();
		} else {
			datePicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 跳转更多要求
	 */
	public void confirmDemand(View view) {
		// Request code 6; the current demands are passed so the picker can show them. Salary, age,
		// sex, work and record go as ints, and nation, other and census go as strings.
		Intent intent = new Intent(this, ServiceChoseDemandActivity.class);
		intent.putExtra("askSalary", salaryDemand);
		intent.putExtra("askAge", ageDemand);
		intent.putExtra("askSex", sexDemand);
		intent.putExtra("askWork", workDemand);
		intent.putExtra("askRecord", recordDemand);

		intent.putExtra("askNation", nationDemand);
		intent.putExtra("askOther", otherDemand);
		intent.putExtra("askCensus", censusDemand);

		startActivityForResult(intent, 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; any result that carries data is applied.
		switch (requestCode) {
		case 0:
			if (data != null) {
				workName = data.getExtras().getString("result");
				workGuid = data.getExtras().getString("workGuid");
				workTypeView.setText(workName);
				// The work unit text is looked up again for the new work guid.
				workUnitView.setText(workService.getWorkName(workGuid));
			}
			break;
		case 5:
			if (data != null) {
				String value = data.getStringExtra("distinct");
				addressView.setText(value);
				// Built as city, two spaces, then area, the same form that restoreAddress splits
				// and validateInput saves.
				district = Apps.city + "  " + value;
			}
			break;
		case 6:
			if (data != null) {
				String priceQuire = data.getStringExtra("price");
				String ageQuire = data.getStringExtra("age");
				String sexQuire = data.getStringExtra("sex");
				String recordQuire = data.getStringExtra("record");
				String peopleQuire = data.getStringExtra("people");
				String experienceQuire = data.getStringExtra("experience");
				String registerQuire = data.getStringExtra("register");
				String otherQuire = data.getStringExtra("other");

				String[] requirementAll = { priceQuire, ageQuire, sexQuire,
						recordQuire, peopleQuire, experienceQuire,
						registerQuire, otherQuire };
				moreAskView
						.setText(formatDemands(
								requirementAll,
								new int[] { R.string.price_requirement,
										R.string.age_requirement,
										R.string.sex_requirement,
										R.string.record_requirement,
										R.string.people_requirement,
										R.string.experence_requirement,
										R.string.register_requirement,
										R.string.other_requirement }));

				// A missing int extra becomes -1, so salaryDemand can change from its starting 0
				// to -1.
				salaryDemand = data.getIntExtra("askSalary", -1);
				ageDemand = data.getIntExtra("askAge", -1);

				sexDemand = data.getIntExtra("askSex", -1);
				workDemand = data.getIntExtra("askWork", -1);
				recordDemand = data.getIntExtra("askRecord", -1);

				// The "people", "other" and "register" strings shown in the summary above are also
				// the values stored for sending.
				nationDemand = data.getStringExtra("people");
				otherDemand = data.getStringExtra("other");
				censusDemand = data.getStringExtra("register");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_person);
		// 获取用户点击执行人员的手机号
		Intent intent = getIntent();
		// The worker's phone, later stored as the requirement's orderNo.
		phone = intent.getStringExtra("phone");
		initViews();
		// Must follow initViews, which loads currentUser and binds the address views this method
		// fills.
		restoreAddress();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 填入登录用户的联系人和电话
		if (currentUser == null) {
			UserRepository loader = new UserRepository(
					this);
			currentUser = loader.getCurrentUser();
			if (currentUser != null) {
				userGuid = currentUser.getCustomerName();
				contactEdit.setText(currentUser.getTitle());
				phoneEdit.setText(currentUser.getOrderNo());
			}
		} else {
			userGuid = currentUser.getCustomerName();
			contactEdit.setText(currentUser.getTitle());
			phoneEdit.setText(currentUser.getOrderNo());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a return from LoginActivity: the user is loaded again and prefs is created so
		// validateInput can save the address. The contact fields are not prefilled on this path.
		if (currentUser == null) {
			currentUser = new UserRepository(this).getCurrentUser();
			if (currentUser != null) {
				userGuid = currentUser.getCustomerName();
				prefs = new PrefsHelper(this);
			}
		}
	}

	/**
	 * 预约雇人按钮事件
	 */
	public void releaseRequirement(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Clicks on the release layout stay off while input is checked. They come back only on
		// failure, so after a successful check they stay off while the background task runs.
		releaseLayout.setClickable(false);
		if (!validateInput()) {
			releaseLayout.setClickable(true);
		} else {

			// 显示LOADING动画
			showLoading();
			ThreadPoolManager.getInstance().execute(new ReleaseTask(this));
		}
	}

}
