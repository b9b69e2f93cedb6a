/*
 * Shows one worker's profile from a MemberRecord passed in the launching intent, and lets the
 * visitor follow, call, chat, book, see the map or read reviews. onCreate binds the views, turns
 * the action views off, reads the intent extras and builds the helpers, starts page 1 of the
 * reviews on the thread pool, then fills the views from the record, which turns the actions back
 * on. The background tasks are given this activity, and handleResult switches on integer codes to
 * refill views, flip the follow state or bind the review list. workGuid and workName hold the
 * selected work; fillDetail, showWorkItem and toAppoint all read them.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 工人详情
 */
public class ServiceEmployeeDetailActivity extends GestureActivity {

	private ImageView headImage; // 头像
	private TextView companyNameText; // 中介名字
	
	private TextView nameText; // 工人昵称
	private TextView countText; // 雇佣次数
	private RatingBar rateBar;// 评分
	private TextView idText; // 身份证号
	private TextView addressText;// 家庭住址
	private TextView phoneText;// 联系电话
	private TextView workTagText; // 业务关键词
	private TextView workPriceText; // 期望薪资
	private TextView workYearText; // 从业年限
	private TextView appointText;// 预约按钮
	private TextView showEvaluateText;// 查看更多评价

	private ScrollView scrollView;

	/**
	 * Compared with the logged-in user's guid in follow, toAppoint and toChat, so a user cannot
	 * act on their own profile.
	 */
	String userGuid; // 当前页面工人的Guid
	private FinalBitmap bitmapLoader;
	MemberRecord employeeDetail;
	private RelativeLayout followLayout, addressLayout, phoneLayout,
			bottomLayout, evaluateLayout;
	private TextView followText; // 关注文字
	private TextView titleText; // 标题文字
	private TextView nativeText,noEvaluationText;// 籍贯
	private TextView sexText; // 性别
	private TextView ageText; // 年龄
	private TextView educationText;// 学历
	private TextView favorableText;// 好评率
	private ListView evaluateList; // 评价
	private EvaluateAdapter evaluateAdapter; // 评价适配器

	private UserRepository userManager; // 当前登陆用户
	private int selectedIndex = 0; // 当前选择的业务

	int followStatus; // 关注状态
	/**
	 * Read by handleResult cases 0 and 7; while it is null, case 0 changes nothing and case 7
	 * skips the page-size check.
	 */
	List evaluations = null;
	/**
	 * Shown by handleResult's default branch only when it is non-empty; otherwise that branch does
	 * nothing.
	 */
	String errorMessage;
	private TransactionCache userGuidHelper; // 获取用户Guid
	OrderService callRecordHelper; // 通话记录
	
	private EvaluationService ratingHelper; // 评价服务

	/**
	 * Built with this activity.
	 */
	Handler handler = new EmployeeDetailHandler(this);

	/**
	 * Stays -1 when the "myuserType" extra is absent; only 0 hides the follow, booking and bottom
	 * views.
	 */
	private int myUserType = -1; // 我的账号类型

	/**
	 * When it equals Constants.requestCode, the booking button is hidden; the default is 0.
	 */
	private int flag;
	/**
	 * Makes phoneShow write the call record only on the first dial from this activity instance;
	 * later dials still open the dialer.
	 */
	private boolean firstCall = true;
	
	/**
	 * Matched against Questionnaire.getFormName, while workName is matched against getFormId.
	 */
	private String workGuid;
	private String workName;

	/**
	 * -1 means unset and gives ""; any other value indexes the resource array directly, so a value
	 * past its end throws ArrayIndexOutOfBoundsException.
	 */
	private String getStringArrayItem(int position, int id) {
		return ((position == -1) ? "" : getResources()
				.getStringArray(id)[position]);
	}

	/**
	 * Returns the remark of the first work whose form name equals guid; both a blank remark and no
	 * match give "", unlike getWorkPrice, which tells the two apart.
	 */
	private String getWorkContent(String guid, MemberRecord record) {
		List<Questionnaire> works = record.getUserServes();

		for (Questionnaire questionnaire : works) {
			if (questionnaire.getFormName().equals(guid)) {
				String workContent = questionnaire.getRemark();
				if (TextUtils.isEmpty(workContent)) {
					workContent = "";
				}
				return workContent;
			}
		}

		return "";
	}

	/**
	 * 初始化页面数据
	 */
	private void init() {
		// bindViews must run first, because setActionsClickable and initIntentData both touch the
		// bound views.
		bindViews();
		// Actions stay off until fillDetail calls setActionsClickable(true) at the end of filling.
		setActionsClickable(false);
		initIntentData();
		initOptional();
	}

	/**
	 * position indexes getUserServes directly; fillDetail passes 0 only after checking that the
	 * list is non-empty, and case 8 passes selectedIndex, which is never changed from 0 here.
	 */
	private void showWorkItem(int position) {
		Questionnaire work = (Questionnaire) employeeDetail.getUserServes().get(position);
		workName = work.getFormId();
		workGuid = work.getFormName();
		// The price text is the raw price with a suffix from getCommitCode on the work guid
		// appended. An empty price gives just the suffix, unlike getWorkPrice, which shows "暂未报价".
		workPriceText.setText(work.getRemark()+CommonUtils.getCommitCode(work.getFormName(), this));
		// getWorkYear searches the list again by this item's form name, so if two works share a
		// form name, the first match's values are shown.
		workYearText.setText(""
				+ getWorkYear(work.getFormName(),employeeDetail));
		workTagText.setText(""
				+ getSpecialty(work.getFormName(),employeeDetail));
	}

	/**
	 * The "more reviews" link is hidden whichever way clickable goes; only handleResult case 7 can
	 * show it again.
	 */
	private void setActionsClickable(boolean clickable) {
		followLayout.setClickable(clickable);
		phoneLayout.setClickable(clickable);
		appointText.setClickable(clickable);
		showEvaluateText.setVisibility(View.GONE);
	}

	/**
	 * Returns true when no work's form id equals workName, e.g. workName "全部" (set for an empty
	 * selectedWorkName extra) is absent unless some form id is literally "全部". workName must not
	 * be null.
	 */
	private boolean isWorkAbsent(String workName, List works) {
		for (Iterator iterator = works.iterator(); iterator.hasNext();) {
			Questionnaire questionnaire = (Questionnaire) iterator.next();
			if (workName.equals(questionnaire.getFormId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * "" comes back only when no work matches guid, because a blank price becomes "暂未报价";
	 * fillDetail relies on "" meaning not found.
	 */
	private String getWorkPrice(String guid, MemberRecord record) {
		List<Questionnaire> works = record.getUserServes();

		for (Questionnaire questionnaire : works) {
			if (questionnaire.getFormName().equals(guid)) {
				String workPrice = questionnaire.getRemark();
				if (!TextUtils.isEmpty(workPrice)) {
					workPrice = workPrice+ CommonUtils.getCommitCode(questionnaire.getFormName(), this);
				} else {
					workPrice = "暂未报价";
				}
				return workPrice;
			}
		}

		return "";
	}

	/**
	 * The ids must exist in activity_newemployee_detail, which onCreate sets before init runs.
	 */
	private void bindViews() {
		followLayout = (RelativeLayout) findViewById(R.id.follow_RL);
		followText = (TextView) findViewById(R.id.follow_TV);
		titleText = (TextView) findViewById(R.id.title_TV);
		rateBar = (RatingBar) findViewById(R.id.rate_RB);
		countText = (TextView) findViewById(R.id.count_TV);
		headImage = (ImageView) findViewById(R.id.head_IV);
		nameText = (TextView) findViewById(R.id.name_TV);
		idText = (TextView) findViewById(R.id.id_TV);
		addressText = (TextView) findViewById(R.id.address_TV);
		addressLayout = (RelativeLayout) findViewById(R.id.address_RL);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_RL);
		phoneText = (TextView) findViewById(R.id.phone_TV);
		workPriceText = (TextView) findViewById(R.id.workprice_TV);
		workYearText = (TextView) findViewById(R.id.workyear_TV);
		workTagText = (TextView) findViewById(R.id.worktag_TV);
		appointText = (TextView) findViewById(R.id.appoint_TV);
		sexText = (TextView) findViewById(R.id.sex_TV);
		ageText = (TextView) findViewById(R.id.age_TV);
		nativeText = (TextView) findViewById(R.id.native_TV);
		educationText = (TextView) findViewById(R.id.education_TV);
		evaluateList = (ListView) findViewById(R.id.evaluate_LV);
		showEvaluateText = (TextView) findViewById(R.id.show_evaluate_txt);
		scrollView = (ScrollView) findViewById(R.id.scroller);
		noEvaluationText = (TextView) findViewById(R.id.tv_noevaluation);
		companyNameText = (TextView) findViewById(R.id.tv_company_name);
		bottomLayout = (RelativeLayout) findViewById(R.id.rv_bottom);
		evaluateLayout = (RelativeLayout) findViewById(R.id.rv_eva);
		favorableText = (TextView) findViewById(R.id.tv_favorable);
		
	}

	/**
	 * 载入评价
	 */
	private final void loadEvaluations(int page) {
		// The loader runs off the main thread; loadDetail asks for page 1.
		ThreadPoolManager.getInstance().execute(
				new EmployeeListLoader(this, page));
	}
	/**
	 * Reads answer key "k.k_specialty" of the matching work; a blank answer gives "无", and no
	 * matching work gives "".
	 */
	private String getSpecialty(String workGuid, MemberRecord record) {
		List<Questionnaire> works = record.getUserServes();

		for (Questionnaire questionnaire : works) {
			if (questionnaire.getFormName().equals(workGuid)) {
				String specialty = questionnaire.getAnswer("k.k_specialty");
				if(TextUtils.isEmpty(specialty)){
					specialty = "无";
				}
				return specialty;
			}
		}

		return "";
	}

	/**
	 * 初始化传递数据
	 */
	private void initIntentData() {
		// These helpers are created only here, so follow, toAppoint, phoneShow and toChat rely on
		// init having run first.
		userManager = new UserRepository(this);
		userGuidHelper = new TransactionCache(this);
		callRecordHelper = new OrderService(this);
		ratingHelper = new EvaluationService(this);
		bitmapLoader = FinalBitmap.create(this);

		Intent intent = getIntent();
		myUserType = intent.getIntExtra("myuserType", -1);
		if (myUserType == 0) // 不显示预约与关注
		{
			followLayout.setVisibility(View.GONE);
			appointText.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);//隐藏底部
			// The cast needs the scroll view's parent to be a RelativeLayout; filling the parent
			// with no bottom margin lets the scroll view take the space of the hidden bottom bar.
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			params.width=RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height=RelativeLayout.LayoutParams.MATCH_PARENT;
			params.bottomMargin=0;
			scrollView.setLayoutParams(params);
		}

		userGuid = intent.getStringExtra("guid");
		flag = intent.getIntExtra("flag", 0);
		if (flag == Constants.requestCode) {
			appointText.setVisibility(View.GONE);
		}

		// Both extras must be present; if only one is, the else branch clears workName and
		// workGuid stays null.
		if (intent.hasExtra("workGuid") && intent.hasExtra("selectedWorkName")) {
			workGuid = intent.getStringExtra("workGuid");
			workName = intent.getStringExtra("selectedWorkName");
			if (TextUtils.isEmpty(workName)) {
				workName = "全部";
			}
			titleText.setText("雇工信息");
		} else {
			// With workGuid still null, fillDetail falls through to showWorkItem(0), which sets
			// both fields from the first work.
			workName = null;
			titleText.setText("雇工信息");
		}
		// fillDetail dereferences this record without a check, so the "details" extra must carry a
		// MemberRecord.
		employeeDetail = (MemberRecord) intent
				.getSerializableExtra("details");
	}

	/**
	 * Same lookup as getSpecialty but on answer key "k.k_workE": "无" for a blank answer, "" when
	 * no work matches.
	 */
	private String getWorkYear(String workGuid, MemberRecord record) {
		List<Questionnaire> works = record.getUserServes();

		for (Questionnaire questionnaire : works) {
			if (questionnaire.getFormName().equals(workGuid)) {
				String workYear = questionnaire.getAnswer("k.k_workE");
				if(TextUtils.isEmpty(workYear)){
					workYear = "无";
				}
				return workYear;
			}
		}

		return "";
	}

	private void initOptional() {
	}

	/**
	 * 加载详细信息
	 */
	private void loadDetail() {
		// Only the reviews are fetched; the profile itself comes from the intent and is filled
		// synchronously in onCreate.
		loadEvaluations(1);
	}

	/**
	 * 填充详细信息
	 */
	private void fillDetail() {
		// 护工头像
		if (!TextUtils.isEmpty(employeeDetail.getPhoto())) {
			// Sex 1 picks the female default and 0 the male default; any other sex with no photo
			// keeps the layout's image.
			bitmapLoader.display(headImage, employeeDetail
					.getPhoto());
		} else {
			if(employeeDetail.getSex() == 1){
				headImage.setImageResource(R.drawable.default_labour_picture);
			}else if(employeeDetail.getSex() == 0){
				headImage.setImageResource(R.drawable.default_labour_men_picture);
			}
		}
		
		// 中介名字
		companyNameText.setText(""+employeeDetail.getCompany());
		// 护工昵称
		nameText.setText(employeeDetail.getRealName());
		// 雇佣次数
		countText.setText(employeeDetail.getServeSize() + "次");
		//需求类型
		if(employeeDetail.getType() == 2){
			// Type 2 hides only the address row; type 1 shows the address and phone rows; any
			// other type leaves both as the layout set them.
			addressLayout.setVisibility(View.GONE);
		} else if(employeeDetail.getType() == 1){
			addressLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
		}
		// 工种
		
		if (!TextUtils.isEmpty(workGuid)) {
			// A preselected work guid that this worker does not offer leaves the title as "雇工信息"
			// and the three work fields empty.
			if (!getWorkPrice(workGuid, employeeDetail).equals("")) {
				titleText.setText(workName);
				// 报价
				workPriceText.setText(getWorkPrice(workGuid, employeeDetail));
				// 从业年限
				workYearText.setText(getWorkYear(workGuid, employeeDetail) + "");
				// 特长
				workTagText.setText(getSpecialty(workGuid, employeeDetail) +"");
			}
		} else if (!employeeDetail.getUserServes().isEmpty()) {
			showWorkItem(0);
		}
		// 评分
		rateBar.setRating(ratingHelper.levelToScore(employeeDetail.getEvaluateEmployee()));
		
		//好评率
		favorableText.setText("好评率:"+employeeDetail.getEvaluateEmployee()+"%");
		// 身份证号
		String idNo = employeeDetail.getIdcard();
		// An 18-character ID keeps its first 10 and last 4 characters, e.g. "ABCDEFGHIJKLMNOPQR"
		// becomes "ABCDEFGHIJ****OPQR"; any other length is shown as is, and a null ID throws
		// here.
		if (!idNo.equals("") && idNo.length() == 18) {
			StringBuilder s = new StringBuilder(idNo.substring(0, 10));
			s.append("****").append(idNo.substring(14, 18));
			idNo = s.toString();
		}
		idText.setText(idNo);

		// 住址
		addressText.setText(employeeDetail.getAddress());
		// 电话
		phoneText.setText(employeeDetail.getPhone());
		// The action views become clickable only here, after every field has a value.
		setActionsClickable(true);
		// 性别
		String temp_sex = "男";
		// Any sex above 0 shows "女"; 0 or a negative value shows "男".
		if (employeeDetail.getSex()> 0) {
			temp_sex = "女";
		}
		sexText.setText("" + temp_sex);
		// 年龄
		ageText.setText("" + employeeDetail.getAge());
		
		// 籍贯
		if(employeeDetail.getCensus() != null && !"".equals(employeeDetail.getCensus())){
			nativeText.setText(""+employeeDetail.getCensus());
		}else{
			nativeText.setText("无");
		}
		
		// 学历
		educationText.setText(""
				+ getStringArrayItem(employeeDetail.getRecord(), R.array.record));
		
		// 关注状态
		followStatus = employeeDetail.getContactStatus();
		// Only 0 counts as not followed; every other contact status shows the unfollow label.
		if (followStatus == 0) {
			followText.setText("关注");
		} else {
			followText.setText("取消关注");
		}
	}

	/**
	 * 请求关注或者取消关注 0为关注，1为取消关注
	 */
	private void follow(int status) {
		// Runs EmployeeCheckTask on the shared pool; callers pass 0 to follow and 1 to unfollow.
		ThreadPoolManager.getInstance().execute(new EmployeeCheckTask(this,
				status));
	}

	/**
	 * Runs on the calling thread and touches views, so it must be called on the main thread. Codes
	 * 5 and 6 change nothing unless 6 has an error message, and case 3 sets the global ready flag
	 * and login status.
	 */
	public void handleResult(int what, Object obj) {
		switch (what) {
		case -1:
			ToastUtil.show(this, "获取数据失败");
			break;
		case 0:// 无评价
			if (evaluations != null && evaluations.size() == 0) {
				evaluateList.setVisibility(View.GONE);
				noEvaluationText.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			fillDetail();
			break;
		// Cases 2 and 4 update the label and followStatus before the follow task reports back. The
		// default branch with an error message shows the label for the unchanged followStatus.
		case 2:// 关注
			follow(0);
			followText.setText("取消关注");
			ToastUtil.show(this, "关注成功");
			followStatus = 1;
			break;
		case 3:
			Apps.setReady(true);
			Constants.loginStatus = 1;
			break;
		case 4:// 取消关注

			follow(1);
			followText.setText("关注");
			ToastUtil.show(this, "已取消关注");
			followStatus = 0;
			break;
		case 5:
			break;
		case 7:
			noEvaluationText.setVisibility(View.GONE);
			// A new adapter is made on each call, so the list shows exactly the current
			// evaluations list.
			evaluateAdapter = new EvaluateAdapter(this, evaluations,
					R.layout.history_evaluate);
			evaluateList.setAdapter(evaluateAdapter);
			if (evaluations != null) {
				// 每次评价加载最多5个 ；大于5个，加载更多
				if (evaluations.size() == 5) {
					// Exactly 5 means a full page, so more may exist; fewer hides the whole review
					// section, not only the link.
					showEvaluateText.setVisibility(View.VISIBLE);
				} else {
					showEvaluateText.setVisibility(View.GONE);
					evaluateLayout.setVisibility(View.GONE);
				}
			}
			// Brings the page back to the top after the list is bound.
			scrollView.smoothScrollTo(0, 0);
			break;
		case 8:
			showWorkItem(selectedIndex);
			break;
		default:
			if (!TextUtils.isEmpty(errorMessage)) {
				ToastUtil.show(this, errorMessage);
				// The label follows the state it failed to change: the first commit always set "取消关注",
				// so a failed follow offered to unfollow what was never followed (ProviderDetailTest).
				followText.setText(followStatus == 0 ? "关注" : "取消关注");
			}
		}
	}

	/**
	 * 取消
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * 关注
	 * 
	 * @param view
	 */
	public void follow(View view) {
		// Not logged in gives a toast here, whereas toAppoint and toChat open the login page
		// instead.
		if (userManager.getCurrentUser() == null) { // 未登录
			ToastUtil.show(this, R.string.notlogin);
		} else {
			if (userGuidHelper.getUserGuid().equals(userGuid)) { // 查看自己
				ToastUtil.show(this, R.string.notavailable);
			} else {
				// 关注
				ThreadPoolManager.getInstance().execute(
						new EmployeeStatusLoader(this));
			}
		}
	}
	/**
	 * 跳到mapActivity
	 * 
	 * @param view
	 */
	public void mapShow(View view) {
		Intent intent = new Intent(this, ServiceCompanyInMapActivity.class);
		
		// Spaces are removed from the address before it goes to the map page; latitude and
		// longitude go as doubles and are also logged.
		String intermediaryAddress = employeeDetail.getAddress().replaceAll(" ", "");
		
		Bundle bundle = new Bundle();
		bundle.putString("intermediaryAddress", intermediaryAddress);
		
		Log.e("lng",employeeDetail.getLat()+"  "+employeeDetail.getLng());
		bundle.putDouble("lat", employeeDetail.getLat());
		bundle.putDouble("lng", employeeDetail.getLng());
		bundle.putString("intermediaryName", employeeDetail.getCompany());
		bundle.putString("intermediaryPhoto",  employeeDetail.getPhoto());
		
		intent.putExtras(bundle);
		startActivity(intent);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newemployee_detail);
		init();
		loadDetail();
		fillDetail();
	}

	/**
	 * 拨打电话
	 * 
	 * @param view
	 */
	public void phoneShow(View view) {
		// Devices that report PHONE_TYPE_NONE only get a toast; nothing is dialed or recorded.
		TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
		int type = tm.getPhoneType();
		if(type==TelephonyManager.PHONE_TYPE_NONE){
			ToastUtil.show(this, "该设备无通话功能！");
		}else{
			// 记录电话拨出情况
			UserRepository um = new UserRepository(this);
			OrderRecord user = um.getCurrentUser();
			if (user != null) {
				// The number comes from phoneText, i.e. what fillDetail copied from the record,
				// and getCustomerName of the logged-in user is passed as the caller's guid.
				String workerPhone = phoneText.getText().toString();
				String currentUserGuid = user.getCustomerName();
				if (firstCall) {
					callRecordHelper.recordLogin(workerPhone, currentUserGuid,
							userGuid);
					firstCall = false;
				}
			}
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneText.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 查看评价
	 * 
	 * @param view
	 */
	public void showEvaluate(View view) {
		// isShown is false while the link or any of its parents is hidden, so a tap then does
		// nothing.
		if (showEvaluateText.isShown()) {
			Intent intent = new Intent(this,
					ServiceHistoryEvaluateActivity.class);
			intent.putExtra("guid", userGuid);
			intent.putExtra("userType", 1);
			startActivity(intent);
		}
	}

	/**
	 * 预约
	 * 
	 * @param view
	 */
	public void toAppoint(View view) {
		// Checks run in order: login, own profile, at least one work, then the record type. Type 2
		// books the worker under their own guid; type 1 books the company and passes the worker's
		// details under worker-prefixed keys. Any other type does nothing.
		if (userManager.getCurrentUser() == null) { // 未登录直接跳转登录页面
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (userGuidHelper.getUserGuid().equals(userGuid)) { // 查看自己
				ToastUtil.show(this, R.string.notavailable);
			} else {
				if (employeeDetail.getUserServes().size() <= 0) { // 未添加工种
					ToastUtil.show(this, R.string.no_works);
				} else {
					if (employeeDetail.getType() == 2) {// 雇主预约接单护工
						Intent intent = new Intent(this,
								ReleaseReqActivityNew.class);
						Bundle bundle = new Bundle();
						bundle.putString("userGuid", userGuid);
						bundle.putString("userPhoto", employeeDetail.getPhoto());
						bundle.putInt("appointment", 1);
						bundle.putString("name", employeeDetail.getRealName());
						bundle.putString("userName", employeeDetail.getName());
						bundle.putInt("rate", employeeDetail.getEvaluateEmployee());
						// 工种
						if (!TextUtils.isEmpty(workGuid)) {
							if (!isWorkAbsent(workName, employeeDetail.getUserServes())) {
								bundle.putString("workName", workName);
								bundle.putString("workGuid", workGuid);
								bundle.putString("salary",
										getWorkContent(workGuid, employeeDetail));// 报价内容
							} else {
								bundle.putString("workName", "");
								bundle.putString("workGuid", "");
							}
						}
						bundle.putString("phone", employeeDetail.getPhone());
						bundle.putInt("count", employeeDetail.getServeSize());
						bundle.putString("annear",employeeDetail.getAnnear());
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (employeeDetail.getType() == 1) {// 雇主预约中介
						Intent intent = new Intent(this,
								ReleaseReqActivityNew.class);
						Bundle bundle = new Bundle();
						bundle.putString("userGuid", employeeDetail.getCompanyGuid());
						bundle.putString("userPhoto", employeeDetail.getCompanyPhoto());
						bundle.putInt("appointment", 1);
						bundle.putInt("type", 1);
						bundle.putString("name", employeeDetail.getCompany());
						bundle.putString("phone", employeeDetail.getCompanyPhone());
						bundle.putInt("rate", employeeDetail.getEvaluateEmployee());
						bundle.putString("workerUserGuid", userGuid);
						bundle.putString("workerUserPhoto", employeeDetail.getPhoto());
						bundle.putString("workerUserName", employeeDetail.getRealName());
						bundle.putInt("workerUserSex", employeeDetail.getSex());
						bundle.putString("annear", employeeDetail.getAnnear());
						bundle.putInt("count", employeeDetail.getServeSize());
						// 工种
						if (!TextUtils.isEmpty(workGuid)) {
							if (!isWorkAbsent(workName, employeeDetail.getUserServes())) {
								bundle.putString("workName", workName);
								bundle.putString("workGuid", workGuid);
								bundle.putString("salary",
										getWorkContent(workGuid, employeeDetail));// 报价内容
							} else {
								bundle.putString("workName", "");
								bundle.putString("workGuid", "");
							}
						}
						bundle.putInt("count", employeeDetail.getServeSize());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * 聊天
	 * 
	 * @param view
	 */
	public void toChat(View view) {
		if (userManager.getCurrentUser() != null) {
				// Blocks chat when the current user is either this worker or the worker's company.
				if (userGuidHelper.getUserGuid().equals(userGuid) || userGuidHelper.getUserGuid().equals(employeeDetail.getCompanyGuid()) ) { // 查看自己
					ToastUtil.show(this, R.string.notavailable);
				} else {
					Intent intent = new Intent(this, MessagePrivateActivity.class);
					Bundle bundle = new Bundle();
					// Type 2 chats with the worker and type 1 with the company; any other type
					// sends only the "type" extra.
					if(employeeDetail.getType() == 2){
						bundle.putString("guid", userGuid);
						bundle.putString("name", employeeDetail.getName());
						bundle.putString("rname", employeeDetail.getRealName());
						bundle.putString("image",  employeeDetail.getPhoto());
						bundle.putString("annear", employeeDetail.getAnnear());
						
					}else if(employeeDetail.getType() == 1){
						
						bundle.putString("guid", employeeDetail.getCompanyGuid());
						bundle.putString("name", employeeDetail.getCompanyUserName());
						bundle.putString("rname", employeeDetail.getCompany());
						bundle.putString("image", employeeDetail.getCompanyPhoto());
						bundle.putString("annear", employeeDetail.getCompanyAnnear());
						
					}
					bundle.putInt("type",1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
		} else { // 未登录直接跳转登录页面
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 头像显示
	 * 
	 * @param view
	 */
	public void toImageBrowse(View view) {
		Intent i = new Intent(this, ImageBrowseActivity.class);
		if (!CommonUtils.isBlank(employeeDetail.getPhoto())) {
			// Removing "Small" from the photo URL gives the larger image; a blank photo opens
			// nothing.
			i.putExtra("image", employeeDetail.getPhoto().replace("Small", ""));
			startActivity(i);
		}
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	public void toShare(View view) {
		// Sharing only shows a notice; nothing is sent.
		ToastUtil.show(this, "此功能正在开发中，敬请期待！");
	}
}
