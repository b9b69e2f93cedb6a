/*
 * Shows a company's profile from a MemberRecord passed in the intent, then submits background
 * tasks for details, evaluations and follow actions. onCreate binds the views with buttons
 * disabled and reads the intent extras. It then fills the header from the record, which re-enables
 * the buttons, submits the detail and evaluation queries, and builds the confirm dialog last.
 * onResult switches on message codes to update the follow label, rebuild the worker or evaluation
 * list, or show a toast. The workers and evaluateList fields must be filled before codes 6 and 7
 * arrive. Click handlers for map, phone, chat and listings open other screens with the company
 * guid.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PersonCompanyDetailActivity extends GestureActivity {

	private RelativeLayout followLayout;
	private TextView followText;
	private TextView titleText;
	private RelativeLayout shareLayout;
	private ImageView headImage;
	private TextView nameText;
	private RatingBar ratingBar;
	private TextView countText;
	private TextView timeText;
	private TextView openTimeText;
	private TextView responsiblePersonText;
	private TextView serviceAreaText;
	private TextView infoText;
	private TextView detailText;
	private RelativeLayout addressLayout;
	private TextView addressText;
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private RelativeLayout chatLayout;
	private RelativeLayout appointmentLayout;
	private TextView evaluateText;
	private ListView workerListView;
	private ListView workListView;
	private ListView evaluateListView;
	TextView workNameText;
	Handler handler = new PersonCompanyHandler(this);
	private FinalBitmap bitmapLoader;
	private UserRepository userRepository;
	private TransactionCache accountManager;
	private TextView appointmentText;
	private RelativeLayout allWorksLayout;
	private RelativeLayout allWorksListLayout;
	private TextView showEvaluateText;
	private TextView showMoreWorkersText;
	private ScrollView scroller;
	private EvaluationService ratingHelper;
	String workGuid = null;
	List evaluateList = null;
	/**
	 * True means the intro is collapsed to one line; detailShow flips it.
	 */
	private boolean expanded = true;
	/**
	 * Stays -1 until it is read from the "myuserType" extra; a value of 0 hides the follow, chat
	 * and appointment rows.
	 */
	private int userType = -1;
	/**
	 * Compared with Constants.requestCode to hide the appointment row.
	 */
	private int flag;
	/**
	 * A value of 1 makes appointEmployee return RESULT_OK at once instead of asking for
	 * confirmation.
	 */
	private int btnFlag;

	/**
	 * Submits a PersonCompanyQueryTask that receives this activity; onCreate calls it once.
	 */
	void loadDetail(int what) {
		ThreadPoolManager.getInstance()
				.execute(new PersonCompanyQueryTask(this));
	}

	private void setButtonsClickable(boolean clickable) {
		followLayout.setClickable(clickable);
		shareLayout.setClickable(clickable);
		detailText.setClickable(clickable);
		addressLayout.setClickable(clickable);
		phoneLayout.setClickable(clickable);
		chatLayout.setClickable(clickable);
		appointmentLayout.setClickable(clickable);
		evaluateText.setClickable(clickable);
		showEvaluateText.setClickable(clickable);
		showMoreWorkersText.setClickable(clickable);
		// Both "more" links are hidden on every call, whether enabling or disabling. Only onResult
		// codes 6 and 7 show them again, and only when a list has exactly five entries.
		showEvaluateText.setVisibility(View.GONE);
		showMoreWorkersText.setVisibility(View.GONE);
	}

	ConfirmDialog confirmDialog;

	private void initDialog() {
		// The left button runs PersonCompanyConfirmListener and the right runs
		// PersonCompanyCancelListener; appointEmployee shows this dialog.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog
				.setLeftClickListener(new PersonCompanyConfirmListener(this));
		confirmDialog.setRightClickListener(new PersonCompanyCancelListener(
				this));
	}

	static int previewCount = 5;

	private final void loadEvaluates(int what) {
		// Unlike loadDetail, this hands the message code on to PersonCompanyListCheckTask.
		ThreadPoolManager.getInstance().execute(
				new PersonCompanyListCheckTask(this, what));
	}

	private void initialize() {
		// bindViews must run first, because setButtonsClickable and initHelpers both touch the
		// bound views.
		bindViews();
		setButtonsClickable(false);
		initHelpers();
	}

	private void bindViews() {
		followLayout = (RelativeLayout) this.findViewById(R.id.follow_RL);
		followText = (TextView) this.findViewById(R.id.follow_TV);
		titleText = (TextView) this.findViewById(R.id.title_TV);
		shareLayout = (RelativeLayout) this.findViewById(R.id.share_RL);
		headImage = (ImageView) this.findViewById(R.id.head_IV);
		nameText = (TextView) this.findViewById(R.id.name_TV);
		ratingBar = (RatingBar) this.findViewById(R.id.rate_RB);
		countText = (TextView) this.findViewById(R.id.count_TV);
		timeText = (TextView) this.findViewById(R.id.time_TV);
		openTimeText = (TextView) this.findViewById(R.id.open_time);
		responsiblePersonText = (TextView) this
				.findViewById(R.id.responsible_person);
		serviceAreaText = (TextView) this.findViewById(R.id.service_area);
		infoText = (TextView) this.findViewById(R.id.info_TV);
		detailText = (TextView) this.findViewById(R.id.detail_TV);
		addressLayout = (RelativeLayout) this.findViewById(R.id.address_RL);
		addressText = (TextView) this.findViewById(R.id.address_TV);
		phoneLayout = (RelativeLayout) this.findViewById(R.id.phone_RL);
		phoneText = (TextView) this.findViewById(R.id.phone_TV);
		workNameText = (TextView) this.findViewById(R.id.workname_TV);
		workerListView = (ListView) this.findViewById(R.id.worker_LV);
		chatLayout = (RelativeLayout) this.findViewById(R.id.chat_RL);
		appointmentLayout = (RelativeLayout) this
				.findViewById(R.id.appointment);
		workListView = (ListView) this.findViewById(R.id.work_LV);
		evaluateText = (TextView) this.findViewById(R.id.evaluate_TV);
		evaluateListView = (ListView) this.findViewById(R.id.evaluate_LV);
		showEvaluateText = (TextView) this
				.findViewById(R.id.show_evaluate_txt);
		showMoreWorkersText = (TextView) this
				.findViewById(R.id.show_more_workers);
		scroller = (ScrollView) this.findViewById(R.id.scroller);
		allWorksLayout = (RelativeLayout) this.findViewById(R.id.all_works);
		allWorksListLayout = (RelativeLayout) this
				.findViewById(R.id.all_works_LV);
		appointmentText = (TextView) this
				.findViewById(R.id.appointment_TV);
		appointmentText.setText("选定");
		allWorksLayout.setVisibility(View.GONE);
		allWorksListLayout.setVisibility(View.GONE);
	}

	private void initHelpers() {
		userRepository = new UserRepository(this);
		accountManager = new TransactionCache(this);
		workHelper = new OrderService(this);
		ratingHelper = new EvaluationService(
				this);
		bitmapLoader = FinalBitmap.create(this);
		Intent intent = this.getIntent();
		// Gives -1 when the extra is absent, which leaves every row visible.
		userType = intent.getIntExtra("myuserType", -1);
		if (userType == 0) {
			followLayout.setVisibility(View.GONE);
			chatLayout.setVisibility(View.GONE);
			appointmentLayout.setVisibility(View.GONE);
		}
		guid = intent.getStringExtra("guid");
		flag = intent.getIntExtra("flag", 0);
		btnFlag = intent.getIntExtra("btnFlag", 0);
		if (flag == com.brinero.jiawu.overall.conf.Constants.requestCode) {
			appointmentLayout.setVisibility(View.GONE);
		}
		// Both extras must be present, and an empty work name still falls back to "全部". Example: a
		// workGuid with selectedWorkName "" gives the title "商家信息" and the work label "全部".
		if (intent.hasExtra("workGuid")
				&& intent.hasExtra("selectedWorkName")) {
			workGuid = intent.getStringExtra("workGuid");
			selectedWorkName = intent.getStringExtra("selectedWorkName");
			if (TextUtils.isEmpty(selectedWorkName)) {
				selectedWorkName = "全部";
			}
			titleText.setText("商家信息");
			workNameText.setText(selectedWorkName);
		} else {
			selectedWorkName = "全部";
			titleText.setText("店铺详情");
			workNameText.setText("全部");
		}
		// fillDetails dereferences this record straight away, so the launching intent must carry
		// it under "details".
		details = (MemberRecord) intent
				.getSerializableExtra("details");

	}

	private void fillDetails() {

		// Three loads target headImage in turn: FinalBitmap when a photo URL exists, then the
		// fixed intermediary drawable, then ImageLoader with default_photo as placeholder.
		if (!TextUtils.isEmpty(details.getPhoto())) {
			bitmapLoader.display(headImage, details.getPhoto());
		}
		headImage.setImageResource(R.drawable.intermediary_default);

		Bitmap defaultBitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.default_photo);
		new ImageLoader(this).displayWithPlaceholder(details.getPhoto(), headImage,
				defaultBitmap);

		nameText.setText(details.getName());
		countText.setText(details.getServeSize() + "次接活");
		// The rating converts the record's evaluation level through
		// EvaluationService.levelToScore.
		ratingBar.setRating(ratingHelper.levelToScore(details.getEvaluateEmployee()));
		timeText.setText("营业时间：" + details.getBusinessTime());
		// The three extra lines start hidden to match expanded = true; detailShow reveals them.
		openTimeText.setVisibility(View.GONE);
		responsiblePersonText.setVisibility(View.GONE);
		serviceAreaText.setVisibility(View.GONE);
		infoText.setText("商户介绍：" + details.getIntermediaryOtherInfo());
		// Keeps the first ten characters when the text has at least eleven. Example: a
		// 16-character value is cut to characters 0–9, while a 10-character value is shown whole.
		if (details.getBusinessTime().length() >= 11) {
			openTimeText.setText("开业时间："
					+ details.getBusinessTime().substring(0, 10));
		} else {
			openTimeText.setText("开业时间：" + details.getBusinessTime());
		}
		responsiblePersonText.setText("负责人：" + details.getResponsiblePerson());
		// Area parts are separated by two spaces, and only a four-part value is shown, minus its
		// first part. Example: "A  B  C  D" gives "B  C  D". Any other part count leaves the line
		// unset, and an empty area prints the bare label.
		if (!"".equals(details.getArea())
				&& details.getArea().length() > 0) {
			String array[] = details.getArea().split("  ");
			if (array.length == 4)
				serviceAreaText.setText("所在区域：" + array[1] + "  " + array[2]
						+ "  " + array[3]);
		} else {
			serviceAreaText
					.setText("所在区域：" + details.getArea());
		}
		addressText.setText(details.getAddress());
		phoneText.setText(details.getPhone());
		// Buttons are re-enabled only after all header fields are set; this call also hides the
		// two "more" links again.
		setButtonsClickable(true);

		// A status of 0 means not followed; any other value counts as followed, so the button
		// offers to cancel.
		followStatus = details.getContactStatus();
		if (followStatus == 0) {
			followText.setText("关注");
		} else {
			followText.setText("取消");
		}

		// Work names come from the same record; item taps go to PersonCompanyItemClickListener.
		workAdapter = new com.brinero.jiawu.overall.view.adapter.WorkNameAdapter(this, details, guid);
		workListView.setAdapter(workAdapter);
		workListView.setOnItemClickListener(new PersonCompanyItemClickListener(
				this));

	}

	/**
	 * Shown by onResult's default case when it is not empty.
	 */
	String errorMessage;

	/**
	 * Submits a PersonCompanyActionTask carrying the type; onResult code 2 sends 0 and code 4
	 * sends 1.
	 */
	private void follow(int type) {
		ThreadPoolManager.getInstance().execute(
				new PersonCompanyActionTask(this, type));
	}

	int followStatus;
	String selectedWorkName;
	com.brinero.jiawu.dto.member.MemberRecord details;
	List workers;
	String guid;
	private com.brinero.jiawu.overall.view.adapter.WorkNameAdapter workAdapter;
	private com.brinero.jiawu.overall.view.adapter.WorkerAdapter workerAdapter;
	private com.brinero.jiawu.overall.view.adapter.EvaluateAdapter evaluateAdapter;
	com.brinero.jiawu.data.work.OrderService workHelper;

	public void onResult(int msgCode, Object obj) {

		switch (msgCode) {
		case -1:
			ToastUtil.show(this, "获取数据失败");
			break;
		// Codes 0 and 1 need no UI change.
		case 0:
		case 1:
			break;
		case 2:
			// Code 2 submits action type 0, flips the label to cancel and records status 1; code 4
			// mirrors this with type 1 and status 0.
			follow(0);
			followText.setText("取消");
			ToastUtil.show(this, "关注成功");
			followStatus = 1;
			break;
		case 3:
			// Marks the app as ready and sets the shared refreshFlag constant to 1.
			Apps.setReady(true);
			com.brinero.jiawu.overall.conf.Constants.refreshFlag = 1;
			break;
		case 4:
			follow(1);
			followText.setText("关注");
			followStatus = 0;
			break;
		case 5:
			ToastUtil.show(this, "已取消收藏");
			break;
		case 6:
			// Rebuilds the worker adapter from the workers field. Exactly five entries shows the
			// "more workers" link and any other count hides it; the scroller then returns to the
			// top.
			workerAdapter = new com.brinero.jiawu.overall.view.adapter.WorkerAdapter(workers, this, details,
					workGuid, selectedWorkName, guid);
			workerListView.setAdapter(workerAdapter);
			if (workers.size() == 5) {
				showMoreWorkersText.setVisibility(View.VISIBLE);
			} else {
				showMoreWorkersText.setVisibility(View.GONE);
			}
			scroller.scrollTo(0, 0);
			break;
		case 7:
			evaluateAdapter = new com.brinero.jiawu.overall.view.adapter.EvaluateAdapter(this,
					evaluateList, R.layout.history_evaluate);
			evaluateListView.setAdapter(evaluateAdapter);
			// The head image takes focus and the scroller returns to the top; the link shows only
			// when evaluateList has exactly five items.
			headImage.setFocusable(true);
			headImage.requestFocus();
			if (evaluateList.size() == 5) {
				showEvaluateText.setVisibility(View.VISIBLE);
			} else {
				showEvaluateText.setVisibility(View.GONE);
			}
			scroller.scrollTo(0, 0);
			break;
		default:
			if (!TextUtils.isEmpty(errorMessage)) {
				ToastUtil.show(this, errorMessage);
			}
		}

	}

	/** 选定操作 */
	public void appointEmployee(View view) {
		// With btnFlag 1 the result goes to getParent(), the activity that embeds this one, and
		// this screen finishes. Otherwise the user must confirm in the dialog.
		if (btnFlag == 1) {
			Intent mIntent = new Intent();
			this.getParent().setResult(RESULT_OK, mIntent);
			finish();
		} else {
			confirmDialog.setContent("确认选定吗？");
			confirmDialog.showDialog();
		}
	}

	public void cancel(View view) {
		finish();
	}

	public void detailShow(View view) {
		// Trace: expanded starts true, so the first tap sets it false, lets the intro wrap, labels
		// the toggle "(收起)" and shows the three extra lines. The next tap reverses all of it.
		expanded = !expanded;
		infoText.setSingleLine(expanded);
		if (expanded) {
			detailText.setText("(更多)");
			openTimeText.setVisibility(View.GONE);
			responsiblePersonText.setVisibility(View.GONE);
			serviceAreaText.setVisibility(View.GONE);
		} else {
			detailText.setText("(收起)");
			openTimeText.setVisibility(View.VISIBLE);
			responsiblePersonText.setVisibility(View.VISIBLE);
			serviceAreaText.setVisibility(View.VISIBLE);
		}
	}

	public void follow(View view) {
		// Not being logged in, or viewing one's own guid, only shows a toast; otherwise
		// PersonCompanyCheckTask runs.
		if (userRepository.getCurrentUser() == null) {
			ToastUtil.show(this, R.string.notlogin);
		} else if (accountManager.getUserGuid().equals(guid)) {
			ToastUtil.show(this, R.string.notavailable);
		} else {
			ThreadPoolManager.getInstance().execute(
					new PersonCompanyCheckTask(this));
		}
	}

	public void mapShow(View view) {
		Intent intent = new Intent(this,
				ServiceCompanyInMapActivity.class);
		// Single spaces are stripped from the area before the street address is appended. Example:
		// area "A B" and address "C" give "ABC".
		String address = (details.getArea())
				.replaceAll(" ", "");
		Bundle bundle = new Bundle();
		bundle.putString("intermediaryAddress",
				address + details.getAddress());
		bundle.putString("intermediaryName",
				details.getName());
		bundle.putString("intermediaryPhoto", details.getPhoto());
		bundle.putFloat("intermediaryEvaluate",
				ratingHelper.levelToScore(details.getEvaluateEmployee()));
		// The employee count is the size of the record's employee list.
		bundle.putInt("intermediaryEmployeeNum", details.getEmployees()
				.size());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
		initialize();
		fillDetails();
		loadDetail(1);
		loadEvaluates(1);
		initDialog();
	}

	public void phoneShow(View view) {
		TelephonyManager tm = (TelephonyManager) PersonCompanyDetailActivity.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Devices without telephony get a toast. Otherwise ACTION_DIAL opens the dialer with the
		// displayed number, leaving the user to place the call.
		int type = tm.getPhoneType();
		if (type == TelephonyManager.PHONE_TYPE_NONE) {
			ToastUtil.show(this, "该设备无通话功能！");
		} else {
			Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneText.getText()));
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mIntent);
		}
	}

	public void showEvaluate(View view) {
		// isShown blocks taps while the link is hidden; it is visible only when the evaluation
		// list had exactly five entries.
		if (showEvaluateText.isShown()) {
			Intent intent = new Intent(this,
					ServiceHistoryEvaluateActivity.class);
			intent.putExtra("guid", guid);
			startActivity(intent);
		}
	}

	public void showMoreWorkers(View view) {
		// Same guard as showEvaluate; this passes the record, work name and workGuid on to the
		// worker list.
		if (showMoreWorkersText.isShown()) {
			Intent intent = new Intent(this, PersonWorkerActivity.class);
			intent.putExtra("guid", guid);
			intent.putExtra("employeeOrCompany", details);
			intent.putExtra("workName", selectedWorkName);
			intent.putExtra("workGuid", workGuid);
			startActivity(intent);
		}
	}

	public void toChat(View view) {
		// 判断是否已登录
		UserRepository helper = new UserRepository(this);
		// Logged-out users go to LoginActivity, and a user viewing their own guid gets a toast.
		// Everyone else opens a private chat with type 1 and the company's name, photo and annear.
		if (helper.getCurrentUser() != null) {
			TransactionCache helper1 = new TransactionCache(this);
			if (helper1.getUserGuid().equals(guid)) {
				ToastUtil.show(
						this,
						this.getResources()
								.getString(R.string.notavailable));
			} else {
				Intent intent = new Intent(this,
						MessagePrivateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("guid", guid);
				bundle.putString("rname", details.getName());
				bundle.putString("name",
						details.getName());
				bundle.putString("reqGuid", guid);
				bundle.putString("image", details.getPhoto());
				bundle.putInt("type", 1);
				bundle.putString("annear", details.getAnnear());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this,
					LoginActivity.class);
			this.startActivity(intent);
		}

	}

	public void toShare(View view) {
		ToastUtil.show(this, "此功能正在开发中，敬请期待");
	}
}
