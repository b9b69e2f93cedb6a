/*
 * Shows one released order. onCreate reads the order GUID from the starting intent and runs a load
 * task on a shared thread pool. fillDetail then copies loadedInfo into reqInfo and hands it to
 * helpers that set the payment, rating, evaluation, provider, coupon and status views. Three tab
 * handlers switch between the detail, provider and evaluation panes. The chat, evaluation and
 * payment screens are opened from here. Results from evaluation and payment come back through
 * onActivityResult, which updates the shown state and the result intent for the caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.CircleImageView;
import com.brinero.jiawu.overall.view.SharePopup;

import java.util.List;

@SuppressLint("HandlerLeak")
public class ReleasedReqTade extends GestureActivity{
	
	/**
	 * The three tab lines are recoloured together by showDetail, showEmp and showEva: one red, two
	 * dark grey.
	 */
	private View netErrorView, tabLineDetail, tabLineEmp, tabLineEva;

	View loadingView, mainView;

	private LinearLayout detailScrollView, evaScrollView;

	private RelativeLayout empLayout;

	private CircleImageView photoImage;

	private TextView workNameText, reqNumText, contactNameText, contactPhoneText, payStatusText, askText, dealPriceText,
					 releaseTimeText, addressText, detailTabText, listTabText, companyText, singlePriceText,
					 evaTabText, couponReduceText, reqStatus1Text, reqStatus2Text, canNameText, phoneText, noEvaTipsText,
					 confirmCountText, oldPendingText;

	ProgressBar loadingProgress;

	private Button confirmButton;

	Button evaButton;
	
	private LinearLayout myEvaLayout, noEvaLayout, couponLayout;

	private RatingBar confirmRatingBar;

	private View lineView;

	private ImageView rightImage, chatImage, canImage;

	private RelativeLayout titleRightLayout;
	// 订单GUID、服务电话
	String requirementGuid, serviceTel;
	// 订单应答对象
	JobOrder reqInfo,loadedInfo;
	// 上一界面传入的订单对象
	private DetailInfo reqOnLine;
	
	/**
	 * Created once in onCreate and reused as the result for both the evaluation and the payment
	 * return, so the later write replaces the ReqOnLine extra.
	 */
	private Intent resultIntent;

	/**
	 * Request codes given to startActivityForResult by evaEmp and toPay and matched in
	 * onActivityResult, so the two values must stay distinct.
	 */
	private int PAY_REQUEST = 2, EVA_REQUEST = 1;
	// 支付状态、需求描述、编号前缀、服务人员GUID
	private String payStatusStr, evaluateText ,numberLabel = "订单号：",pendingGuid;

	/**
	 * Never reassigned in this class, so the no-member branch of fillWorker always picks
	 * default_labour_picture.
	 */
	private int genderFlag = 1;
	// 订单状态
	private int evaluateStatus;
	// 评价状态、是否可确认
	int evaluateCount,isConfirmable;

	// 用户GUID
	String userGuid;
	// 后台任务执行器
	private ThreadPoolManager requestManager;
	// 消息处理句柄
	public Handler handler = new TadeHandler(this);
	// 评价服务对象
	EvaluationService scoreParser;
	// 人员头像加载器
	ImageLoader imageLoader;
	// 初始化视图组件
	private void initViews() {
		loadingView = findViewById(R.id.trade_loading);
		netErrorView = findViewById(R.id.net_eorro);
		mainView = findViewById(R.id.trade_main);
		// The main pane starts hidden while the first load runs.
		mainView.setVisibility(View.GONE);
		loadingProgress = (ProgressBar) findViewById(R.id.pb_req);
		workNameText = (TextView) findViewById(R.id.tv_work_name);
		reqNumText = (TextView) findViewById(R.id.tv_req_num);
		releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
		addressText = (TextView) findViewById(R.id.tv_req_add);
		askText = (TextView) findViewById(R.id.tv_req_ask);
		evaButton = (Button) findViewById(R.id.btn_eva);
		photoImage = (CircleImageView) findViewById(R.id.img_req_photo);
		detailTabText = (TextView) findViewById(R.id.tv_show_detail);
		listTabText = (TextView) findViewById(R.id.tv_show_list);
		evaTabText = (TextView) findViewById(R.id.tv_show_eva);
		detailScrollView=(LinearLayout) findViewById(R.id.sv_detail);
		tabLineDetail = findViewById(R.id.view_tab1);
		tabLineEmp = findViewById(R.id.view_tab2);
		tabLineEva = findViewById(R.id.view_tab3);
		payStatusText = (TextView)findViewById(R.id.tv_pay_status);
		singlePriceText = (TextView)findViewById(R.id.tv_single_price);
		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_title_right);
		couponLayout = (LinearLayout) findViewById(R.id.lly_coupon);
		couponReduceText = (TextView)findViewById(R.id.tv_coupon_reduce);
		dealPriceText = (TextView)findViewById(R.id.tv_deal_price);
		contactNameText = (TextView) findViewById(R.id.tv_contact_name);
		contactPhoneText = (TextView) findViewById(R.id.tv_contact_phone);
		oldPendingText = (TextView) findViewById(R.id.tv_old_pending);
		evaScrollView=(LinearLayout) findViewById(R.id.sv_eva);
		empLayout = (RelativeLayout) findViewById(R.id.rly_comfirm_emp);
		confirmButton = (Button) findViewById(R.id.rela_comfirm);
		lineView = findViewById(R.id.view_line1);
		rightImage = (ImageView) findViewById(R.id.img_right);
		reqStatus1Text = (TextView) findViewById(R.id.tv_req_status1);
		reqStatus2Text = (TextView) findViewById(R.id.tv_req_status2);
		chatImage = (ImageView) findViewById(R.id.img_chat);
		myEvaLayout = (LinearLayout) findViewById(R.id.lay_my_eva);
		noEvaLayout = (LinearLayout) findViewById(R.id.tv_no_eva);
		noEvaTipsText = (TextView) findViewById(R.id.tv_no_eva_tips);
		companyText = (TextView)findViewById(R.id.tv_company);
		confirmCountText = (TextView)findViewById(R.id.tv_comfirm_count);
		phoneText = (TextView)findViewById(R.id.tv_phone);
		canImage = (CircleImageView)findViewById(R.id.img_can);
		canNameText = (TextView)findViewById(R.id.tv_can_name);
		
		confirmRatingBar = (RatingBar) findViewById(R.id.rb_confirm_eva);
	}

	/**
	 *  更新支付状态信息内容
	 * @param payStatus
	 */
	private void updatePayStatus(int payStatus){
		// Codes: 3 is not yet paid, 2 is paid offline, 1 is paid online, and 4 or any other value
		// shows unknown with both the amount and the confirm button hidden. Only code 3 can show
		// the confirm button, and only while isConfirmable is 0.
		if (payStatus == 3) {
			dealPriceText.setVisibility(View.GONE);
			if (isConfirmable == 0) {
				confirmButton.setVisibility(View.VISIBLE);
			}else{
				confirmButton.setVisibility(View.GONE);
			}
			payStatusStr = "暂未支付";
		}else if (payStatus == 2) {
			// 线下支付
			dealPriceText.setVisibility(View.VISIBLE);
			// The amount comes from reqInfo.getSex(), which onActivityResult overwrites with the
			// money returned by the payment screen before calling this method again.
			dealPriceText.setText("支付金额：" + reqInfo.getSex()+ "元");
			confirmButton.setVisibility(View.GONE);
			payStatusStr = "已线下支付";
		}else if (payStatus == 1) {
			// 线上支付
			dealPriceText.setVisibility(View.VISIBLE);
			dealPriceText.setText("支付金额：" + reqInfo.getSex()+ "元");
			confirmButton.setVisibility(View.GONE);
			payStatusStr = "已在线支付";
		}else if (payStatus == 4) {
			// 最终未知
			payStatusStr = "未知";
			confirmButton.setVisibility(View.GONE);
			dealPriceText.setVisibility(View.GONE);
		}else {
			// 最终未知
			payStatusStr = "未知";
			confirmButton.setVisibility(View.GONE);
			dealPriceText.setVisibility(View.GONE);
		}
		// payStatusStr keeps the label so that fillDetail can set the text again after its other
		// fills.
		payStatusText.setText(payStatusStr);
	}

	/**
	 * 显示评价总分
	 * @param settlement
	 */
	private void showEvaluation(Settlement settlement){
		// The rating widgets are looked up on every call; lay_my_eva is the same view already held
		// in myEvaLayout.
		noEvaLayout.setVisibility(View.GONE);
		LinearLayout eva = (LinearLayout) findViewById(R.id.lay_my_eva);
		eva.setVisibility(View.VISIBLE);
		TextView averageEvaluate = (TextView) findViewById(R.id.tv_average_evaluate_sure);
		RatingBar quality = (RatingBar) findViewById(R.id.rb_quality_sure);
		RatingBar attitude = (RatingBar) findViewById(R.id.rb_attitude_sure);
		RatingBar speed = (RatingBar) findViewById(R.id.rb_speed_sure);
		TextView payMethod = (TextView)findViewById(R.id.tv_evaluate_text);
		//显示评价等级
		switch (settlement.getRefundCount()) {
		// getRefundCount maps 0 to good, 1 to middle and 2 to bad; any other value leaves the
		// previous label and icon in place.
		case 0:
			averageEvaluate.setText(R.string.good_evaluate);
			averageEvaluate.setCompoundDrawablesWithIntrinsicBounds(null,
					null, this.getResources().getDrawable(R.drawable.good_reputation),
					null);
			break;
		case 1:
			averageEvaluate.setText(R.string.middle_evaluate);
			averageEvaluate.setCompoundDrawablesWithIntrinsicBounds(null,
					null, this.getResources().getDrawable(R.drawable.middle_reputation),
					null);
			break;
		case 2:
			averageEvaluate.setText(R.string.bad_evaluate);
			averageEvaluate.setCompoundDrawablesWithIntrinsicBounds(null,
					null, this.getResources().getDrawable(R.drawable.bad_reputation),
					null);
			break;
		}
		// The three star bars take totalAmount, paidAmount and refundAmount as the quality,
		// attitude and speed ratings.
		quality.setRating(settlement.getTotalAmount());
		attitude.setRating(settlement.getPaidAmount());
		speed.setRating(settlement.getRefundAmount());
		payMethod.setText(settlement.getPayMethod());
	}
	/**
	 * 加载失败
	 */
	final void showLoadError() {
		// refresh reverses these three visibility changes before it reloads.
		loadingView.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
	}
	/**
	 * 更新订单状态信息
	 * @param status
	 */
	private void updateReqStatus(int status){
		// Status 7 shows the waiting-for-dispatch to in-service steps and hides the evaluate and
		// confirm buttons. Status 3 shows in-service to completed with the red step icon and line.
		// Any other value shows in-service to awaiting payment.
		if (status == 7) {
			reqStatus1Text.setText("待派工");
			reqStatus2Text.setText("服务中");
			noEvaTipsText.setText("服务商派工前暂时不可评价~");
			evaButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		}else if (status == 3) {
			reqStatus1Text.setText("服务中");
			reqStatus2Text.setText("已完成");
			rightImage.setImageResource(R.drawable.req_status_right_red);
			lineView.setBackgroundResource(R.color.title_bar_red);
		}else {
			reqStatus1Text.setText("服务中");
			reqStatus2Text.setText("待付款");
		}
	}
	/**
	 * 重载数据
	 */
	final void reloadData(){
		// Runs SaveTadeTask on the shared pool; refresh calls this after it puts the loading views
		// back.
		requestManager.execute(new SaveTadeTask(this));
	}
	/**
	 * 设置评价状态
	 * @param evaStatus
	 */
	final void updateEvaStatus(int evaStatus){
		// Codes 0 and 2 show the not-evaluated placeholder and make the evaluate button clickable.
		// Codes 1 and 3 show the stored evaluation from reqInfo's price info, so reqInfo must
		// already be set. Any other code only hides the placeholder.
		noEvaLayout.setVisibility(View.GONE);
		switch (evaStatus) {
		case 0:
			myEvaLayout.setVisibility(View.GONE);
			noEvaLayout.setVisibility(View.VISIBLE);
			evaButton.setClickable(true);
			break;
		case 1:
			myEvaLayout.setVisibility(View.VISIBLE);
			noEvaLayout.setVisibility(View.GONE);
			showEvaluation(reqInfo.getPriceInfo());
			break;
		case 2:
			myEvaLayout.setVisibility(View.GONE);
			noEvaLayout.setVisibility(View.VISIBLE);
			evaButton.setClickable(true);
			break;
		case 3:
			myEvaLayout.setVisibility(View.VISIBLE);
			showEvaluation(reqInfo.getPriceInfo());
			noEvaLayout.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * 加载详情数据
	 */
	private void loadDetail(){
		// Called only from onCreate, and only when requirementGuid is non-null.
		requestManager.execute(new LoadTadeTask(this));

	}
	/**
	 * 填充详细信息
	 */
	final void fillDetail() {
		// loadedInfo must be set before this runs. Every helper below reads reqInfo, so this copy
		// has to come first.
		reqInfo = loadedInfo;
		// A maxAge other than 1 relabels the screen as a grab order by changing the number prefix
		// and both tab titles. numberLabel is a field, so once changed it keeps the new prefix for
		// later fills.
		if (reqInfo.getMaxAge() != 1) {
			numberLabel = "抢单号：";
			listTabText.setText("确定服务方");
			detailTabText.setText("抢单详情");
		}
		chatImage.setVisibility(View.VISIBLE);
		workNameText.setText(reqInfo.getEmail());
		reqNumText.setText(numberLabel + reqInfo.getSalaryText());
		titleRightLayout.setVisibility(View.VISIBLE);
		// 填充订单中间部分
		releaseTimeText.setText("服务时间：" + DateUtil.formatDate(reqInfo.getCreateTime(), 16));
		addressText.setText(reqInfo.getAddress());
		contactNameText.setText("联系人    ：" + reqInfo.getWorkPlace());
		contactPhoneText.setText("联系电话：" + reqInfo.getDistrict());
		confirmCountText.setText("服务" + reqInfo.getTimes() + "次");

		List<SearchCriteria> list = reqInfo.getWorkExperiences();
		evaluateText = "";
		// Joins the items with newlines but adds none after an empty item. For items "A", "", "B":
		// after i=0 the text is "A\n", i=1 adds nothing, and i=2 gives "A\nB". A null list from
		// getWorkExperiences would throw here.
		int displayLength = list.size();
		for (int i = 0; i < displayLength; i++) {
			evaluateText = evaluateText + list.get(i).toString();
			if (i != (displayLength - 1) && !"".equals(list.get(i).toString())) {
				evaluateText = evaluateText + "\n";
			}
		}
		// Removes one trailing newline, for example when the last item is empty: "A", "" gives
		// "A\n", which becomes "A".
		if((!"".equals(evaluateText))&&evaluateText.substring(evaluateText.length() - 1).equals("\n")){
			evaluateText = evaluateText.substring(0, evaluateText.length() - 1);
		}
		// An empty list or all-empty items hide the request text entirely.
		if ("".equals(evaluateText)) {
			askText.setVisibility(View.GONE);
		}else {
			askText.setText(evaluateText);
		}
		updatePayStatus(reqInfo.getLevel());
		// levelToScore turns reqInfo's viewCount into the value for the confirm rating bar.
		float rat = scoreParser.levelToScore(reqInfo.getViewCount());
		confirmRatingBar.setRating(rat);
		// evaluateStatus (from minAge) drives updateReqStatus at the end. evaluateCount (from
		// payStatus) drives the evaluation pane and is raised by one after a returned evaluation.
		evaluateStatus = reqInfo.getMinAge();
		evaluateCount = reqInfo.getPayStatus();
		updateEvaStatus(evaluateCount);
		
		// fillWorker sets serviceTel and pendingGuid, which evaEmp later sends on.
		fillWorker();
		// 填充费用
		fillPrice();
		payStatusText.setText(payStatusStr);
		// 填充头像
		UserRepository userRepository = new UserRepository(this);
		OrderRecord user = userRepository.getCurrentUser();
		if (user != null && user.getStatus() != null) {
			imageLoader.display(user.getStatus(), photoImage);
		}
		fillCoupon();
		// This runs last, so for status 7 its hiding of confirmButton overrides what
		// updatePayStatus set.
		updateReqStatus(evaluateStatus);
	}
		
	
	/**
	 *填充服务商信息
	 */
	private void fillWorker(){
		// 填充代表人员显示信息
				MemberBase emp = reqInfo.getEducationList() != null
						&& reqInfo.getEducationList().size() > 0 ? (MemberBase) reqInfo
						.getEducationList().get(0) : null;
				// emp is the first entry of the education list, cast to MemberBase. When present,
				// its phone and user GUID become the service phone and evaluation target;
				// otherwise orderNo and an empty GUID are used.
				if (emp != null) {
					serviceTel = emp.getPhone();
					pendingGuid = emp.getUserGuid();
				} else {
					serviceTel = reqInfo.getOrderNo();
					pendingGuid = "";
				}
				if (emp != null) {
					companyText.setText(reqInfo.getContactPhone());
					canNameText.setText(emp.getRealName());
					// 服务人员的头像处理
					if ("".equals(emp.getPhoto())) {
						// An empty photo string falls back to a default image chosen by sex: 0
						// gets the men picture, any other value the other default.
						if (emp.getSex() == 0) {
							canImage.setImageResource(R.drawable.default_labour_men_picture);
						} else {
							canImage.setImageResource(R.drawable.default_labour_picture);
						}
					} else {
						imageLoader.display(emp.getPhoto(), canImage);
					}
					// The originally booked person is shown only for a non-empty serviceNote;
					// otherwise oldPendingText keeps its earlier text.
					String str1 = reqInfo.getServiceNote();
					//判断调派后的原预约人员
					if (str1 != null && !"".equals(str1)) {
						oldPendingText.setText("原预约人员："+str1);
					}
				} else {
					canNameText.setText(reqInfo.getContactPhone());
					// With no member, currentStep 0 is shown as a merchant, using contactEmail as
					// the avatar source and the intermediary default when it is empty. Any other
					// step is shown as an individual.
					switch (reqInfo.getCurrentStep()) {
					case 0:
						if ("".equals(reqInfo.getContactEmail())) {
							canImage.setImageResource(R.drawable.intermediary_default);
						}else {
							imageLoader.display(reqInfo.getContactEmail(), canImage);
						}
						
						companyText.setText("商户");
						break;
					default:
						companyText.setText("个人");
						if (genderFlag == 0) {
							canImage.setImageResource(R.drawable.default_labour_men_picture);
						} else {
							canImage.setImageResource(R.drawable.default_labour_picture);
						}
						break;
					}
				}
				phoneText.setText("服务电话:" + serviceTel);
	}
	/**
	 * 填充费用信息
	 */
	private void fillPrice(){
	// 填充费用
		if (!"".equals(reqInfo.getServiceType()) && reqInfo.getMaxAge() == 0) {
			singlePriceText.setText("单价："+reqInfo.getServiceType() + "元");
		}else {
			singlePriceText.setVisibility(View.GONE);
		}
		singlePriceText.setVisibility(View.GONE);
	}
	/**
	 * 显示优惠券信息
	 */
	private void fillCoupon(){
		// A commentCount above 0 marks a coupon: goodCount is the reduction and serviceDetail the
		// coupon number, so 5 and "X" give "-5元（优惠券号：X）". toPay applies the same test.
		if (reqInfo.getCommentCount() > 0) {
			couponReduceText.setText("-" + reqInfo.getGoodCount() + "元（优惠券号：" + reqInfo.getServiceDetail() + "）");
		}else {
			couponLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 关闭界面
	 * @param view
	 */
	public void cancel(View view){
		finish();
	}
	/**
	 * 与服务商聊天
	 * @param view
	 */
	public void chatToEmp(View view){
		// Opens a type-1 private chat. Every extra except reqGuid is read from reqInfo, so the
		// order must already be loaded.
		Intent intent = new Intent(
				getApplicationContext(),
				MessagePrivateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("guid", reqInfo.getRemark());
		bundle.putString("rname", reqInfo.getContactPhone());
		bundle.putString("name", reqInfo.getContactName());
		bundle.putString("image", reqInfo.getContactEmail());
		bundle.putString("annear", reqInfo.getSummary());
		bundle.putString("reqGuid", requirementGuid);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * 评价服务商
	 * @param view
	 */
	public void evaEmp(View view) {
		// pendingGuid comes from fillWorker and is empty when the order has no member; the result
		// comes back under EVA_REQUEST.
		Intent intent = new Intent();
		intent.putExtra("requirementGuid", requirementGuid);// 订单guid
		intent.putExtra("evaluateStatus", reqInfo.getPayStatus());
		intent.putExtra("pendingGuid",pendingGuid);
		intent.putExtra("userGuid", userGuid);
		intent.setClass(getApplicationContext(), EvaluateCandidateActivity.class);
		startActivityForResult(intent, EVA_REQUEST);
	}
	/**
	 * 界面跳转后返回上一个界面出现的回调处理方法
	 * requestCode:请求码，判断上一个界面是谁返回回来的
	 * resultCode：结果码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned Settlement is shown directly, and evaluateCount rises by one (0 becomes 1).
		// The new count is written to reqOnLine's weight so the caller's copy matches.
		if (requestCode == EVA_REQUEST && resultCode == Activity.RESULT_OK) {
				
					// 显示我的评价
					Settlement settlement = (Settlement)data.getSerializableExtra("evaluate");

					showEvaluation(settlement);
					evaluateCount += 1;
					Log.e("评价后的评价状态", evaluateCount + "");
					if(reqOnLine!=null){
						reqOnLine.setWeight(evaluateCount);
						resultIntent.putExtra("ReqOnLine", reqOnLine);
						setResult(Activity.RESULT_OK, resultIntent);
					}
		}
		// This branch updates reqOnLine only when it was supplied, like the evaluation branch above.
		// It then forces the displayed status to 3 (in service / completed).
		if (requestCode == PAY_REQUEST && resultCode == Activity.RESULT_OK) {
			// Missing extras default to 0, and a payStatus of 0 falls into the unknown branch of
			// updatePayStatus.
			final int status = data.getIntExtra("payStatus", 0);
			final int money = data.getIntExtra("money", 0);
			reqInfo.setSex(money);
			if (reqOnLine != null) {
				reqOnLine.setDepth(money);
				reqOnLine.setHeight(status);
			}
			updatePayStatus(status);
			updateReqStatus(3);
			
			resultIntent.putExtra("ReqOnLine", reqOnLine);
			setResult(Activity.RESULT_OK, resultIntent);
		}
	}
	/**
	 * 重新加载数据
	 * @param view
	 */
	public void refresh(View view) {
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		reloadData();
	}
	/**
	 * 显示详情信息
	 * @param view
	 */
	public void showDetail(View view){
		// In the layout view_tab2 sits under the detail tab and view_tab1 under the provider tab.
		tabLineEmp.setBackgroundResource(R.color.title_bar_red);
		tabLineDetail.setBackgroundResource(R.color.bg_darkgrey);
		tabLineEva.setBackgroundResource(R.color.bg_darkgrey);
		detailTabText.setTextColor(getResources().getColorStateList(R.color.title_bar_red));
		listTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		evaTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		detailScrollView.setVisibility(View.VISIBLE);
		empLayout.setVisibility(View.GONE);
		evaScrollView.setVisibility(View.GONE);
				
	}
	/**
	 * 显示服务商信息
	 * @param view
	 */
	public void showEmp(View view){
		// Each tab handler sets all three lines, all three text colours and all three panes, so
		// the outcome does not depend on which tab was active before.
		tabLineDetail.setBackgroundResource(R.color.title_bar_red);
		tabLineEmp.setBackgroundResource(R.color.bg_darkgrey);
		tabLineEva.setBackgroundResource(R.color.bg_darkgrey);
		detailTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		listTabText.setTextColor(getResources().getColorStateList(R.color.title_bar_red));
		evaTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		detailScrollView.setVisibility(View.GONE);
		empLayout.setVisibility(View.VISIBLE);
		evaScrollView.setVisibility(View.GONE);
	}
	/**
	 * 显示评价
	 * @param view
	 */
	public void showEva(View view){
		tabLineEva.setBackgroundResource(R.color.title_bar_red);
		tabLineEmp.setBackgroundResource(R.color.bg_darkgrey);
		tabLineDetail.setBackgroundResource(R.color.bg_darkgrey);
		detailTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		listTabText.setTextColor(getResources().getColorStateList(R.color.txt_grey_dark));
		evaTabText.setTextColor(getResources().getColorStateList(R.color.title_bar_red));
		detailScrollView.setVisibility(View.GONE);
		empLayout.setVisibility(View.GONE);
		evaScrollView.setVisibility(View.VISIBLE);
	}
	/**
	 * 去支付
	 * @param view
	 */
	public void toPay(View view){
		// total_price is always sent as 0. The coupon extras are added only under the same
		// commentCount test as fillCoupon, and the result comes back under PAY_REQUEST.
		Intent intent = new Intent();
		intent.setClass(ReleasedReqTade.this, PaymentActivity.class);
		intent.putExtra("guid", requirementGuid);
		intent.putExtra("reqNum", reqInfo.getSalaryText());
		intent.putExtra("company", reqInfo.getContactPhone());
		intent.putExtra("phone", reqInfo.getOrderNo());
		intent.putExtra("workName", reqInfo.getEmail());
		intent.putExtra("workGuid", reqInfo.getPhone());
		intent.putExtra("total_price", 0);
		intent.putExtra("detailGuid", reqInfo.getRemark());
		if (reqInfo.getCommentCount()>0) {
			intent.putExtra("couponReduce", reqInfo.getGoodCount()+"");
			intent.putExtra("couponId", reqInfo.getServiceDetail());
		}
		startActivityForResult(intent,PAY_REQUEST);
	}
	/**
	 * 生命周期方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_released_req_trade);

		// The shared pool runs both the load and the save task.
		requestManager = ThreadPoolManager.getInstance();
		
		scoreParser = new EvaluationService(this);

		Intent intent = getIntent();
		// 订单号
		requirementGuid = intent.getStringExtra("requirementGuid");

		userGuid = intent.getStringExtra("userGuid");
		// May be null when the caller passes no order; the returned evaluation then does not
		// update it.
		reqOnLine = (DetailInfo)intent.getSerializableExtra("ReqOnLine");
		
		// Must exist before any result arrives, because both result branches write to it.
		resultIntent = new Intent();
		
		// The views are bound before loadDetail because every fill method writes to them.
		initViews();
		
		imageLoader = new ImageLoader(getApplicationContext());

		// When the intent has no user GUID, the stored preference is used, with an empty string as
		// its default.
		if (userGuid == null || "".equals(userGuid)) {
			PrefsHelper helper = new PrefsHelper(this);
			userGuid = helper.getString("userGuid", "");
		}

		// Without a GUID nothing is loaded, and the loading view stays up.
		if(requirementGuid !=null){
			// 根据订单号查询订单详情
			loadDetail();
		}
		
	}
		/**
	 * 弹出分享窗口
	 * @param view
	 */
	public void toShare(View view){
		PopupWindow window;
		SharePopup win = new SharePopup(this);
		
		UserRepository userRepository = new UserRepository(this);
		OrderRecord user = userRepository.getCurrentUser();
		// The invitation code is added to the share text only when the current user has a
		// non-blank tag.
		if (user != null && !CommonUtils.isBlank(user.getTag())) {
			win.setShareText(getResources().getString(
							R.string.share_txt_four)
							+ "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.homeservice.example。");
		}else {
			win.setShareText(getResources().getString(
							R.string.share_txt_four)
							+ "下载手机客户端直接预约：http://www.homeservice.example。");
		}
		window = win.getPopupWindow();
		// Both branches dim the window to alpha 0.5. A popup that is already showing is dismissed;
		// otherwise it is shown at the bottom of the given view.
		if (window.isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			window.dismiss();			
		}else {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			window.showAtLocation(view,
					Gravity.BOTTOM, 0, 0);
		}
	}	
}
