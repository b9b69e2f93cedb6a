/*
 * Shows one worker's profile, first from the MemberRecord passed in the launching intent and then
 * through background tasks whose results come back to handleResult as message codes. onCreate
 * binds the views and disables the action buttons. It then reads the intent extras, renders the
 * record and submits the load request; fillDetail re-enables the buttons once data is shown.
 * followState drives the follow toggle. workGuid and selectedWorkName pick which service's price,
 * experience and specialty are shown. The remaining click handlers dial, chat, appoint or open the
 * full evaluation list.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;
import com.brinero.jiawu.overall.view.adapter.WorkNameAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * PersonEmployeeDetailActivity类,显示雇工详细信息
 */
public class PersonEmployeeDetailActivity extends GestureActivity {
	private TextView countText;

	private TextView titleText;

	private RelativeLayout followLayout;

	private TextView followText;

	private RelativeLayout shareLayout;

	private TextView nameText;

	private RelativeLayout addressLayout;

	private RelativeLayout phoneLayout;

	private TextView idText;

	private TextView addressText;

	private RatingBar ratingBar;

	private TextView tagText;

	private TextView phoneText;

	private TextView workNameText;

	private TextView workPriceText;

	private TextView workYearText;

	private TextView workTagText;

	private TextView sexText;

	private TextView ageText;

	private TextView zoneText;

	private TextView introText;

	private TextView nativeText;

	private TextView educationText;

	private TextView evaluateText;

	private ListView evaluateListView;

	private ListView workListView;

	private TextView appointText;

	private ImageView headImage;

	private RelativeLayout chatLayout;

	private TextView showEvaluateText;
	private ScrollView scrollView;
	private RelativeLayout allWorksLayout;
	private RelativeLayout allWorksListLayout;
	// 对应的雇工GUID
	String employeeGuid;

	// 雇工详情
	MemberRecord employee;

	// 当前选中的工作名称
	private String selectedWorkName;

	// 当前工作GUID
	private String workGuid;
	/**
	 * Request code taken from the "flag" extra; when it equals Constants.requestCode the appoint
	 * button is hidden in initHelpers.
	 */
	private int flag;

	// 工作项目列表适配器
	private WorkNameAdapter workAdapter;		

	/**
	 * Rebuilt from scratch each time a what 7 result arrives, so it always wraps the current
	 * evaluations list.
	 */
	private EvaluateAdapter evaluateAdapter;

	// 评价列表
	List evaluations = null;

	// 关注状态
	int followState;

	// 消息
	String message;


	// 管理
	private UserRepository userManager;
	private TransactionCache sessionManager;
	OrderService orderService;
	private EvaluationService ratingHelper;
	private FinalBitmap imageLoader;
	private int btnFlag;// 按钮入口标识
	ConfirmDialog confirmDialog;

	/**
	 * Dispatches background results by message code; runs on the thread of the handler that
	 * delivers them, and touches views and followState, so it expects the UI thread.
	 */
	public void handleResult(int what, Object response) {
		switch (what) {
		case 1:
			fillDetail();
			break;
		// Follow succeeded: submits action 0 through follow(int), flips the label to "取消" and
		// records followState 1, which is the state fillDetail also maps to "取消".
		case 2:
			follow(0);
			followText.setText("取消");
			ToastUtil.show(this, "关注成功");
			followState = 1;
			break;
		// Unfollow mirrors case 2 with action 1 and followState 0.
		case 4:
			follow(1);
			followText.setText("关注");
			ToastUtil.show(this, "已取消关注");
			followState = 0;
			break;
		case 3:
			// Marks global state so other screens know to refresh; nothing here reads these
			// values.
			Apps.setReady(true);
			Constants.refreshFlag = 1;
			break;
		case -1:
			ToastUtil.show(this, "获取数据失败");
			break;
		case 5:// 应答失败
			break;

		case 7:
			// evaluations must already hold the loaded list before code 7 is posted, otherwise
			// size() below throws.
			evaluateAdapter = new EvaluateAdapter(PersonEmployeeDetailActivity.this, evaluations,
					R.layout.history_evaluate);
			evaluateListView.setAdapter(evaluateAdapter);
			// The "show all" link appears only for exactly five evaluations; with 0 to 4 it stays
			// hidden.
			if (evaluations.size() == 5) {
				showEvaluateText.setVisibility(View.VISIBLE);
			} else {
				showEvaluateText.setVisibility(View.GONE);
			}
			scrollView.scrollTo(0, 0);
			break;
		case 0:
			break;
		// Any unlisted code shows the message field, if a task set one; an empty or null message
		// shows nothing.
		default:
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.show(this, message);
			}
			break;

		}

	}

	// 处理后台任务结果
	Handler handler = new PersonEmployeeHandler(this);				

	/**************************************************
	 * 获取详细信息
	 **************************************************/
	private final void requestEmployee(int type) {
		// The type argument is the page of evaluations to load.
		PersonEmployeeListCheckTask rt = new PersonEmployeeListCheckTask(this, type);
		// Runs on the shared pool, so results reach the screen only through the handler, never
		// directly.
		ThreadPoolManager.getInstance().execute(rt);
	}

	// 工作入口标识
	private int myUserType = -1;

	private void loadEmployee() {
		requestEmployee(1);
	}

	/**************************************************
	 * 其它辅助函数
	 **************************************************/
	private void loadData() {
		// bindViews must come first because initHelpers and setButtonsClickable write to the bound
		// views; reversing them would hit null fields.
		bindViews();
		setButtonsClickable(false);
		initHelpers();
		initLayout();
		initDialogs();
	}

	/**
	 * 返回工作经验
	 */
	private String getWorkExperience(String formName, MemberRecord employee) {
		// Returns "" when no service form has this name, and "无" when the form exists but its
		// experience answer is empty.
		String result = "";
		List workformList = employee.getUserServes();
		for (Object aWorkform : workformList) {
			Questionnaire workform = (Questionnaire) aWorkform;
			if (workform.getFormName().equals(formName)) {
				result = workform.getAnswer("k.k_workE");
				result = TextUtils.isEmpty(result) ? "无" : result;
				break;
			}
		}
		return result;
	}

	/**************************************************
	 * 取出工作的特长标签
	 **************************************************/
	private String getSpecialty(String workItem, MemberRecord employee) {
		String result = "";
		List workformList = employee.getUserServes();
		for (Object aWorkform : workformList) {
			Questionnaire workform = (Questionnaire) aWorkform;
			if (workform.getFormName().equals(workItem)) {
				result = workform.getAnswer("k.k_specialty");
				result = TextUtils.isEmpty(result) ? "无" : result;
				break;
			}
		}
		return result;
	}


	/** ************************************ ****** 读取服务人员价格 *** */

	private String getPriceText(String workName, MemberRecord employee) {
		// Returns "" only when no form matches; fillDetail relies on that to tell a missing work
		// item from one that is merely unpriced.
		String result = "";
		List workformList = employee.getUserServes();
		for (Object aForm : workformList) {
			Questionnaire companyform = (Questionnaire) aForm;
			if (companyform.getFormName().equals(workName)) {
				String quotation = companyform.getRemark();
				// Example: remark "120" gives "120" followed by the unit text from CommonUtils for
				// this form; an empty remark gives "暂未报价".
				result = !TextUtils.isEmpty(quotation) ? quotation
						+ CommonUtils.getCommitCode(companyform.getFormName(),
								this) : "暂未报价";
				break;
			}
		}
		return result;
	}

	/**************************************************
	 * 获取数组某一个值
	 **************************************************/
	private String getArrayItem(int index, int resourceId) {

		// -1 means no selection and yields an empty label; any other index must lie inside the
		// array or the lookup throws.
		if (index == -1) {
			return "";
		}
		return getResources().getStringArray(resourceId)[index];
	}

	/**************************************************
	 * 显示指定的工作项
	 **************************************************/

	void showWork(int index) {
		// index must be a valid position in getUserServes(); the list is read live from the
		// current employee record.
		Questionnaire form = (Questionnaire) employee.getUserServes().get(index);
		// selectedWorkName takes the form id and workGuid the form name; the lookup helpers below
		// match on the form name, so the two must stay in this pairing.
		selectedWorkName = form.getFormId();
		workGuid = form.getFormName();
		workNameText.setText(form.getFormId());
		workPriceText.setText(form.getRemark()
				+ CommonUtils.getCommitCode(form.getFormName(), this));
		workYearText
				.setText("工作经验:" + getWorkExperience(form.getFormName(), employee));
		workTagText.setText("特长标签: " + getSpecialty(form.getFormName(), employee));
		scrollView.scrollTo(0, 0);
	}

	/**************************************************
	 * 填充员工详细,重点函数
	 **************************************************/
	private void fillDetail() {
		// 如果头像为空,则按性别填充图片
		if (!TextUtils.isEmpty(employee.getPhoto())) {
			// Remote photo loads asynchronously through FinalBitmap; with no photo a sex-based
			// default is used, and sex values other than 0 or 1 leave the image unchanged.
			imageLoader.display(headImage, employee.getPhoto());
		} else {
			if (employee.getSex() == 0) {
				headImage.setImageResource(R.drawable.default_labour_men_picture);
			} else if (employee.getSex() == 1) {
				headImage.setImageResource(R.drawable.default_labour_picture);
			}
		}

		nameText.setText(employee.getRealName());
		countText.setText(employee.getServeSize() + "次接活");

		// 如果是个人的话不显示工作单位
		if (employee.getType() == 2) {
			// Type 2 is shown as an individual with the address row hidden; type 1 shows the
			// company name and hides both address and phone rows.
			addressLayout.setVisibility(View.GONE);
			tagText.setText("个人");
		} else if (employee.getType() == 1) {
			tagText.setText(employee.getCompany());
			addressLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
		}
		// When a work was passed in, its fields are shown only if a matching form exists.
		// Otherwise the first work item is shown, if there is one.
		if (!TextUtils.isEmpty(workGuid)) {
			// 显示传入的工作项
			if (!getPriceText(workGuid, employee).equals("")) {
				// Reached only when getPriceText found a form for workGuid, so an unknown work
				// item leaves these fields as they were.
				workNameText.setText(selectedWorkName);
				workPriceText.setText(getPriceText(workGuid, employee));
				workYearText.setText("工作经验:"
						+ getWorkExperience(workGuid, employee));
				workTagText.setText("特长标签: "
						+ getSpecialty(workGuid, employee));
			}
		} else if (!employee.getUserServes().isEmpty()) {
			showWork(0);
		}

		// The stored evaluation level is converted to a star value by EvaluationService before
		// being set on the bar.
		ratingBar.setRating(ratingHelper.levelToScore(employee.getEvaluateEmployee()));
		String cardOld = employee.getIdcard();
		// Only 18-character values are masked: characters 10 to 13 become stars, e.g.
		// "123456789012345678" shows as "1234567890****5678"; other lengths are shown unchanged.
		if (!cardOld.equals("") && cardOld.length() == 18) {
			cardOld = cardOld.substring(0, 10) + "****" + cardOld.substring(14, 18);
		}
		// 填充身份证信息
		idText.setText(cardOld);

		// 填充  地址信息
		addressText.setText(employee.getAddress());

		// 填充电话信息
		phoneText.setText(employee.getPhone());
		// Buttons stay disabled until the record is on screen; this call also hides the "show all"
		// link again.
		setButtonsClickable(true);

		// 填充性别
		int sexKey = employee.getSex() > 0 ? 1 : 0;
		// Any sex value above 0 is shown as 女; 0 or negative values show 男.
		String sexString = sexKey == 0 ? "男" : "女";
		sexText.setText("性别：" + sexString);

		// 填充年龄
		ageText.setText("年龄：" + employee.getAge());

		// 填充区域
		if (!"".equals(employee.getAddress()) && employee.getAddress().length() > 0) {
			// The address is split on two spaces and parts 1 to 3 are shown, e.g. "A  B  C  D"
			// becomes "B  C  D"; fewer than four parts throw here.
			String[] locations = employee.getAddress().split("  ");
			zoneText.setText("区域：" + locations[1] + "  " + locations[2]
					+ "  " + locations[3]);
		} else {
			zoneText.setText("区域：" + employee.getAddress());
		}

		// 填充其它描述
		introText.setText("其他描述：" + employee.getAnnear());

		// 填充籍贯
		nativeText.setText("籍贯：" + employee.getCensus());

		// 填充学历
		educationText.setText("学历："
				+ getArrayItem(employee.getRecord(), R.array.record));

		// The adapter receives the whole record plus its GUID; item clicks go to a listener
		// holding this activity, which can switch the shown work via showWork.
		workAdapter = new WorkNameAdapter(this, employee, employeeGuid);
		workListView.setAdapter(workAdapter);
		workListView.setOnItemClickListener(new PersonEmployeeItemClickListener(this));

		// Contact status 0 means not followed; every other value is treated as followed.
		followState = employee.getContactStatus();
		if (followState == 0) {
			followText.setText("关注");
		} else {
			followText.setText("取消");
		}
	}



	/**
	 * 提交关注或取消关注
	 * 
	 * @param action
	 */
	private void follow(int action) {
		// action is handed to the task unchanged; handleResult uses 0 after a follow and 1 after
		// an unfollow.
		PersonEmployeeActionTask rt = new PersonEmployeeActionTask(this, action);
		ThreadPoolManager.getInstance().execute(rt);
	}


	/**************************************************
	 * 填充监听事件
	 **************************************************/

	public void cancel(View view) {
		this.finish();
	}

	public void follow(View view) {
		// Following needs a signed-in user and a target other than that user; both checks stop
		// before any network task is queued.
		if (userManager.getCurrentUser() == null) {
			ToastUtil.show(this, R.string.notlogin);
			return;
		}
		if (sessionManager.getUserGuid().equals(employeeGuid)) {
			ToastUtil.show(this, R.string.notavailable);
			return;
		}
		// The check task decides follow versus unfollow and reports back through handleResult.
		ThreadPoolManager.getInstance().execute(new PersonEmployeeCheckTask(this));
	}

	/**************************************************
	 * 初始化管理器
	 **************************************************/
	private void initHelpers() {

		userManager = new UserRepository(this);
		sessionManager = new TransactionCache(this);
		orderService = new OrderService(this);
		ratingHelper = new EvaluationService(this);
		imageLoader = FinalBitmap.create(this);

		// All entry options come from the intent; missing int extras fall back to -1 or 0.
		Intent intent = getIntent();

		// 首先判断入口是1还是0
		myUserType = intent.getIntExtra("myuserType", -1);
		// Entry type 0 removes follow, chat and appoint controls entirely.
		if (myUserType == 0) {
			followLayout.setVisibility(View.GONE);
			chatLayout.setVisibility(View.GONE);
			appointText.setVisibility(View.GONE);
		}
		employeeGuid = intent.getStringExtra("guid");
		flag = intent.getIntExtra("flag", 0);
		btnFlag = intent.getIntExtra("btnFlag", 0);
		if (flag == Constants.requestCode) {
			appointText.setVisibility(View.GONE);
		}
		appointText.setText("选定");  // 可以指派
		// Both extras must be present together to preselect a work item; an empty name is shown as
		// "全部". Without them selectedWorkName is null and fillDetail falls back to the first
		// service.
		if (intent.hasExtra("workGuid")
				&& intent.hasExtra("selectedWorkName")) {
			workGuid = intent.getStringExtra("workGuid");
			selectedWorkName = intent.getStringExtra("selectedWorkName");
			if (TextUtils.isEmpty(selectedWorkName)) {
				selectedWorkName = "全部";
			}
			titleText.setText("雇工信息");
		} else {
			selectedWorkName = null;
			titleText.setText("雇工信息");
		}
		// 雇工详情
		employee = (MemberRecord) intent.getSerializableExtra("details");
	}

	/**************************************************
	 * 绑定到对应控件
	 **************************************************/
	private void bindViews() {

		// 绑定对象
		followLayout = (RelativeLayout) findViewById(R.id.follow_RL);
		followText = (TextView) findViewById(R.id.follow_TV);
		titleText = (TextView) findViewById(R.id.title_TV);
		shareLayout = (RelativeLayout) findViewById(R.id.share_RL);
		ratingBar = (RatingBar) findViewById(R.id.rate_RB);
		countText = (TextView) findViewById(R.id.count_TV);
		headImage = (ImageView) findViewById(R.id.head_IV);
		nameText = (TextView) findViewById(R.id.name_TV);
		tagText = (TextView) findViewById(R.id.tag_TV);
		idText = (TextView) findViewById(R.id.id_TV);
		addressText = (TextView) findViewById(R.id.address_TV);
		addressLayout = (RelativeLayout) findViewById(R.id.address_RL);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_RL);

		phoneText = (TextView) findViewById(R.id.phone_TV);
		workNameText = (TextView) findViewById(R.id.workname_TV);
		workPriceText = (TextView) findViewById(R.id.workprice_TV);
		workYearText = (TextView) findViewById(R.id.workyear_TV);
		workTagText = (TextView) findViewById(R.id.worktag_TV);
		appointText = (TextView) findViewById(R.id.appoint_TV);

		sexText = (TextView) findViewById(R.id.sex_TV);
		ageText = (TextView) findViewById(R.id.age_TV);
		zoneText = (TextView) findViewById(R.id.zone_TV);
		introText = (TextView) findViewById(R.id.intro_TV);
		nativeText = (TextView) findViewById(R.id.native_TV);
		educationText = (TextView) findViewById(R.id.education_TV);

		workListView = (ListView) findViewById(R.id.work_LV);
		evaluateText = (TextView) findViewById(R.id.evaluate_TV);
		evaluateListView = (ListView) findViewById(R.id.evaluate_LV);

		chatLayout = (RelativeLayout) findViewById(R.id.chat_RL);
		// 显示评论
		showEvaluateText = (TextView) findViewById(R.id.show_evaluate_txt);
		// scrollView
		scrollView = (ScrollView) findViewById(R.id.scroller);


		allWorksLayout = (RelativeLayout) findViewById(R.id.all_works);
		allWorksListLayout = (RelativeLayout) findViewById(R.id.all_works_LV);

		// / 开始全部隐藏
		allWorksLayout.setVisibility(View.GONE);
		allWorksListLayout.setVisibility(View.GONE);

	}

	/**************************************************
	 * 初始化界面布局
	 **************************************************/
	private void initLayout() {

	}

	/**************************************************
	 * 设置控件是否可点击
	 **************************************************/
	private void setButtonsClickable(boolean flag) {
		// The same flag governs every action control, so none of them can fire before fillDetail
		// has run.
		followLayout.setClickable(flag);
		shareLayout.setClickable(flag);
		phoneLayout.setClickable(flag);
		evaluateText.setClickable(flag);
		appointText.setClickable(flag);
		chatLayout.setClickable(flag);
		showEvaluateText.setClickable(flag);
		// Hidden unconditionally; only a what 7 result with five evaluations makes it visible
		// again.
		showEvaluateText.setVisibility(View.GONE);
	}

	/**
	 * 对话框
	 */
	private void initDialogs() {
		// Confirm and cancel behaviour live in the two listener classes, which receive this
		// activity.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog
				.setLeftClickListener(new PersonEmployeeConfirmListener(this));
		confirmDialog.setRightClickListener(new PersonEmployeeCancelListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_detail);

		// Order matters: views and intent data must be ready before fillDetail renders the record
		// passed in the intent.
		loadData();
		// loadEmployee queues a page-1 request, and the call after fillDetail queues a second
		// page-1 request.
		loadEmployee();
		fillDetail();
		requestEmployee(1);

	}

	// 拨打电话
	public void phoneShow(View view) {
		final TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int tell = tm.getPhoneType();
		// Devices without telephony get a message instead of a dial intent.
		if (tell == TelephonyManager.PHONE_TYPE_NONE) {
			ToastUtil.show(this, "该设备无通话功能！");
		} else {
			// ACTION_DIAL only opens the dialer with the displayed number filled in; the user
			// still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneText.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	// 显示评论
	public void showEvaluate(View view) {
		// isShown() is true only after case 7 made the link visible and all its ancestors are
		// visible, so hidden links ignore taps.
		if (showEvaluateText.isShown()) {
			Intent intent = new Intent(this, ServiceHistoryEvaluateActivity.class);
			intent.putExtra("guid", employeeGuid);
			intent.putExtra("userType", 1);
			startActivity(intent);
		}

	}

	// 选定雇工
	public void toAppoint(View view) {
		// btnFlag 1 returns RESULT_OK through the parent activity and closes; other values ask for
		// confirmation first.
		if (btnFlag == 1) {
			Intent intent = new Intent();
			getParent().setResult(RESULT_OK, intent);
			finish();
		} else {
			confirmDialog.setContent("确认选定吗？");
			confirmDialog.showDialog();
		}

	}

	public void toChat(View view) {
		if (userManager.getCurrentUser() != null) {
			// Chat is refused when the viewer is this worker or owns the worker's company.
			if (sessionManager.getUserGuid().equals(employeeGuid) || sessionManager.getUserGuid().equals(employee.getCompanyGuid())) {
				ToastUtil.show(this, R.string.notavailable);
				return;
			}
			Intent intent = new Intent(this, MessagePrivateActivity.class);
			Bundle bundle = new Bundle();
			// An individual (type 2) is messaged directly; a company worker (type 1) routes the
			// chat to the company account. Other types send only the "type" key.
			if (employee.getType() == 2) {// 判断是个人还是企业
				bundle.putString("guid", employeeGuid);// 传对象的Guid
				bundle.putString("reqGuid", employeeGuid);
				bundle.putString("name", employee.getName());
				bundle.putString("rname", employee.getRealName());// 传对象的name
				bundle.putString("image", employee.getPhoto());// 传图片
				bundle.putString("annear", employee.getAnnear());
			} else if (employee.getType() == 1) {
				bundle.putString("guid", employee.getCompanyGuid());// 传公司老板的Guid
				bundle.putString("reqGuid", employee.getCompanyGuid());
				bundle.putString("name", employee.getCompany());// 传公司的name
				bundle.putString("rname", employee.getCompany());
				bundle.putString("image", employee.getCompanyPhoto());// 传图片
				bundle.putString("annear", employee.getAnnear());

			}
			bundle.putInt("type", 1);

			intent.putExtras(bundle);

			startActivity(intent);
		} else {
			ToastUtil.show(this, R.string.notlogin);
		}
	}

	public void toShare(View view) {
		ToastUtil.show(this, "此功能正在开发中，敬请期待！");
	}

}
