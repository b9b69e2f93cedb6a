/*
 * Shows one job order to an employee and lets them grab it. onCreate looks up the views, reads a
 * DetailInfo from the "ReqOnLine" intent extra to choose between the grab button and the grabbed
 * layout, then passes the order code to a task run on the ThreadPoolManager. handleState maps
 * integer state codes to screen changes, and fillDetails fills the page from one of two JobOrder
 * fields, hiding address digits while the DetailInfo rating is still 0. hasChanged records whether
 * a grab attempt changed the order, and finishWithResult reports that to the caller when the
 * screen closes.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 抢单详情（雇员端）
 */
public class EmployeeShortTermActivity extends GestureActivity{
	/**
	 * Order code copied from the intent's DetailInfo; used for the fetch and sent to the chat
	 * screen as "reqGuid". It stays null when the intent has no "ReqOnLine" extra.
	 */
	String reqGuid;
	/**
	 * Read from Apps.avatarUrl when that is set; otherwise taken from the current user's customer
	 * name and stored back into Apps.avatarUrl, so later instances skip the lookup.
	 */
	String userGuid;
	/**
	 * Rating 0 means the order can still be grabbed; that value controls the grab button, address
	 * masking and whether the pay state is shown.
	 */
	private DetailInfo onLineReq;
	private UserRepository userStore;
	private View headerView;			//头部
	private View detailsView;			//详情
	private LoadingImageView loadingView;
	private ImageView photoImage;
	private TextView workNameText;		//工作名
	private TextView reqNumText;		//工作数量编号
	private TextView releaseTimeText;	//发布日期
	private TextView intendPriceText;	//意向价格
	private LinearLayout askLayout;
	private TextView serviceAddressText;	//服务地址
	private TextView serviceAskText;	//要求内容
	private TextView orderTimeText;		//订单时间
	private TextView contactNameText;	//联系人名称
	private TextView titleBarText;		//标题文本
	private TextView middleText;
	private TextView restTimeText;		
	private LinearLayout contactPhoneLayout;
	private TextView contactPhoneText;
	private TextView statusText1;
	private TextView statusText2;
	private TextView line1RightText;
	private ImageView statusIcon;
	RelativeLayout middleButtonLayout;
	private ViewStub offlineNoticeStub;
	private LinearLayout middleContextLayout;
	private TextView keyPriceText;
	private TextView couponText;
	private TextView orderNumLabel;
	private LinearLayout payStateLayout;
	private TextView payStateText;
	private TextView payLastText;
	private LinearLayout payLastLayout;
	private RelativeLayout chattingLayout;
	private LinearLayout worksizeLayout;
	private FinalBitmap bitmapLoader;
	private WorkBusiness localOrderCache;
	/**
	 * State 0 displays orderDetail and state 2 displays altOrderDetail; chatting prefers
	 * orderDetail, while state 6 prefers altOrderDetail for the address.
	 */
	JobOrder orderDetail = null;
	JobOrder altOrderDetail = null;
	private int currentState = 0;
	/**
	 * Set by state 6, and by state 7 unless the error code is 404; finishWithResult reports the
	 * change only when this is true.
	 */
	private boolean hasChanged = false;
	private static int defaultMode = 1;
	ProgressBar loadingProgress;
	ThreadPoolManager appHelper;
	Handler uiHandler = new EmployeeShortTermHandler(this);
	/**
	 * Besides sending the grab request, holds the error code and message that showLoadError and
	 * state 7 read back.
	 */
	EvaluationService evaluationService;
	/**
	 * Every findViewById here needs the layout set by setContentView first, so onCreate calls this
	 * only after it.
	 */
	private void initViews() {
		appHelper = ThreadPoolManager.getInstance();
		evaluationService = new EvaluationService(getApplicationContext());
		bitmapLoader = FinalBitmap.create(getApplicationContext());
		userStore = new UserRepository(getApplicationContext());
		localOrderCache = new WorkBusiness(getApplicationContext());
		if(Apps.avatarUrl==null){
			userGuid = userStore.getCurrentUser().getCustomerName();
			Apps.avatarUrl =userGuid;
		}else{
			userGuid = Apps.avatarUrl;
		}
		middleContextLayout = (LinearLayout) findViewById(R.id.llay_middle_context);
		headerView = findViewById(R.id.view_req_header);
		loadingView = (LoadingImageView) findViewById(R.id.view_loading);
		statusText1 = (TextView) findViewById(R.id.tv_status1);
		// Default status labels; loadIntentData overwrites them when the order is already rated.
		statusText1.setText("可抢单");
		statusText2 = (TextView) findViewById(R.id.tv_status2);
		statusIcon = (ImageView) findViewById(R.id.iv_req_status_right);
		line1RightText = (TextView) findViewById(R.id.tv_req_line1_right);
		statusText2.setText("服务中");
		offlineNoticeStub = (ViewStub) findViewById(R.id.viewstub_offline_notice);
		detailsView = findViewById(R.id.view_req_details);
		photoImage = (ImageView) findViewById(R.id.img_req_photo);
		workNameText = (TextView) findViewById(R.id.tv_work_name);
		releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
		reqNumText = (TextView) findViewById(R.id.tv_req_num);
		orderNumLabel =  (TextView) findViewById(R.id.tv_keyName);
		orderNumLabel.setText("订单号:");
		intendPriceText = (TextView) findViewById(R.id.tv_intend_price);
		keyPriceText = (TextView) findViewById(R.id.tv_key_price);
		keyPriceText.setText("应征价格：");
		askLayout = (LinearLayout) findViewById(R.id.llay_ask);
		couponText = (TextView) findViewById(R.id.tv_coupon);
		contactPhoneLayout = (LinearLayout) findViewById(R.id.llay_contact_phone);
		contactPhoneText = (TextView) findViewById(R.id.tv_contact_phone);
		payLastLayout = (LinearLayout) findViewById(R.id.llay_pay_last);
		payLastText = (TextView) findViewById(R.id.tv_pay_last);
		payStateLayout = (LinearLayout) findViewById(R.id.llay_pay_state);
		payStateText = (TextView) findViewById(R.id.tv_pay_state);
		worksizeLayout = (LinearLayout) findViewById(R.id.llay_worksize);
		restTimeText = (TextView) findViewById(R.id.tv_req_rest_time);
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);
		serviceAddressText = (TextView) findViewById(R.id.tv_service_address);
		serviceAskText = (TextView) findViewById(R.id.tv_service_ask);
		contactNameText = (TextView) findViewById(R.id.tv_contact_name);
		titleBarText = (TextView) findViewById(R.id.tv_app_title_bar);
		loadingProgress = (ProgressBar) findViewById(R.id.app_pb_loading);
		titleBarText.setText(R.string.order_details);
		middleText = (TextView) findViewById(R.id.tv_middle);
		chattingLayout = (RelativeLayout) findViewById(R.id.llay_chatting);
		middleButtonLayout = (RelativeLayout) findViewById(R.id.rlay_middle_button);
	}
	
	/**
	 * Codes: 0 and 2 fill the page from orderDetail or altOrderDetail, 1 shows a load error, 3
	 * starts a reload, 6 handles a grab that succeeded and 7 a grab that failed. Any other value
	 * is ignored.
	 */
	void handleState(int state) {
		switch(state){
		case 0:
			loadingView.setVisibility(View.GONE);
			fillDetails(orderDetail);
			break;
		case 1:
			showLoadError();
			break;
		case 2:
			// No explicit loadingView hide here; fillDetails hides it when altOrderDetail is not
			// null.
			fillDetails(altOrderDetail);
			break;
		case 3:
			reloadOrder();
			break;
		case 6:
			loadingProgress.setVisibility(View.GONE);
			statusText1.setText("服务中");
			statusText2.setText("已完成");
			Toast.makeText(getApplicationContext(), "您已抢单成功", Toast.LENGTH_SHORT).show();
			middleButtonLayout.setVisibility(View.GONE);
			// Rating 2 makes any later fillDetails show the address unmasked and keeps
			// showPayState from returning early.
			onLineReq.setRating(2);
			hasChanged = true;
			// The address shown so far had its digits masked, so it is rewritten in full now that
			// the grab succeeded.
			if(altOrderDetail!=null){
				serviceAddressText.setText(altOrderDetail.getAddress());
			}else if(orderDetail!=null){
				serviceAddressText.setText(orderDetail.getAddress());
			}
			break;
		case 7:
			// Re-enabled so the user can try the grab again after a failure.
			middleButtonLayout.setEnabled(true);
			loadingProgress.setVisibility(View.GONE);
			// A 404 is not counted as a change, so the caller is not told to refresh for it.
			if(evaluationService.getErrorCode()!=404)
				hasChanged = true;
			Toast.makeText(getApplicationContext(), evaluationService.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The order is read only for coupon data in case 3. Heights 1 and 2 show the remaining amount
	 * from getDepth, e.g. depth 80 gives "80元"; any height other than 1, 2 or 3 shows "未知".
	 */
	private void showPayState(JobOrder order){
		if(onLineReq==null) return;
		// A rating of 0 means the order has not been grabbed yet, so no payment row is shown.
		if(onLineReq.getRating()==0) return;
		switch(onLineReq.getHeight()){
		case 1:payStateLayout.setVisibility(View.VISIBLE);
			payLastLayout.setVisibility(View.VISIBLE);
			payLastText.setText(new StringBuilder().append(onLineReq.getDepth()).append("元").toString());
			payStateText.setText("已支付-线上");break;
		case 2:payStateLayout.setVisibility(View.VISIBLE);
			payLastLayout.setVisibility(View.VISIBLE);
			payLastText.setText(new StringBuilder().append(onLineReq.getDepth()).append("元").toString());
			payStateText.setText("已支付-线下");break;
		case 3:
			payStateLayout.setVisibility(View.VISIBLE);
			payLastLayout.setVisibility(View.GONE);
			// A positive comment count is treated as coupon use, with the coupon value taken from
			// getGoodCount.
			if(order.getCommentCount()>0){
				payStateText.setText("已使用优惠券("+order.getGoodCount()+"元)");
			}else{
				payStateText.setText("暂未支付");
			}
			break;
		default:payStateLayout.setVisibility(View.VISIBLE);
			payLastLayout.setVisibility(View.GONE);
			payStateText.setText("未知");
		}
	}
	
	private void fetchOrder(String orderNo) {
		appHelper.execute(new EmployeeShortTermDetailRunnable(this,orderNo));
	}
	
	/**
	 * Must run after initViews because it changes views that initViews looks up.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		onLineReq = (DetailInfo) intent.getSerializableExtra("ReqOnLine");
		if(null!=onLineReq){
			reqGuid = onLineReq.getCode();
			if(onLineReq.getRating()==0){//可接单
				detailsView.setVisibility(View.VISIBLE);
				middleButtonLayout.setVisibility(View.VISIBLE);
			}else{//已有数据.设置中部布局
				detailsView.setVisibility(View.VISIBLE);
				middleButtonLayout.setVisibility(View.GONE);
				statusText1.setText("服务中");
				statusText2.setText("已完成");
				contactPhoneLayout.setVisibility(View.VISIBLE);
				// Rating 3 additionally turns the status icon and the first-line label red.
				if(onLineReq.getRating()==3){
					statusIcon.setImageResource(R.drawable.req_status_right_red);
					line1RightText.setBackgroundColor(getResources().getColor(R.color.txt_red));
				}
			}
		}
	}
	
	/**
	 * Only forwards to the evaluation service; the outcome is read later through its getErrorCode
	 * and getMessage.
	 */
	final void requestGrab(JobOrder order){
		evaluationService.replaceRequirement(order);
	}
	
	private void reloadOrder(){
		appHelper.execute(new EmployeeShortTermLoadRunnable(this));
	}
	
	/**
	 * A null order shows a toast and leaves the page as it is, with the loading view still
	 * showing.
	 */
	private void fillDetails(JobOrder order) {
		if(null!=order){
			chattingLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			middleContextLayout.setVisibility(View.VISIBLE);
			//填充优惠券
			if(order.getCommentCount()>0){
				couponText.setText("-"+order.getGoodCount()+"元(序列号："+order.getServiceDetail()+")");
			}else{
				couponText.setText("该订单没有使用优惠券");
			}
			//填充头像
			bitmapLoader.display(photoImage, order.getIndustry());
			//填充工作名
			workNameText.setText(order.getEmail());
			//填充数量编号
			reqNumText.setText(order.getSalaryText());
			releaseTimeText.setText(DateUtil.format(order.getStartTime(), 16));
			//本地读工作名称和单位
			if("".equals(localOrderCache.getWorkName(order.getPhone()))){
				List<Work> works = localOrderCache.loadWorksFromAssets(this);
				for(int i=0;i<works.size();i++){
					if(order.getPhone().equals(works.get(i).getWorkGuid())){
						works.get(i).getUnit();
						break;
					}
				}
			}
			//填充联系人
			contactNameText.setText(order.getWorkPlace());
			//填充联系电话
			contactPhoneText.setText(order.getDistrict());
			//填充工时
			if("日常保洁".equals(order.getEmail())&&!"0".equals(order.getAttachment())){
				worksizeLayout.setVisibility(View.VISIBLE);
				restTimeText.setText(new StringBuilder().append(order.getAttachment()).append("小时").toString());
			}else{
				worksizeLayout.setVisibility(View.GONE);
			}
			//填充地址
			String str = order.getAddress();
			// Until the order is grabbed, each digit 0–9 is replaced in turn by "X", so "Room 12"
			// becomes "Room XX".
			if(onLineReq.getRating()==0){
				for(int i=0;i<=9;i++){
					str = str.replace(new StringBuilder().append(i).toString(), "X");
				}
				serviceAddressText.setText(str);
			}else{
				serviceAddressText.setText(str);
			}
			//填充订单时间
			orderTimeText.setText(DateUtil.format(order.getCreateTime(), 16));
			List<SearchCriteria> list = order.getWorkExperiences();
			String str1 = "";
			// Blank entries are skipped and the others are joined with newlines, e.g. ["a", "",
			// "b"] gives "a\nb".
			for(int i=0;i<list.size();i++){
				if(!CommonUtils.isBlank(list.get(i).toString())){
					if(i==list.size()-1)
						str1+=list.get(i).toString();
					else
						str1+=list.get(i).toString()+"\n";
				}
			}
			if(!"".equals(str1)){
				// When the last entry is blank, the previous one has already added a newline, e.g.
				// ["a", "b", ""] gives "a\nb\n", so the trailing newline is cut here.
				if(str1.endsWith("\n"))
					str1 = str1.substring(0, str1.length()-1);
				serviceAskText.setText(str1);
			}else{
				// The whole requirement row is hidden when no entry has text.
				askLayout.setVisibility(View.GONE);
			}
			showPayState(order);
		}else{
				Toast.makeText(getApplicationContext(), "数据无效", Toast.LENGTH_SHORT).show();
			}
	}

	private void showLoadError() {
		reqNumText.setVisibility(View.GONE);
		middleText.setVisibility(View.GONE);
		// A 404 shows the offline notice stub, which refresh sets to invisible again; any other
		// error only shows the service message as a toast.
		if(evaluationService.getErrorCode()==404){
			offlineNoticeStub.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(getApplicationContext(), evaluationService.getMessage(), Toast.LENGTH_SHORT).show();
		}
		chattingLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	private void showConfirmDialog() {
		// show() is called before the custom layout is set, because the window content is replaced
		// only after the dialog is showing. The title and message views are looked up on the
		// window after that.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		dialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
		title.setText("提示");
		context.setText("         您确定要抢单吗？               ");
		dialog.setOnDismissListener(new EmployeeShortTermDismissListener(this));
		final Button yesButton = (Button) window.findViewById(R.id.btn_Y);
		// Both button listeners receive the dialog so they can close it; the dismiss listener gets
		// this activity.
		yesButton.setOnClickListener(new EmployeeShortTermConfirmClickListener(this,dialog));
		final Button noButton = (Button) window.findViewById(R.id.btn_N);
		noButton.setOnClickListener(new EmployeeShortTermCancelClickListener(this,dialog));
	}
	
	/**
	 * Sets only the result; when nothing changed no result is set, so the caller gets the default
	 * cancelled result.
	 */
	private void finishWithResult(){
		if(hasChanged){
			Intent intent = new Intent();
			intent.putExtra("delete", 1);
			setResult(RESULT_OK, intent);
		}
	}
	
	public void cancel(View view){
		finishWithResult();
		finish();
	}
	
	/**
	 * Takes the other party's details from orderDetail, or else from altOrderDetail. If either
	 * guid or name is blank, nothing happens.
	 */
	public void chatting(View view){
		String annear = null;
		String userHeadImgUrl = null;
		String userGuid = null;
		String userName = null;
		String userRealName = null;
		if(orderDetail!=null){
			userGuid = orderDetail.getRegion();
			userRealName = orderDetail.getJobTitle();
			userName = orderDetail.getCompanyName();
			userHeadImgUrl = orderDetail.getIndustry();
			annear = orderDetail.getSummary();
		}else if(altOrderDetail!=null){
			userGuid = altOrderDetail.getRegion();
			userRealName = altOrderDetail.getJobTitle();
			userName = altOrderDetail.getCompanyName();
			userHeadImgUrl = altOrderDetail.getIndustry();
			annear = altOrderDetail.getSummary();
		}
		if(!CommonUtils.isBlank(userGuid)&&!CommonUtils.isBlank(userName)){
			Intent intent = new Intent(EmployeeShortTermActivity.this, MessagePrivateActivity.class);
			intent.putExtra("guid", userGuid);
			intent.putExtra("rname", userRealName);
			intent.putExtra("reqGuid", reqGuid);
			intent.putExtra("name",userName);
			intent.putExtra("type",1);
			intent.putExtra("image",userHeadImgUrl);
			intent.putExtra("annear", annear);
			Log.i("myLady", "userName:"+userName);
			Log.i("myLady", "userRealName:"+userRealName);
			Log.i("myLady", "image:"+userHeadImgUrl);
			startActivity(intent);
		}
		
	}
	
	public void clickMiddleButton(View view){
		showConfirmDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_short_term);
		initViews();
		loadIntentData();
		fetchOrder(reqGuid);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loading view's resources when the screen is destroyed.
		loadingView.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports any change through finishWithResult before closing, like the cancel button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithResult();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the offline notice and shows the loading view again before starting another load.
	 */
	public void refresh(View view){
		offlineNoticeStub.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		reloadOrder();
	}
	
}
