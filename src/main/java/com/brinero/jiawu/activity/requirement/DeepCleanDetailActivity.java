/*
 * Shows one deep-clean booking, identified by the "requirementGuid" intent extra, with a details
 * tab and an evaluation tab. onCreate binds the views, resolves the guid and the user guid, then
 * loads the booking on the shared thread pool through a task that receives this activity. The
 * public handler, showRequirement and showError are the members available to such tasks for
 * updating the screen. JobOrder getters carry the state: getMinAge is the booking status (1
 * awaiting confirmation, 2 in service, 3 done, other cancelled), getLevel is the payment state,
 * and getPayStatus is the evaluation state. The confirm button either opens the cancel dialog or
 * starts payment. Payment and evaluation results come back through onActivityResult with request
 * codes 13 and 14, and the screen is updated in place without reloading.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.CircleImageView;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.SharePopup;

/**
 * 类说明：深度清洁的预约详情
 */

public class DeepCleanDetailActivity extends
		com.brinero.jiawu.activity.GestureActivity {

	/** 数据层 */
	EvaluationService deepCleanDao;

	/**
	 * This single shared pool runs both the first load and any reload.
	 */
	ThreadPoolManager requirementService;

	/** 预约订单编号 */
	String requirementGuid;

	String emptyText = "";
	/** 0：未评价 */
	private int evaStatus;
	/** 1：待确认 2：服务中 3：已完成 */
	int reqStatus;
	/** 当前系统中用户guid */
	String userGuid;
	/** 加载中视图 */
	View loadingView;
	/** 错误视图 */
	private View networkErrorView;
	/** 正常视图 */
	View contentView;
	/** 预约 */
	JobOrder requirement, lastRequirement;
	/** 服务时间、订单号 */
	private TextView serviceTimeView, reqNumView;
	/** 当前状态 */
	private TextView statusView, status1View, status2View;
	/** 联系人电话、联系人姓名、地址 */
	private TextView addressView, contactView, contactPhoneView, specialView,
			workNameView, payStatusView, couponReduceView;
	/**
	 * The tab views switch between the detail scroll and the evaluation scroll; totalEvaView shows
	 * the overall rating label.
	 */
	private TextView payView, tab1View, tab2View, totalEvaView;
	/** 进度条 */
	ProgressBar progressBar;
	/** 进度 */
	private ImageView statusIcon;
	private View line1, tab1Line, tab2Line;
	/** 确定、取消 */
	Button confirmButton;
	private LinearLayout eva_layout, noEvaLayout, couponLayout;
	private RelativeLayout totalLayout;
	private ScrollView detailScroll, evaScroll;
	ConfirmDialog tipDialog, cancelDialog;
	private RatingBar qualityBar, attitudeBar, speedBar;
	private EditText evaluateEdit;
	private ImageLoader imageLoader;
	private CircleImageView photoView;
	private RelativeLayout titleRightLayout;

	/**
	 * The handler is created at field initialisation, so it already exists before onCreate starts
	 * any background task.
	 */
	public Handler handler = new DeepCleanDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_clean_detail);

		// initViews must come first so the views exist. initHelpers must precede loadRequirement,
		// which reads requirementGuid and requirementService.
		initViews();
		initHelpers();
		// 加载
		loadRequirement();
		initDialogs();

	}

	private void initHelpers() {
		requirementService = ThreadPoolManager.getInstance();
		deepCleanDao = new EvaluationService(this);

		imageLoader = new ImageLoader(getApplicationContext());

		// If the preference is absent, userGuid becomes an empty string rather than null.
		if (userGuid == null || "".equals(userGuid))
			userGuid = new PrefsHelper(this).getString("userGuid", "");
		// A missing extra leaves this null, and loadRequirement then returns without starting a
		// task.
		requirementGuid = getIntent().getStringExtra("requirementGuid");

	}

	private void initViews() {
		loadingView = findViewById(R.id.loading);
		networkErrorView = findViewById(R.id.net_eorro);
		contentView = findViewById(R.id.activity_main);
		// The content and the confirm button stay hidden until a loaded booking is rendered.
		contentView.setVisibility(View.GONE);
		reqNumView = (TextView) findViewById(R.id.tv_req_num);
		serviceTimeView = (TextView) findViewById(R.id.tv_ser_time);
		addressView = (TextView) findViewById(R.id.tv_add);
		contactView = (TextView) findViewById(R.id.tv_contact);
		contactPhoneView = (TextView) findViewById(R.id.tv_contact_phone);
		specialView = (TextView) findViewById(R.id.tv_ask);
		workNameView = (TextView) findViewById(R.id.tv_work_name);
		couponLayout = (LinearLayout) findViewById(R.id.lly_coupon);
		couponReduceView = (TextView) findViewById(R.id.tv_coupon_reduce);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setVisibility(View.GONE);
		status1View = (TextView) findViewById(R.id.tv_deep_status1);
		status2View = (TextView) findViewById(R.id.tv_deep_status2);
		progressBar = (ProgressBar) findViewById(R.id.pb_deep);
		statusIcon = (ImageView) findViewById(R.id.img_right);
		line1 = (View) findViewById(R.id.view_line1);
		tab1View = (TextView) findViewById(R.id.tv_tab1);
		tab2View = (TextView) findViewById(R.id.tv_tab2);
		detailScroll = (ScrollView) findViewById(R.id.sc_detail);
		evaScroll = (ScrollView) findViewById(R.id.sc_eva);
		photoView = (CircleImageView) findViewById(R.id.img_photo);
		qualityBar = (RatingBar) findViewById(R.id.rb_quality);
		attitudeBar = (RatingBar) findViewById(R.id.rb_attitude);
		speedBar = (RatingBar) findViewById(R.id.rb_speed);
		evaluateEdit = (EditText) findViewById(R.id.edt_evaluate_text);
		totalEvaView = (TextView) findViewById(R.id.tv_total_eva);
		totalLayout = (RelativeLayout) findViewById(R.id.lly_total);
		payView = (TextView) findViewById(R.id.tv_pay);
		payStatusView = (TextView) findViewById(R.id.tv_pay_status);
		statusView = (TextView) findViewById(R.id.tv_status);
		tab1Line = (View) findViewById(R.id.view_tab1);
		tab2Line = (View) findViewById(R.id.view_tab2);
		noEvaLayout = (LinearLayout) findViewById(R.id.tv_no_eva);
		eva_layout = (LinearLayout) findViewById(R.id.eva_detail);
		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_title_right);

	}

	/**
	 * 更新优惠卷视图布局
	 */
	private void updateCouponView() {
		// The coupon row is shown only when getCommentCount is positive. getGoodCount supplies the
		// amount and getServiceDetail the coupon number, e.g. 20 and "A1" give "-20元（优惠券号：A1）".
		if (requirement.getCommentCount() > 0) {
			couponReduceView.setText("-" + requirement.getGoodCount() + "元"
					+ "（优惠券号：" + requirement.getServiceDetail() + "）");
		} else {
			couponLayout.setVisibility(View.GONE);
		}
	}

	/** 显示取消订单确认对话框 */
	private void showCancelDialog() {
		cancelDialog.setContent("您确认取消预约吗？");
		cancelDialog.showDialog();
	}

	/** 更新确定按钮视图布局 */
	private void updateConfirmButton() {
		// Status 1 shows the button for cancelling. Status 2 shows it as "我要支付" unless the payment
		// state is 1 or 2. Statuses 3 and 4 hide it, and any other value leaves it unchanged.
		// Because showRequirement calls this after updateStatusText, status 3 ends up hidden even
		// though updateStatusText may show it.
		switch (requirement.getMinAge()) {
		case 1:
			confirmButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			if (requirement.getLevel() == 1 || requirement.getLevel() == 2) {
				confirmButton.setVisibility(View.GONE);
			} else {
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setText("我要支付");
			}
			break;
		case 3:
			confirmButton.setVisibility(View.GONE);
			break;
		case 4:
			// 已取消
			confirmButton.setVisibility(View.GONE);
			break;
		}

	}

	/** 初始化对话框 */
	private void initDialogs() {
		// On both dialogs the left button runs the action and the right button dismisses that same
		// dialog.
		tipDialog = new ConfirmDialog(this);
		cancelDialog = new ConfirmDialog(this);
		tipDialog.setLeftClickListener(new DeepCleanDetailShowListener(this));
		cancelDialog.setLeftClickListener(new DeepCleanDetailConfirmListener(
				this));
		tipDialog.setRightClickListener(new DeepCleanDetailDialogDismissListener(
				this, tipDialog));
		cancelDialog.setRightClickListener(new DeepCleanDetailDialogDismissListener(
				this, cancelDialog));

	}

	/** 重新加载预约 */
	final void reloadRequirement() {
		// Reload runs DeepCleanSubmitTask on the same pool used for the first load.
		requirementService.execute(new DeepCleanSubmitTask(this));

	}

	private void toPay() {
		Intent intent = new Intent();
		intent.setClass(this, PaymentActivity.class);
		// The order number sent here is getSalaryText, the same value shown as 订单号 in
		// showRequirement.
		intent.putExtra("guid", requirementGuid);
		intent.putExtra("reqNum", requirement.getSalaryText());
		intent.putExtra("workName", requirement.getEmail());
		intent.putExtra("workGuid", requirement.getPhone());
		intent.putExtra("company", "示例家政");
		intent.putExtra("phone", "4000000000");
		intent.putExtra("total_price", 0);
		// Coupon extras are added only under the same condition that shows the coupon row; the
		// amount is passed as a string.
		if (requirement.getCommentCount() > 0) {
			intent.putExtra("couponReduce",
					new StringBuilder().append(requirement.getGoodCount())
							.toString());
			intent.putExtra("couponId", requirement.getServiceDetail());
		}

		// Request code 13 is matched in onActivityResult to apply the payment result.
		startActivityForResult(intent, 13);
	}

	/**
	 * This hides the spinner and shows the error view; refresh reverses both.
	 */
	public void showError() {
		loadingView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);

	}

	/**
	 * Zero shows the "not evaluated" layout. Any other value renders the stored ratings from
	 * getPriceInfo: total amount for quality, paid amount for attitude, refund amount for speed,
	 * and the text from getPayMethod, read-only. getRefundCount chooses the overall label: 0 good,
	 * 1 middle, 2 bad; any other value leaves the previous label.
	 */
	public void showEvaluation(int evaStatus) {

		if (evaStatus == 0) {
			noEvaLayout.setVisibility(View.VISIBLE);
			eva_layout.setVisibility(View.GONE);
		} else {
			noEvaLayout.setVisibility(View.GONE);
			eva_layout.setVisibility(View.VISIBLE);
			qualityBar.setRating(requirement.getPriceInfo().getTotalAmount());
			attitudeBar.setRating(requirement.getPriceInfo().getPaidAmount());
			speedBar.setRating(requirement.getPriceInfo().getRefundAmount());
			evaluateEdit.setEnabled(false);
			evaluateEdit.setText(requirement.getPriceInfo().getPayMethod());
			totalLayout.setVisibility(View.VISIBLE);

			switch (requirement.getPriceInfo().getRefundCount()) {
			case 0:
				totalEvaView.setText(R.string.good_evaluate);
				totalEvaView.setCompoundDrawablesWithIntrinsicBounds(null,
						null,
						getResources().getDrawable(R.drawable.good_reputation),
						null);
				break;
			case 1:
				totalEvaView.setText(R.string.middle_evaluate);
				totalEvaView.setCompoundDrawablesWithIntrinsicBounds(null,
						null, getResources()
								.getDrawable(R.drawable.middle_reputation),
						null);
				break;
			case 2:
				totalEvaView.setText(R.string.bad_evaluate);
				totalEvaView.setCompoundDrawablesWithIntrinsicBounds(null,
						null,
						getResources().getDrawable(R.drawable.bad_reputation),
						null);
				break;

			}

		}

		updateConfirmButton();

	}

	/**
	 * The order of steps matters. reqStatus and evaStatus are copied before updateStatusText and
	 * showEvaluation read them, and updateConfirmButton runs last so its visibility decision wins.
	 */
	public void showRequirement() {
		addressView.setText(requirement.getAddress());
		contactView.setText("联系人    ：" + requirement.getWorkPlace());
		contactPhoneView.setText("联系电话：" + requirement.getDistrict());
		workNameView.setText(requirement.getEmail());
		serviceTimeView.setText(
				"服务时间：" + DateUtil.formatDate(requirement.getCreateTime(),
						16));

		reqNumView.setText("订单号：" + requirement.getSalaryText());
		imageLoader.display(requirement.getIndustry(), photoView);
		Log.i("头像", requirement.getIndustry());
		titleRightLayout.setVisibility(View.VISIBLE);

		showSpecialRequirements();
		reqStatus = requirement.getMinAge();
		evaStatus = requirement.getPayStatus();
		Log.i("reqStatus", new StringBuilder().append(reqStatus).toString());
		Log.i("evaStatus", new StringBuilder().append(evaStatus).toString());
		updateStatusText();
		// 显示求职者评价
		showEvaluation(evaStatus);
		// The payment state getLevel drives both the payment label and whether the pay button
		// shows.
		updatePayStatus(requirement.getLevel());

		updateConfirmButton();
		updateCouponView();

	}

	/**
	 * 显示特殊要求。
	 */
	private void showSpecialRequirements() {
		// Items are joined with newlines. No newline follows the last item or an empty item, and a
		// trailing newline is stripped. For example, items "A", "" and "B" give "A\nB", items "A"
		// and "" give "A", and no items hide the view.
		String r = "";
		int count = requirement.getWorkExperiences().size();

		for (int k = 0; k < count; k++) {
			String item = ((SearchCriteria) requirement.getWorkExperiences()
					.get(k)).toString();
			// 每项后插入换行符
			r += item;
			if (k != count - 1 && !"".equals(
					((SearchCriteria) requirement.getWorkExperiences().get(k))
							.toString())) {
				r += "\n";
			}

		}
		// 去除末尾换行符
		if (!"".equals(r)) {
			if (r.substring(r.length() - 1).equals("\n")) {
				r = r.substring(0, r.length() - 1);

			}
		}

		if ("".equals(r)) {
			specialView.setVisibility(View.GONE);
		} else {
			// Every "特殊要求：" prefix is removed from the joined text before display.
			r = r.replace("特殊要求：", "");
			specialView.setText(r);
		}

	}

	/**
	 * 更新支付状态
	 * 
	 * @param payStatus
	 */
	private void updatePayStatus(int payStatus) {
		// 3 means unpaid and hides the amount. 2 (offline) and 1 (online) show the amount from
		// getSex. 4 and any other value, including the 0 default from a payment result, show "未知".
		String payStatusValue = "";
		if (payStatus == 3) {
			payStatusValue = "暂未支付";
			payView.setVisibility(View.GONE);
		} else if (payStatus == 2) {
			payStatusValue = "已线下支付";
			payView.setVisibility(View.VISIBLE);
			payView.setText("支付金额：" + requirement.getSex() + "元");
		} else if (payStatus == 1) {
			payStatusValue = "已在线支付";
			payView.setVisibility(View.VISIBLE);
			payView.setText("支付金额：" + requirement.getSex() + "元");
		} else if (payStatus == 4) {
			payStatusValue = "未知";
			payView.setVisibility(View.GONE);
		} else {
			payStatusValue = "未知";
			payView.setVisibility(View.GONE);
		}

		payStatusView.setText(payStatusValue);

	}

	@SuppressWarnings("deprecation")
	/** 更新预约状态文本 */
	final void updateStatusText() {

		// This switches on the reqStatus field, not the booking, so onActivityResult sets that
		// field before calling here. Status 1 and the default case hide the evaluation tab and
		// make it unclickable. Status 3 also turns the progress icon and line red.
		switch (reqStatus) {
		case 1:
			confirmButton.setVisibility(View.VISIBLE);
			tab2View.setVisibility(View.INVISIBLE);
			tab2View.setClickable(false);
			status1View.setText("待服务商确认");
			status2View.setText("服务中");
			statusView.setText("待服务商确认");
			break;
		case 2:
			confirmButton.setText("我要支付");
			if (requirement.getLevel() == 1 || requirement.getLevel() == 2) {
				confirmButton.setVisibility(View.GONE);
			} else {
				confirmButton.setVisibility(View.VISIBLE);
			}

			status1View.setText("服务中");
			status2View.setText("待支付");
			statusView.setText("服务中");
			break;
		case 3:
			confirmButton.setText("我要支付");
			if (requirement.getLevel() == 1 || requirement.getLevel() == 2) {
				confirmButton.setVisibility(View.GONE);
			} else {
				confirmButton.setVisibility(View.VISIBLE);
			}
			statusIcon.setImageResource(R.drawable.req_status_right_red);
			line1.setBackgroundResource(R.color.title_bar_red);
			status1View.setText("服务中");
			status2View.setText("已完成");

			statusView.setText("已完成");
			break;
		default:
			tab2View.setVisibility(View.INVISIBLE);
			tab2View.setClickable(false);
			status1View.setText("待服务商确认");
			status2View.setText("已取消");
			statusView.setText("已取消");
			break;
		}

	}

	private void loadRequirement() {

		// With no guid, no task starts, so the loading view stays up and the content stays hidden.
		if (requirementGuid == null || "".equals(requirementGuid))
			return;

		requirementService.execute(new DeepCleanLoadTask(this));

	}

	public void cancel(View view) {

		finish();
	}

	public void confirm(View view) {
		// Clicking is blocked until onActivityResult re-enables it, which prevents a second
		// payment launch.
		confirmButton.setClickable(false);
		// Statuses 2 and 3 go to payment; anything else asks to cancel.
		if (reqStatus == 3 || reqStatus == 2) {
			toPay();
		} else {
			showCancelDialog();
		}

	}

	public void evaEmp(View view) {

		Intent intent = new Intent();
		intent.putExtra("requirementGuid", requirementGuid);
		// The current evaluation state goes to the evaluation screen; request code 14 brings its
		// result back.
		intent.putExtra("evaluateStatus", requirement.getPayStatus());
		intent.putExtra("userGuid", userGuid);
		intent.putExtra("pendingGuid", "");
		intent.setClass(getApplicationContext(),
				EvaluateCandidateActivity.class);
		startActivityForResult(intent, 14);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The button is re-enabled for every result, including a cancelled one.
		confirmButton.setClickable(true);
		if (requestCode == 13
				&& resultCode == RESULT_OK) {
			// Both values default to 0 if the extra is missing. A payment state of 0 then shows
			// "未知" and keeps the pay button visible.
			int payStatus = data.getIntExtra("payStatus", 0);
			int money = data.getIntExtra("money", 0);
			// The paid amount is stored through setSex because updatePayStatus reads the amount
			// from getSex.
			requirement.setSex(money);
			requirement.setLevel(payStatus);
			// A successful payment marks the booking done, both in the model and in reqStatus,
			// before the views are refreshed.
			requirement.setMinAge(3);
			reqStatus = 3;
			updateStatusText();
			updatePayStatus(payStatus);
			updateConfirmButton();

		}
		if (requestCode == 14
				&& resultCode == RESULT_OK) {
			Settlement contract = (Settlement) data
					.getSerializableExtra("evaluate");
			requirement.setPriceInfo(contract);
			// The state is incremented rather than read back, so 0 becomes 1 and the ratings just
			// returned are displayed.
			evaStatus = evaStatus + 1;
			showEvaluation(evaStatus);
			Log.e("评价后的评价状态", new StringBuilder().append(evaStatus).toString());

		}

	}

	public void refresh(View view) {
		// This restores the loading state before the reload task runs.
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		reloadRequirement();

	}

	public void showDetal(View view) {
		// The tab switches only recolour the tab views and swap the two scroll views; both re-run
		// updateConfirmButton.
		tab1View.setTextColor(getResources().getColorStateList(
				R.color.title_bar_red));
		tab2View.setTextColor(getResources()
				.getColorStateList(R.color.txt_grey));
		tab1Line.setBackgroundResource(R.color.title_bar_red);
		tab2Line.setBackgroundResource(R.color.bg_darkgrey);
		evaScroll.setVisibility(View.GONE);
		detailScroll.setVisibility(View.VISIBLE);
		updateConfirmButton();
	}

	public void showEva(View view) {
		tab2View.setTextColor(getResources().getColorStateList(
				R.color.title_bar_red));
		tab1View.setTextColor(getResources()
				.getColorStateList(R.color.txt_grey));
		tab2Line.setBackgroundResource(R.color.title_bar_red);
		tab1Line.setBackgroundResource(R.color.bg_darkgrey);
		detailScroll.setVisibility(View.GONE);
		evaScroll.setVisibility(View.VISIBLE);
		updateConfirmButton();
	}

	public void toShare(View view) {

		SharePopup sharePopup = new SharePopup(this);
		OrderRecord record = new UserRepository(this)
				.getCurrentUser();
		// An invite code is added to the share text only when a current user exists and their tag
		// is not blank.
		if (record != null && !CommonUtils.isBlank(record.getTag())) {
			sharePopup.setShareText(getResources().getString(
					R.string.share_txt_four)
					+ "邀请码：" + record.getTag() + " 下载手机客户端直接预约：http://www.homecare.example。");
		} else {
			sharePopup.setShareText(getResources().getString(
					R.string.share_txt_four)
					+ "下载手机客户端直接预约：http://www.homecare.example。");
		}
		PopupWindow popupWindow = sharePopup.getPopupWindow();
		// Both branches dim the window to half opacity. The popup is then dismissed if it is
		// showing, and otherwise shown at the bottom of the screen.
		if (popupWindow.isShowing()) {// 是显示状态则关闭
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.alpha = 0.5f;
			getWindow().setAttributes(layoutParams);
			popupWindow.dismiss();

		} else {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.alpha = 0.5f;
			getWindow().setAttributes(layoutParams);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0); // 将要弹出的位置

		}
	}

}
