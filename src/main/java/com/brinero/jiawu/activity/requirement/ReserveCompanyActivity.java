/*
 * Collects a booking for a company's service and turns it into a JobOrder. onCreate reads the
 * launching intent (company GUID, work type, optional worker, salaries, coupon), binds the views
 * and prefills the form from preferences keyed by the current user's customer name. Sub-screens
 * are opened with request codes 0 (work type), 5 (address), 6 (demands), 7 (pending employee) and
 * 8 (coupon), and onActivityResult merges their answers into the fields. releaseRequirement runs
 * checkAndSave, which also fills contactName, contactPhone, releaseTime, expireTime, workload and
 * address. A pool thread then builds the order and saves the address, and the main-thread handler
 * hides the loading overlay or re-enables the release button.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.address.AddressDao;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.LocationInfo;
import com.brinero.jiawu.overall.conf.AddressFilter;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.DateTimePicker;
import com.brinero.jiawu.overall.view.ResizeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 企业服务
 */
public class ReserveCompanyActivity extends BaseActivity {

	int sourceType = 1;

	/**
	 * 需求单变量
	 */
	static String defaultText = "";
	private TextView workTypeText, releaseTimeText, moreAskText, couponNumText;
	EditText workloadEdit;
	private TextView addressText;
	private RelativeLayout couponLayout;
	private EditText contactEdit, phoneEdit, otherEdit;// 联系人,手机,其他要求文本框
	private TextView requiredNameText, workUnitText;

	private WorkBusiness workTypeRepo;// 工种数据仓库实例对象

	TextView confirmText;
	/**
	 * Completed-order count from the "count" extra (0 when absent); buildRequirement copies it
	 * into the order's times only when objectType is 1.
	 */
	private int count;
	RelativeLayout cancelLayout, releaseLayout;
	/**
	 * Set true in onCreate; refreshPendingEmployees shows the long-press hint the first time
	 * exactly one pending employee is shown, then clears it, so the hint appears at most once per
	 * screen.
	 */
	private boolean showLongPressTip;

	/**
	 * Shown by both the back key and cancel(); its left button finishes the activity without
	 * writing anything to preferences.
	 */
	ConfirmDialog exitDialog;

	private String workerUserGuid;// 工人Guid。
	private String workerUserName;// 工人用户名称。
	private String workerUserPhoto;// 工人用户头像。
	private int workerUserSex;// 工人性别。

	// 存放工种identifier变量.
	private String workGuid;
	private String workName;// 工种名称。
	private String workUnit;// 工种单位。

	private String contactPhone;// 联系人手机
	/**
	 * Read from UserRepository in bindViews; null means no logged-in user, and checkAndSave then
	 * opens LoginActivity instead of validating. Its getCustomerName value is the prefix of every
	 * preference key read or written here.
	 */
	private OrderRecord currentUser;
	private RelativeLayout otherLayout3, otherLayout4;// 两个其他要求布局,区分家政

	/**
	 * Created in onCreate holding Apps.province as district and Apps.city as city; replaced whole
	 * when the address screen returns a stored address, and completed with contact data by
	 * saveUsedAddress.
	 */
	private LocationInfo usedAddress;
	private View parentView;
	/**
	 * Regenerated on every buildRequirement call, so each built order and its demand criteria
	 * share one fresh GUID.
	 */
	String requirementGuid;// 需求单GUID。
	private String requiredName;// 用户名。
	private String contactName;// 联系人。
	private String annearInfo;// 预约信息。
	private String address;// 地址。
	String workload;// 工作量。
	private String userName;
	private String userPhoto = null;
	private String companyGuid;// 企业GUID。
	String currentUserGuid;// 当前用户GUID。
	private String salary;// 工资。
	private String companySalary;// 企业工资。
	JobOrder requirement;// 需求对象。
	private Date expireTime;// 过期时间。
	private Date releaseTime;// 开始时间。
	/**
	 * Comma-joined GUIDs of the pending employees in list order, rebuilt by
	 * refreshPendingEmployees; null when the list is empty.
	 */
	String pendingGuids;

	/**
	 * Defaults hold until the demand screen returns (request code 6); after that the numeric asks
	 * become -1 for any extra it leaves out, and buildDemands sends all of them as strings.
	 */
	private int askSalary = 0;
	private int askSex = -1;
	private int askAge = -1;
	private int askWork = -1;
	private int askEvaluate = -1;
	private int askRecord = -1;
	private String askOther = "不限";
	private String askNation = "不限";
	private String askCensus = "不限";

	private int rate = 0;
	/**
	 * Raw list of MemberBase entries. The first entry is the one shown on screen and the one whose
	 * GUID goes to the work type screen; refreshPendingEmployees has cases only for sizes 0 to 3.
	 */
	List pendingEmployees = new ArrayList();// 保存备选者
	private LinearLayout pendingFirstLayout;
	private ImageView pendingFirstImage;
	private TextView pendingFirstText;

	private ResizeLayout resizeLayout;// 自定义输入时监听布局。
	private CachedItem coupon;// 优惠券。
	int state;// 状态。
	private PrefsHelper prefHelper;// 首选项对象。
	private InputMethodManager inputMethodManager;// 输入事件对象。
	/**
	 * 1 when a coupon came in the launching intent; such a coupon is forwarded to the work type
	 * screen and survives a change of work type. With 0, picking a new work type drops any coupon
	 * chosen since.
	 */
	public int couponFlag = 0;// 标记优惠券
	/**
	 * Inflated once and added to the window by showLoading; hideLoading removes it and sets this
	 * back to null.
	 */
	private View loadingView;// 载入View。

	private String phone;

	/**
	 * 拼接各项非"不限"的要求文本。
	 */
	private String joinRequirements(String[] answer, int str[]) {
		// answer[i] is paired with the label resource str[i], so str must have at least as many
		// entries as answer. Entries equal to "不限" are skipped. Example: answers {"3000", "不限"}
		// with labels L0, L1 give "L0: 3000;".
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < answer.length; i++) {
			if (!"不限".equals(answer[i]))
				stringBuilder
						.append(getResources().getString(str[i]))
						.append(": ")
						.append(answer[i])
						.append(";");
		}
		return stringBuilder.toString();
	}

	/**
	 * 1 shows the first layout and hides the second; any other value does the reverse, so exactly
	 * one of the two is visible afterwards.
	 */
	private void showPanel(int panelNumber) {
		if (panelNumber == 1) {
			otherLayout3.setVisibility(View.VISIBLE);
			otherLayout4.setVisibility(View.GONE);
		} else {
			otherLayout4.setVisibility(View.VISIBLE);
			otherLayout3.setVisibility(View.GONE);
		}
	}

	/**
	 * 按工作量（小时）计算结束时间。
	 */
	private void computeExpireTime(Date releaseTime, String manhour) {
		// Integer.valueOf throws NumberFormatException on non-digits; checkAndSave calls this only
		// after isNumeric has passed. Example: start 22:00 with "5" gives 03:00 on the next day,
		// because add carries into the date.
		int manhourInt = Integer.valueOf(manhour);
		GregorianCalendar ca = new GregorianCalendar();
		ca.setTime(releaseTime);
		ca.add(GregorianCalendar.HOUR_OF_DAY, manhourInt);
		expireTime = ca.getTime();
	}

	/**
	 * 创建需求对象请求。
	 */
	private JobOrder buildRequirement(int objectType) {
		// The setter names do not match the values stored in them (contact name into workPlace,
		// contact phone into district, work GUID into phone, work name into email, user GUID into
		// region), so trace a change by value, not by name. Every value comes from fields that
		// checkAndSave and onCreate must have filled first.
		JobOrder req = new JobOrder();
		requirementGuid = GuidGenerator.generate();
		Log.e("requirementGuid", requirementGuid);
		req.setTitle(requirementGuid);
		// The province kept on the used address (its district field, as in ReleaseReqActivityNew)
		// is placed in front of the address string, separated by two spaces.
		req.setAddress(usedAddress.getDistrict() + "  " + address);
		req.setWorkPlace(contactName);
		req.setDistrict(contactPhone);
		req.setUpdateTime(expireTime);// 此处存放结束时间。
		req.setNote(annearInfo);
		req.setCreateTime(releaseTime);// 开始时间。
		req.setPhone(workGuid);
		req.setEmail(workName);
		req.setRegion(currentUserGuid);// 存放用户GUID。
		req.setAttachment(workload);// 存放工作量
		// objectType is stored as maxAge; only 1 adds the user photo, names, credit and
		// finished-order count, and releaseRequirement always passes 1.
		req.setMaxAge(objectType);
		if (1 == objectType) {
			req.setContactEmail(userPhoto);
			req.setContactPhone(requiredName);// 需求单联系人。
			req.setContactName(userName);
			req.setMinAge(1);// 预约为1。
			req.setViewCount(rate);// 信用。
			req.setTimes(count);// 完成单数。
		}

		req.setCompanyName(currentUser.getPaymentMethod());
		req.setJobTitle(currentUser.getTitle());

		req.setRemark(companyGuid);
		req.setStatus(0);
		req.setOrderNo(phone);
		// buildDemands tags each criterion with requirementGuid, so it must run after the GUID is
		// generated above.
		req.setWorkExperiences(buildDemands(objectType));
		// With pending employees the worker salary chosen via request code 7 or 0 is sent;
		// otherwise the company salary from the intent or work type screen is used.
		if (pendingEmployees != null && pendingEmployees.size() > 0) {
			req.setEducationList(pendingEmployees);
			req.setServiceType(salary);
		} else {
			req.setServiceType(companySalary);
		}
		// A coupon marks the order with commentCount 1 and copies its label, height, duration and
		// key into the order.
		if (coupon != null) {
			req.setCommentCount(1);// 使用优惠券的订单类型。
			req.setServiceDetail(coupon.getLabel());
			req.setScore(coupon.getHeight());
			req.setGoodCount(coupon.getDuration());
			req.setServiceContent(coupon.getKey());
			Log.i("优惠券类型：", coupon.getHeight() + "");
			Log.i("优惠券GUid：", coupon.getKey() + "");
		}
		return req;
	}

	private void updateWorkload(String num) {}

	/**
	 * Demands保存方法体。
	 */
	private List buildDemands(int orderType) {
		// Builds nine criteria in a fixed order, each holding requirementGuid, a key name and a
		// string value; numeric asks are turned into text, so askSex -1 becomes "-1".
		List demandList = new ArrayList();
		SearchCriteria salaryObj = new SearchCriteria(requirementGuid, "askSalary", askSalary + "");
		SearchCriteria sexObj = new SearchCriteria(requirementGuid, "askSex", askSex + "");
		SearchCriteria ageObj = new SearchCriteria(requirementGuid, "askAge", askAge + "");
		SearchCriteria workObj = new SearchCriteria(requirementGuid, "askWork", askWork + "");
		SearchCriteria evaluateObj = new SearchCriteria(requirementGuid, "askEvaluate", askEvaluate + "");
		SearchCriteria recordObj = new SearchCriteria(requirementGuid, "askRecord", askRecord + "");
		SearchCriteria otherObj = new SearchCriteria(requirementGuid, "askOther", askOther);
		SearchCriteria nationObj = new SearchCriteria(requirementGuid, "askNation", askNation);
		SearchCriteria consusObj = new SearchCriteria(requirementGuid, "askCensus", askCensus);
		demandList.add(salaryObj);
		demandList.add(sexObj);
		demandList.add(ageObj);
		demandList.add(workObj);
		demandList.add(evaluateObj);
		demandList.add(recordObj);
		demandList.add(otherObj);
		demandList.add(nationObj);
		demandList.add(consusObj);
		return demandList;
	}

	/**
	 * 读取优惠卷
	 */
	private void loadCoupon() {
		// Runs after bindViews, since it needs couponLayout and couponNumText. Only a coupon
		// passed in the intent is handled: the click flag is hidden and the coupon row made
		// unclickable, so that coupon cannot be swapped here.
		Intent intent = getIntent();
		if (intent.hasExtra("coupon")) {
			coupon = (CachedItem) intent.getSerializableExtra("coupon");
			if (coupon != null) {
				couponFlag = 1;
				ImageView view = (ImageView) findViewById(R.id.img_click_flag);
				view.setVisibility(View.GONE);
				couponLayout.setClickable(false);
				couponNumText.setText(coupon.getSourceUrl());
			} else
				couponFlag = 0;
		}
	}

	/**
	 * 是否为数字
	 */
	private boolean isNumeric(String str) {
		// The regex allows ASCII digits only, so null, "" and "-1" give false; Integer.valueOf
		// then rejects digit strings above Integer.MAX_VALUE, e.g. "2147483648". "12" gives true.
		if (str != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			if (!pattern.matcher(str).matches())
				return false;
			try {
				Integer.valueOf(str);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Dialog初始化。
	 */
	private void initExitDialog() {
		// Built once in onCreate; showDialog is later called on this same instance by cancel and
		// the back key.
		exitDialog = new ConfirmDialog(ReserveCompanyActivity.this);
		exitDialog.setContent("您填写的信息将不被保存，确定返回吗？");
		exitDialog.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * 刷新配置信息。
	 */
	private void refreshFields() {
		// Null names become "" before display. The work unit is looked up only when a work GUID
		// was passed; otherwise the work type text is cleared.
		if (userName == null)
			userName = "";
		workTypeText.setText(workName);
		if (requiredName == null)
			requiredName = "";
		requiredNameText.setText(requiredName);
		if (workGuid != null && !"".equals(workGuid)) {
			workUnit = workTypeRepo.getWorkName(workGuid);// 查询对应工种的数据
			workUnitText.setText(workUnit);
		} else
			workTypeText.setText("");
		// 所选备选人员。
		if (!CommonUtils.isEmpty(workerUserGuid)) {
			// A worker passed in the intent becomes the first pending employee; refreshFields runs
			// once from onCreate, so this adds at most one entry.
			MemberBase employee = new MemberBase();
			employee.setUserGuid(workerUserGuid);
			employee.setRealName(workerUserName);
			employee.setPhoto(workerUserPhoto);
			employee.setSex(workerUserSex);
			pendingEmployees.add(employee);
		}
		// The workload shown next is the one bindViews read from preferences.
		refreshPendingEmployees();
		workloadEdit.setText(workload);
		updateWorkload(workload);
	}

	/**
	 * 读取传递来对象数据。
	 */
	private void readIntentExtras() {
		// 获取Intent对象中数据。
		Intent intent = getIntent();
		requiredName = intent.getStringExtra("name");// 用户名称。
		userName = intent.getStringExtra("userName");// 用户名称。
		annearInfo = intent.getStringExtra("annear");// 预约信息。
		companyGuid = intent.getStringExtra("userGuid");// 此处获取企业GUID。
		Log.i("comGuid", companyGuid);
		userPhoto = intent.getStringExtra("userPhoto");// 用户头像。
		workGuid = intent.getStringExtra("workGuid");
		workName = intent.getStringExtra("workName");
		rate = intent.getIntExtra("rate", 0);// 用户信用。
		count = intent.getIntExtra("count", 0);// 完成单数。

		workerUserGuid = intent.getStringExtra("workerUserGuid");// 工人Guid。

		workerUserPhoto = intent.getStringExtra("workerUserPhoto");// 工人头像。
		workerUserName = intent.getStringExtra("workerUserName");// 工人用户名
		workerUserSex = intent.getIntExtra("workerUserSex", 1);// 工人性别。
		phone = intent.getStringExtra("phone");
		if (intent.hasExtra("salary"))// 工人工资。
			salary = intent.getStringExtra("salary");
		companySalary = intent.getStringExtra("companySalary");// 企业工资。
	}

	/**
	 * 页面视图绑定。
	 */
	private void bindViews() {
		workTypeRepo = new WorkBusiness(getApplicationContext());// 工种数据仓库实例化
		parentView = findViewById(R.id.com_parent);// 主体布局，显示DatePickerPopup。
		noticeText = (TextView) findViewById(R.id.tv_notice);
		workTypeText = (TextView) findViewById(R.id.tv_release_worktype);// 工种。
		couponNumText = (TextView) findViewById(R.id.tv_coupon_num);// 优惠券。
		couponLayout = (RelativeLayout) findViewById(R.id.rly_choose_coupon);
		workUnitText = (TextView) findViewById(R.id.tv_work_unit);// 工种单位。
		releaseTimeText = (TextView) findViewById(R.id.tv_release_time);// 活动时间。
		addressText = (TextView) findViewById(R.id.tv_release_address);// 地址。
		workloadEdit = (EditText) findViewById(R.id.ed_relay);// 预约工作量。
		workloadEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				updateWorkload(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		moreAskText = (TextView) findViewById(R.id.tv_release_more_ask);// 其他要求。
		cancelLayout = (RelativeLayout) findViewById(R.id.btn_cancel2);
		confirmText = (TextView) findViewById(R.id.tv_comfirm2);
		contactEdit = (EditText) findViewById(R.id.ed_release_contact);// 联系人编辑文本。
		otherEdit = (EditText) findViewById(R.id.ed_ask_other);// 其他要求编辑文本。
		// 为编辑文本设置输入格式控制器。
		otherEdit.setFilters(new InputFilter[] {
				new AddressFilter(),
				new InputFilter.LengthFilter(50) });
		otherLayout3 = (RelativeLayout) findViewById(R.id.other3);
		otherLayout4 = (RelativeLayout) findViewById(R.id.other4);
		requiredNameText = (TextView) findViewById(R.id.tv_required_name);// 联系人。
		phoneEdit = (EditText) findViewById(R.id.ed_release_phone);// 手机。
		releaseLayout = (RelativeLayout) findViewById(R.id.relay_release);// 发布。
		pendingFirstLayout = (LinearLayout) findViewById(R.id.pending_first);
		pendingFirstLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (pendingEmployees != null && pendingEmployees.size() > 0) {
					pendingEmployees.remove(0);
					refreshPendingEmployees();
					updateWorkload(workload);
					requiredNameText.setText(requiredName);
				}
				return false;
			}
		});
		pendingFirstLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPendingEmployees();
			}
		});
		currentUser = new UserRepository(ReserveCompanyActivity.this).getCurrentUser();
		pendingFirstImage = (ImageView) findViewById(R.id.img_pending_first);
		pendingFirstText = (TextView) findViewById(R.id.tv_pending_first);
		if ((workGuid == null || "".equals(workGuid)) && currentUser != null) {
			workload = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqCountKey + workName, "");// 预约时间存放
		}
		// Restores the workload saved by checkAndSave for this user and work type name, using key
		// customer name + reqCountKey + work name.
		if (currentUser != null) {
			workload = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqCountKey + workName, "");// 预约时间存放
		}
	}

	/**
	 * 读取上次保存的地址，与当前城市一致时显示。
	 */
	private void loadAddress() {
		// checkAndSave saves the area as city and street joined by two spaces. The saved address
		// is shown only when the city part equals Apps.city, so an address from another city is
		// not offered. Example: area "A  B" with Apps.city "A" and detail "C" shows "A  B  C".
		if (currentUser != null) {
			String area = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqAddKey, "");
			String detail = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqAddDetKey, "");
			// An empty area splits to [""]; the empty check below keeps it from being shown.
			String[] parts = area.split("  ");
			if (!"".equals(area) && parts[0].equals(Apps.city)) {
				addressText.setText(area + "  " + detail);
			}
		}
	}

	private void initResizeListener() {
		resizeLayout = (ResizeLayout) findViewById(R.id.resize_2);
		resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// Only height changes over 100 px count. Example: 1200 to 650 gives change 550
				// with h below 700, so the name text is hidden; back to 1200 shows it again.
				int change = oldh - h;
				if (Math.abs(change) > 100) {
					if (h < 700) {// 键盘显示。
						requiredNameText.setVisibility(View.GONE);
					} else {// 键盘关闭。

						requiredNameText.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 验证所填字段非空，若所填字段为空 则提示用户所填信息不完整。 若填写信息完整,
	 * 则保存数据并返回true。
	 */
	private boolean checkAndSave() {
		// Checks run in a fixed order: login, own company, work type, contact, phone, start time,
		// workload, address. The first failure shows a red hint and a toast and leaves flag false.
		// Fields set along the way (contactName, contactPhone, releaseTime, expireTime, workload,
		// address) are what buildRequirement reads later.
		boolean flag = false;
		// No user opens login; a user whose getCustomerName value equals companyGuid is refused,
		// since that would book their own company's staff.
		if (currentUser == null) {
			Intent intent = new Intent();
			intent.setClass(ReserveCompanyActivity.this, LoginActivity.class);
			startActivity(intent);
		} else if (currentUser.getCustomerName().equals(companyGuid)) {
			ToastUtil.show(ReserveCompanyActivity.this, "不能预约自家商户服务人员！~");
		} else { // 工种非空。
			// The work type text can only be non-empty after a work name was passed in or returned
			// by request code 0.
			String workTypeText2 = workTypeText.getText().toString().trim();
			if (workTypeText2 != null && !"".equals(workTypeText2)) {
				// 自定义输入。
				if (otherEdit.isShown())
					askOther = otherEdit.getText().toString().trim();
				// 联系人。
				contactName = contactEdit.getText().toString().trim();
				if (contactName != null && !"".equals(contactName)) {
					contactPhone = phoneEdit.getText().toString().trim();// 手机。
					if (contactPhone != null && !"".equals(contactPhone)) {
						if (releaseTimeText.getText().toString() != null
								&& !"".equals(releaseTimeText.getText().toString().trim())) {
							// Minutes are forced to 59, so a slot stays valid until the end of its
							// hour. Example: picked 14:00, now 14:30, limit 14:59, accepted; at
							// 15:05 the field is cleared and marked out of date.
							Date time = DateUtil.parse(releaseTimeText.getText().toString(),
									"yyyy-MM-dd HH:mm");
							time.setMinutes(59);
							if (new Date().getTime() > time.getTime()) {
								releaseTimeText.setText("");
								releaseTimeText.setHint(R.string.time_out_of_date);
								ToastUtil.show(ReserveCompanyActivity.this,
										R.string.time_out_of_date);
								releaseTimeText.setHintTextColor(Color.RED);
							} else {
								releaseTime = DateUtil.parse(releaseTimeText
										.getText().toString().trim(),
										16);
								if (workloadEdit.getText().toString() != null
										&& !"".equals(workloadEdit.getText().toString().trim())) {
									String hourNum = workloadEdit.getText().toString().trim();
									// Only plain digits pass, so "-1", "1.5" and " 2" are rejected
									// here. A digit string too long for an int is rejected as
									// well.
									if (!isNumeric(hourNum)) {
										workloadEdit.setHint("工作量必须为数字");
										Toast.makeText(getApplicationContext(), "工作量必须为数字", Toast.LENGTH_SHORT)
												.show();
										workloadEdit.setHintTextColor(Color.RED);
									} else {
										// isNumeric already allows "0" and "00", which land here
										// as 0 and are rejected.
										int hourValue = Integer.valueOf(hourNum);
										if (hourValue < 1) {
											workloadEdit.setText("");
											workloadEdit.setHintTextColor(Color.RED);
											workloadEdit.setHint("工作量不可小于1");
										} else {
											// 创建一个到期时间。
											computeExpireTime(releaseTime, hourNum);
											// Stores the parsed number, so "007" is saved and sent
											// as "7".
											workload = hourValue + "";
											// 地址。
											address = addressText.getText().toString().trim();
											if (address != null && !"".equals(address)) {
												// The address text must have at least three parts
												// joined by two spaces (city, street, detail), as
												// built in onActivityResult code 5 or loadAddress;
												// index 1 is the street and 2 the detail.
												String cityByaddress = address.split("  ")[1];
												String detailAddress = address.split("  ")[2];
												Log.e("-------", detailAddress);
												// Stored as current city plus street, the same form
												// that loadAddress splits and compares with
												// Apps.city.
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqAddKey, Apps.city
														+ "  " + cityByaddress);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqAddDetKey, detailAddress);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqWorkNameKey,
														workTypeText2);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqWorkGuidKey,
														workGuid);
												// Workload and askOther keys include the work type
												// name, so each service type remembers its own
												// values; request code 0 reads them back on a type
												// change.
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqCountKey
														+ workTypeText2,
														workload);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqContactKey,
														contactName);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqConPhoneKey,
														contactPhone);
												prefHelper.putString(currentUser.getCustomerName()
														+ Constants.reqAskKey +
														workTypeText2,
														askOther);
												flag = true;
											} else {
												addressText.setHint(R.string.address_no_null);
												Toast.makeText(getApplicationContext(),
														R.string.address_no_null, Toast.LENGTH_SHORT)
														.show();
												addressText.setHintTextColor(Color.RED);// 地址非空判断。
											}
										}
									}
								} else {
									workloadEdit.setHint("工作量不可为空");
									workloadEdit.setHintTextColor(Color.RED);
									ToastUtil.show(ReserveCompanyActivity.this, "工作量不可为空");
								}
							}
						} else {
							releaseTimeText.setHint(R.string.date_no_null);
							ToastUtil.show(ReserveCompanyActivity.this, R.string.date_no_null);
							releaseTimeText.setHintTextColor(Color.RED);
						}
					} else {
						phoneEdit.setHint(R.string.contact_phone_no_null);
						ToastUtil.show(ReserveCompanyActivity.this, R.string.contact_phone_no_null);
						phoneEdit.setHintTextColor(Color.RED);
					}
				} else {
					contactEdit.setHint(R.string.contact_no_null);
					ToastUtil.show(ReserveCompanyActivity.this, R.string.contact_no_null);
					contactEdit.setHintTextColor(Color.RED);
				}
			} else {
				workTypeText.setHint(R.string.work_no_null);
				ToastUtil.show(ReserveCompanyActivity.this, R.string.work_no_null);
				workTypeText.setHintTextColor(Color.RED);// 工种非空判断。
			}
		}
		return flag;
	}

	/**
	 * 创建预约服务对象
	 */
	final ServiceInfo buildReleaseRequest() {
		// Fills a ServiceInfo with fixed counts, requirementGuid, requiredName, the current time
		// formatted by DateUtil and the work name. requirementGuid is only set by
		// buildRequirement, so that must run first.
		ServiceInfo request = new ServiceInfo();
		request.setQuantity(1);
		request.setHeight(0);
		request.setServiceName(requirementGuid);
		request.setDepth(0);
		request.setWidth(1);
		request.setCurrency("");
		request.setPrice(0);
		request.setServiceCode("");
		request.setColor(requiredName);
		request.setStock(1);
		request.setDescription(DateUtil.format(new Date(), 19));
		request.setSold(0);
		request.setSize(workName);
		return request;
	}

	/**
	 * 跳转页面，选择备选人员。
	 */
	final void openPendingEmployees() {
		// Needs a chosen work type; the list screen gets the company, work type, unit and the
		// GUIDs already picked, and its choice returns under request code 7.
		if (!CommonUtils.isEmpty(workGuid)) {
			Intent intent = new Intent(ReserveCompanyActivity.this, PendingEmployeeListActivity.class);
			intent.putExtra("companyGuid", companyGuid);
			intent.putExtra("workGuid", workGuid);
			intent.putExtra("workName", workName);
			intent.putExtra("unit", workUnit);
			ArrayList<String> list = new ArrayList<String>();
			for (Object e : pendingEmployees) {
				MemberBase pe = (MemberBase) e;
				list.add(pe.getUserGuid());
			}
			intent.putStringArrayListExtra("pendingGuids", list);
			startActivityForResult(intent, 7);
		} else {
			ToastUtil.show(ReserveCompanyActivity.this, "请先选择工种，才可选择备选人员~");
		}
	}

	/**
	 * 刷新备选人员。
	 */
	final void refreshPendingEmployees() {
		// Only the first pending employee is drawn in the single slot; the others only appear in
		// pendingGuids. Example: employees with GUIDs a and b give "a,b". An empty list shows the
		// add prompt and the notice text.
		String denfultUserPhoto = "";
		Bitmap defBitmap = BitmapFactory.decodeStream((this.getResources()
				.openRawResource(R.drawable.default_photo)));
		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		switch (pendingEmployees.size()) {
			case 0:
				pendingFirstImage.setImageResource(R.drawable.add_pending);
				pendingFirstText.setText("添加雇工");
				pendingGuids = null;
				noticeText.setVisibility(View.VISIBLE);
				noticeText.setText("如不点击添加雇工，服务商将为您推荐合适人员");
				break;
			case 1:
				denfultUserPhoto = ((MemberBase) pendingEmployees.get(0)).getPhoto();
				// An empty photo picks the default picture by sex: 0 uses the men's picture, any
				// other value the other one.
				if ("".equals(denfultUserPhoto)) {
					if (((MemberBase) pendingEmployees.get(0)).getSex() == 0) {
						pendingFirstImage.setImageResource(R.drawable.default_labour_men_picture);
					} else
						pendingFirstImage.setImageResource(R.drawable.default_labour_picture);
				}
				imageLoader.displayWithPlaceholder(denfultUserPhoto, pendingFirstImage, defBitmap);
				pendingFirstText.setText(((MemberBase) pendingEmployees.get(0)).getRealName());
				noticeText.setVisibility(View.GONE);
				pendingGuids = ((MemberBase) pendingEmployees.get(0)).getUserGuid();
				if (showLongPressTip) {
					Toast.makeText(this, "长按可删除备选人员~", Toast.LENGTH_LONG).show();
					showLongPressTip = false;
				}
				break;
			case 2:
				denfultUserPhoto = ((MemberBase) pendingEmployees.get(0)).getPhoto();
				ImageLoader loaderTwo = new ImageLoader(getApplicationContext());
				loaderTwo.displayWithPlaceholder(denfultUserPhoto, pendingFirstImage, defBitmap);
				pendingFirstText.setText(((MemberBase) pendingEmployees.get(0)).getRealName());
				pendingGuids = ((MemberBase) pendingEmployees.get(0)).getUserGuid() + ","
						+ ((MemberBase) pendingEmployees.get(1)).getUserGuid();
				break;
			case 3:
				denfultUserPhoto = ((MemberBase) pendingEmployees.get(0)).getPhoto();
				ImageLoader thirdLoader = new ImageLoader(getApplicationContext());
				thirdLoader.displayWithPlaceholder(denfultUserPhoto, pendingFirstImage, defBitmap);
				pendingFirstText.setText(((MemberBase) pendingEmployees.get(0)).getRealName());
				pendingGuids = ((MemberBase) pendingEmployees.get(0)).getUserGuid() + ","
						+ ((MemberBase) pendingEmployees.get(1)).getUserGuid()
						+ "," + ((MemberBase) pendingEmployees.get(2)).getUserGuid();
				break;
		}
	}

	/**
	 * 保存常用地址
	 */
	final void saveUsedAddress() {
		// 创建收货地址数据服务对象 。
		AddressDao addressDao = new AddressDao(ReserveCompanyActivity.this);
		// 设置电话。
		usedAddress.setLongitude(contactPhone);
		// 设置联系人。
		usedAddress.setDetailAddress(contactName);
		// 设置创建时间。
		usedAddress.setUpdateTime(new Date());
		// Runs on the pool thread after buildRequirement. Contact phone is stored as longitude and
		// contact name as detailAddress, which onActivityResult code 5 reads back into the phone
		// and contact fields. The address text is split again into street and detail, as in
		// checkAndSave. An address that hasAddress finds is updated; otherwise a new row is
		// inserted.
		String cityByaddress = address.split("  ")[1];
		String detailAddress = address.split("  ")[2];
		// 设置详细地址。
		usedAddress.setZipCode(detailAddress);
		usedAddress.setStreet(cityByaddress);
		usedAddress.setLatitude(address);
		// 地址已存在。
		if (addressDao.hasAddress(usedAddress)) {
			// 更新收货地址最后使用时间。
			addressDao.updateByTotalPhoneName(usedAddress);
		} else {
			// 添加收货地址。
			addressDao.insertAddress(usedAddress);
		}
	}

	private void showLoading() {
		try {
			// The overlay goes straight into the WindowManager instead of the layout, so it covers
			// the whole form while the order is built; any error here is swallowed.
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
					PixelFormat.TRANSLUCENT);
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// An existing view is reused; hideLoading nulls it so the next call inflates a fresh
			// one.
			if (loadingView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				loadingView = inflater
						.inflate(R.layout.view_loading, null);
			}
			wm.addView(loadingView, wmParams);
		} catch (Throwable t) {}
	}

	public void hideLoading() {
		try {
			// Nothing happens when no overlay is showing, so calling this again is harmless.
			if (loadingView != null) {
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				wm.removeView(loadingView);
				loadingView = null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void cancel(View view) {
		// Same confirmation the back key shows.
		exitDialog.showDialog();
	}

	/**
	 * 预约时选择服务及价格。
	 */
	public void comfirmWorkType(View view) {
		/**
		 * 获取选择服务类型,返回选择的工种名称。
		 */
		Intent intent = new Intent(ReserveCompanyActivity.this,
				EmployeeWorksActivity.class);
		// A coupon goes along only when it came in the launching intent.
		intent.putExtra("param", "contact");
		if (couponFlag == 1)
			intent.putExtra("coupon", coupon);
		// The work type screen gets the first pending employee's GUID, or the company GUID when no
		// one is picked; the chosen type returns under request code 0.
		if (pendingEmployees.size() > 0)
			intent.putExtra("empGuid", ((MemberBase) pendingEmployees.get(0)).getUserGuid());// 有备选人员时传递其Guid。
		else
			intent.putExtra("empGuid", companyGuid);
		/**
		 * 为了接收返回值。
		 */
		startActivityForResult(intent, 0);

	}

	/**
	 * 选择服务地址。
	 */
	public void confirmAddress(View view) {
		Intent param = new Intent();
		param.setClass(ReserveCompanyActivity.this, DeepCleanAddressActivity.class);
		// The chosen address returns under request code 5.
		startActivityForResult(param, 5);

	}

	/**
	 * 确定预约时间信息。
	 */
	public void confirmDate(View view) {
		PopupWindow calendar = new DateTimePicker(ReserveCompanyActivity.this, releaseTimeText, 3).getPopupWindow();
		// The keyboard is hidden before the picker is shown at the bottom of parentView.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		if (calendar.isShowing())
			calendar.dismiss();// 判断弹出窗口是否存在，如存在，就关闭，否则显示。
		else
			calendar.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 确定其他要求信息。
	 */
	public void confirmDemand(View view) {
		Intent intent = new Intent(ReserveCompanyActivity.this, ServiceChoseDemandActivity.class);
		// Current asks are sent so the demand screen starts from them; its answers return under
		// request code 6.
		intent.putExtra("askSalary", askSalary);
		intent.putExtra("askAge", askAge);
		intent.putExtra("askSex", askSex);
		intent.putExtra("askWork", askWork);
		intent.putExtra("askRecord", askRecord);
		intent.putExtra("askNation", askNation);
		intent.putExtra("askOther", askOther);
		intent.putExtra("askCensus", askCensus);
		startActivityForResult(intent, 6);
	}

	public void getFouceAdd(View view) {}

	/**
	 * 获取焦点-轻触空白位置-输入编辑框.
	 */
	public void getFouceCon(View view) {
		// Each getFouce handler makes its edit focusable and shows the keyboard through
		// inputMethodManager, which onCreate assigns.
		contactEdit.setFocusable(true);
		contactEdit.setFocusableInTouchMode(true);
		contactEdit.requestFocus();
		inputMethodManager.showSoftInput(contactEdit, 0);
	}

	/**
	 * 获取焦点-轻触空白位置-输入编辑框.
	 */
	public void getFouceConPhone(View view) {
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
		inputMethodManager.showSoftInput(phoneEdit, 0);

	}

	/**
	 * 获取焦点-轻触空白位置-输入编辑框.
	 */
	public void getFouceOther(View view) {
		otherEdit.setFocusable(true);
		otherEdit.setFocusableInTouchMode(true);
		otherEdit.requestFocus();
		inputMethodManager.showSoftInput(otherEdit, 0);
	}

	/**
	 * 获取焦点-轻触空白位置-输入编辑框.
	 */
	public void getFouceTime(View view) {
		workloadEdit.setFocusable(true);
		workloadEdit.setFocusableInTouchMode(true);
		workloadEdit.requestFocus();
		inputMethodManager.showSoftInput(workloadEdit, 0);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Codes 0, 5 and 6 check only that data is non-null, while 7 and 8 also need RESULT_OK.
		switch (requestCode) {
			case 6:// 需求。
				if (data != null) {
					String price = data.getStringExtra("price");// 接受价格单位信息。
					String age = data.getStringExtra("age");// 接受年龄信息。
					String sex = data.getStringExtra("sex");// 接受性别信息。
					String record = data.getStringExtra("record");// 接受学历信息。
					String people = data.getStringExtra("people");// 接受民族信息。
					String experience = data.getStringExtra("experience");
					String register = data.getStringExtra("register");// 接受户口信息。
					String other = data.getStringExtra("other");// 接受其他信息。

					String[] answer = new String[] {
							price, age, sex, record, people, experience,
							register, other
					};
					int str[] = {
							R.string.price_requirement, R.string.age_requirement,
							R.string.sex_requirement, R.string.record_requirement,
							R.string.people_requirement, R.string.experence_requirement,
							R.string.register_requirement, R.string.other_requirement
					};
					// The summary uses the label text for each answer except "不限" ones.
					moreAskText.setText(joinRequirements(answer, str));
					// Numeric asks fall back to -1 when the screen omits them; the string asks
					// below come from the same extras as the summary.
					askSalary = data.getIntExtra("askSalary", -1);// 工资
					askAge = data.getIntExtra("askAge", -1);// 年龄
					askSex = data.getIntExtra("askSex", -1);// 性别
					askWork = data.getIntExtra("askWork", -1);// 工作经验
					askRecord = data.getIntExtra("askRecord", -1);// 学历
					askNation = data.getStringExtra("people");// 请求民族
					askOther = data.getStringExtra("other");// 请求其他
					askCensus = data.getStringExtra("register");
				}
				break;
			case 7:// 备选人员选择。
				if (resultCode == RESULT_OK && data != null) {
					MemberBase pe = (MemberBase) data.getSerializableExtra("pendingEmployee");
					// Takes the salary from the skill whose formId equals workName; when several
					// match the last wins, and with no match salary keeps its old value.
					for (Questionnaire job : (List<Questionnaire>) pe.getSkills()) {
						if (workName.equals(job.getFormId())) {
							salary = job.getRemark();
						}
					}
					// The new employee goes to the end of the list, so the one shown stays the
					// first picked.
					pendingEmployees.add(pe);
					updateWorkload(workload);
					refreshPendingEmployees();
				}
				break;
			case 8:// 优惠券。
				if (resultCode == RESULT_OK && data != null) {
					// hasCoupon 0 clears the coupon; any other value replaces it with the returned
					// one.
					int hasCoupon = data.getIntExtra("hasCoupon", 0);
					if (hasCoupon == 0) {
						coupon = null;
						couponNumText.setText("");
					} else {
						coupon = (CachedItem) data.getSerializableExtra("coupon");
						couponNumText.setText(coupon.getSourceUrl());
					}
					updateWorkload(workload);
				}
				break;
			case 5:// 收货地址。
				if (data != null)
					if (data.hasExtra("usedAddress")) {
						// A stored address fills the contact and phone edits from detailAddress
						// and longitude, mirroring saveUsedAddress.
						usedAddress = (LocationInfo) data.getSerializableExtra("usedAddress");
						addressText.setText(usedAddress.getCity() + "  " + usedAddress.getStreet() + "  "
								+ usedAddress.getZipCode());
						contactEdit.setText(usedAddress.getDetailAddress());
						phoneEdit.setText(usedAddress.getLongitude());
					} else {
						// A fresh address changes only street and detail of the current
						// usedAddress and shows it with Apps.city; both branches produce the
						// three-part text that checkAndSave splits.
						String area = data.getStringExtra("area");
						String detail = data.getStringExtra("detail");
						usedAddress.setStreet(area);
						usedAddress.setZipCode(detail);
						addressText.setText(Apps.city + "  "
								+ usedAddress.getStreet() + "  " + usedAddress.getZipCode());
					}
				break;
			// 工种。
			case 0:
				if (data != null) {
					// companySalary is always replaced; the worker salary only when someone is
					// already picked. Workload and askOther are then restored from this user's
					// preferences for the new work name, and the panel is switched by name.
					workName = data.getExtras().getString("result");
					workGuid = data.getExtras().getString("workGuid"); // 工种guid存放
					companySalary = data.getStringExtra("salary");// 选中工种的信息
					if (pendingEmployees != null && pendingEmployees.size() > 0) {
						salary = data.getStringExtra("salary");// 选中工种的信息
					}
					workTypeText.setText(workName);
					if ("住家保姆".equals(workName) || "育儿嫂".equals(workName)) {
						showPanel(1);
					} else {
						showPanel(2);
					}

					String workhour = "";
					workhour = prefHelper.getString(currentUser.getCustomerName() + Constants.reqCountKey + workName, "");
					workloadEdit.setText(workhour);
					workUnit = workTypeRepo.getWorkName(workGuid);// 查询对应工种的数据
					workUnitText.setText(workUnit);

					askOther = prefHelper.getString(currentUser.getCustomerName() + Constants.reqAskKey
							+ workName, "");
					otherEdit.setText(askOther);// 其他需求设置

					// 将工种优惠券置空。
					if (couponFlag == 0 && coupon != null) {
						// A coupon chosen here belongs to the old work type and is dropped; one
						// from the launching intent (couponFlag 1) is kept.
						coupon = null;
						couponNumText.setText("");
					}
					updateWorkload(workload);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_company);
		// prefHelper and usedAddress must exist before bindViews and the request handlers use
		// them, and readIntentExtras must run before bindViews, whose workload key uses workName.
		prefHelper = new PrefsHelper(this);
		usedAddress = new LocationInfo();
		usedAddress.setDistrict(Apps.province);
		usedAddress.setCity(Apps.city);
		showLongPressTip = true;
		// bindViews must precede refreshFields, loadAddress and loadCoupon, which write into the
		// views it finds and read currentUser.
		readIntentExtras();
		bindViews();
		initExitDialog();
		initResizeListener();
		refreshFields();
		loadAddress();
		loadCoupon();// 读取优惠券。
		// Either way the contact edit and phone edit are filled from the values saved by
		// checkAndSave, or from the user's getTitle and getOrderNo when none were saved;
		// currentUserGuid stays null without a user.
		if (currentUser == null) {
			currentUser = new UserRepository(
					ReserveCompanyActivity.this).getCurrentUser();
			if (currentUser != null) {
				String contact = prefHelper.getString(currentUser.getCustomerName()
						+ Constants.reqContactKey, "");
				String phone = prefHelper.getString(currentUser.getCustomerName()
						+ Constants.reqConPhoneKey, "");
				currentUserGuid = currentUser.getCustomerName();
				if (CommonUtils.isEmpty(contact)) {
					contactEdit.setText(currentUser.getTitle());
					phoneEdit.setText(currentUser.getOrderNo());
				} else {
					contactEdit.setText(contact);
					phoneEdit.setText(phone);
				}
			}
		} else {
			String contact = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqContactKey, "");
			String phone = prefHelper.getString(currentUser.getCustomerName()
					+ Constants.reqConPhoneKey, "");
			currentUserGuid = currentUser.getCustomerName();
			if (CommonUtils.isEmpty(contact)) {
				contactEdit.setText(currentUser.getTitle());
				phoneEdit.setText(currentUser.getOrderNo());
			} else {
				contactEdit.setText(contact);
				phoneEdit.setText(phone);
			}
		}
		// Assigned last, so the focus handlers and confirmDate rely on onCreate having finished.
		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// The two named work types use the first panel; every other name, null included, uses the
		// second.
		if ("住家保姆".equals(workName) || "育儿嫂".equals(workName)) {
			showPanel(1);
		} else {
			showPanel(2);
		}
	}

	// 监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held key are ignored, so one press shows the dialog once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitDialog.showDialog();
		}
		return false;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private TextView noticeText;

	/**
	 * 创建需求对象并在后台任务中提交。
	 */
	public void releaseRequirement(View view) {
		// In state 12 a tap only hides the keyboard; any other state validates and submits.
		if (state == 12) {// 状态为12代表在软键盘下.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else {
			// The button is disabled before validation and re-enabled only when validation fails
			// or when the background work reports an error via handler message 0.
			releaseLayout.setClickable(false);// 禁用发布按钮。
			if (checkAndSave()) {
				showLoading();
				// buildRequirement and saveUsedAddress run off the main thread; all view changes
				// afterwards go through handler.
				ThreadPoolManager.getInstance().execute(
						new Runnable() {

							@Override
							public void run() {
								try {
									// 创建需求对象。
									requirement = buildRequirement(1);
									saveUsedAddress();
								} catch (Throwable t) {
									// An error is posted as message 0 with the Throwable; the
									// finally block still posts 1, so the overlay is hidden in
									// both outcomes.
									handler.sendMessage(handler.obtainMessage(0, t));
								} finally {
									handler.sendEmptyMessage(1);
								}
							}
						});
			} else
				releaseLayout.setClickable(true);
		}

	}

	/**
	 * Created during construction without a Looper argument, so it is bound to the main thread and
	 * may touch views.
	 */
	Handler handler = new Handler
			(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						// Message 0 carries the Throwable in obj and re-enables the release
						// button; 1 hides the loading overlay.
						case 0:
							((Throwable) msg.obj).printStackTrace();
							releaseLayout.setClickable(true);
							break;
						case 1:
							hideLoading();
							break;
					}
					return false;
				}
			});

	public void toCoupon(View view) {
		// A work type must be chosen first, since coupons are listed for it.
		if (workName == null || "".equals(workName)) {
			Toast.makeText(getApplicationContext(), "请先选择服务类型~", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent param = new Intent();
			param.setClass(ReserveCompanyActivity.this, AvailableCouponActivity.class);
			param.putExtra("workGuid", workGuid);
			param.putExtra("detailGuid", companyGuid);
			// The current coupon key, or "" when none, lets the list screen know which coupon is
			// in use; the choice returns under request code 8.
			param.putExtra("couponGuid", coupon != null ? coupon.getKey() : "");
			startActivityForResult(param, 8);
		}
	}

}
