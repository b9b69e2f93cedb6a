/*
 * Shows one posted service requirement to a provider and lets them apply or withdraw. onCreate
 * binds the views, reads the requirement from the "ReqOnLine" extra and starts a background load
 * on ThreadPoolManager; loader results come back as integer states that dispatchState turns into
 * view updates, mostly through bindOrder. The activity fields (requirement, primaryOrder,
 * secondaryOrder, priceText, hasApplied) are shared by the loaders, the handlers and the result
 * path. initViews must run before readIntent, because readIntent writes to views, and readIntent
 * before fetchCandidates, because it sets reqGuid. On close, finishWithResult reports the changed
 * requirement to the caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.brinero.jiawu.dto.member.CandidateInfo;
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

public class EmployeeWaitingCandidateActivity extends GestureActivity
{	
	private TextView titleBarText;
	
	private TextView workNameText,reqStatusText,reqNumText,keyNameText,releaseTimeText,orderTimeText,addressText,
			serviceAskText,contactNameText,candidateInfoText,status1Text,status2Text;
	
	private LinearLayout intendPriceLayout,askLayout,worksizeLayout;
	
	private TextView intendPriceText,keyPriceText,couponText,restTimeText;
	
	private ImageView photoView;
	
	private TextView middleText;
	
	/**
	 * Unit shown after "元/" in the price text. bindOrder fills it from the asset list, and when it
	 * is blank the price paths fill it from the work name.
	 */
	private String priceText;
	
	RelativeLayout middleButtonLayout;
	
	private RelativeLayout chattingLayout;
	
	private LoadingImageView loadingView;
	
	private ViewStub offlineNoticeStub;
	
	private View headerView,detailsView;
	
	private LinearLayout middleContextLayout;
	
	private DetailInfo requirement;
	
	private FinalBitmap finalBitmap;
	
	ThreadPoolManager requestHelper;
	
	EvaluationService orderRepository;
	
	private WorkBusiness workBusiness;
	
	private UserRepository userSession;
	
	/**
	 * Static request code for the ServiceCandidateActivity launch. onActivityResult compares the
	 * returned code against it.
	 */
	private static int requestCode=1;

	/**
	 * A value of 100 makes finishWithResult pass it on as the result code with no data.
	 */
	private int resultCode=0;
	
	CandidateInfo priceInfo;
		
	/**
	 * Orders loaded in the background. Most display paths prefer secondaryOrder when both exist,
	 * but chatting prefers primaryOrder.
	 */
	JobOrder primaryOrder = null, secondaryOrder = null;

	String userGuid,reqGuid;

	ProgressBar progressBar;

	/**
	 * Set once the user's apply or withdraw state has changed. It decides whether finishWithResult
	 * returns the requirement to the caller.
	 */
	private boolean hasApplied=false;
	
	Handler handler = new CandidateHandler(this);
	
    private void initViews()
    {
    	requestHelper = ThreadPoolManager.getInstance();
    	orderRepository = new EvaluationService(getApplicationContext());
    	finalBitmap = FinalBitmap.create(getApplicationContext());
    	userSession = new UserRepository(getApplicationContext());
    	workBusiness = new WorkBusiness(getApplicationContext());
    	// The customer name is stored in Apps.avatarUrl on first use, so later screens reuse it
    	// without querying UserRepository again.
    	if(Apps.avatarUrl==null){
        	userGuid=userSession.getCurrentUser().getCustomerName();
        	Apps.avatarUrl=userGuid;
    	}else{
    		userGuid=Apps.avatarUrl;
    	}
    	
    	// Bind views.
    	middleContextLayout=(LinearLayout) findViewById(R.id.llay_middle_context);
    	headerView=findViewById(R.id.view_req_header);
    	loadingView = (LoadingImageView) findViewById(R.id.view_loading);
    	candidateInfoText = (TextView) findViewById(R.id.tv_candidate_info);
    	status1Text=(TextView) findViewById(R.id.tv_status1);
    	status1Text.setText("服务商应征中");
    	status2Text=(TextView) findViewById(R.id.tv_status2);
    	status2Text.setText("待确定服务商");
    	offlineNoticeStub = (ViewStub) findViewById(R.id.viewstub_offline_notice);
    	detailsView=findViewById(R.id.view_req_details);
    	photoView=(ImageView) findViewById(R.id.img_req_photo);
    	workNameText=(TextView) findViewById(R.id.tv_work_name);	
    	reqStatusText=(TextView) findViewById(R.id.tv_req_status);
    	releaseTimeText=(TextView) findViewById(R.id.tv_release_time);
    	reqNumText =(TextView) findViewById(R.id.tv_req_num);
    	keyNameText=(TextView) findViewById(R.id.tv_keyName);
    	keyNameText.setText("订单号:");
    	intendPriceLayout=(LinearLayout) findViewById(R.id.llay_intend_price);
    	intendPriceText =(TextView) findViewById(R.id.tv_intend_price);
    	keyPriceText=(TextView) findViewById(R.id.tv_key_price);
    	keyPriceText.setText("应征价格：");
    	askLayout=(LinearLayout) findViewById(R.id.llay_ask);
    	couponText=(TextView) findViewById(R.id.tv_coupon);
    	worksizeLayout=(LinearLayout) findViewById(R.id.llay_worksize);
    	restTimeText=(TextView) findViewById(R.id.tv_req_rest_time);
    	orderTimeText=(TextView) findViewById(R.id.tv_order_time);
    	addressText=(TextView) findViewById(R.id.tv_service_address);
    	serviceAskText=(TextView) findViewById(R.id.tv_service_ask);
    	contactNameText=(TextView) findViewById(R.id.tv_contact_name);
    	titleBarText = (TextView) findViewById(R.id.tv_app_title_bar);
    	progressBar = (ProgressBar)findViewById(R.id.app_pb_loading);
    	titleBarText.setText(R.string.order_details);
    	middleText=(TextView) findViewById(R.id.tv_middle);
    	chattingLayout=(RelativeLayout) findViewById(R.id.llay_chatting);
    	middleButtonLayout=(RelativeLayout) findViewById(R.id.rlay_middle_button);
    }
    
	// Handles the states posted by the background loaders.
	void dispatchState(int state) {
		// States 0 and 2 bind the primary and secondary order, 1 shows a load error, and 3
		// reloads. State 4 shows the applied price, 5 toasts the repository message, 6 confirms a
		// withdrawal and 7 reports a failed withdrawal.
		switch (state) {
		case 1:
			showLoadError();
			return;
		case 0:
			loadingView.setVisibility(View.GONE);						
			bindOrder(primaryOrder);
			return;
		case 2:
			bindOrder(secondaryOrder);
			return;
		case 3:
			reloadRequirement();
			return;
		case 4:
			// The unit falls back to the work name of the preferred order when bindOrder found no
			// unit. For example, a price of 80 with unit "小时" shows "80元/小时".
			if (CommonUtils.isBlank(priceText)) {
				if (secondaryOrder != null) {
					priceText=workBusiness.getWorkName(secondaryOrder.getPhone());
				}else{
					priceText=workBusiness.getWorkName(primaryOrder.getPhone());
				}
			}		
			intendPriceText.setText(priceInfo.price+"元/"+priceText);
				
			if (secondaryOrder != null) {
				showCoupon(secondaryOrder);
			}else if(primaryOrder!=null){
				showCoupon(primaryOrder);
			}
			return;
		case 5:
			Toast.makeText(getApplicationContext(), orderRepository.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		case 6:
			// Withdrawal succeeded, so the requirement goes back to the not-applied index 0 and
			// one applicant is removed from the count. For example, level 3 becomes 2, and the
			// header then reports 2 applicants.
			requirement.setIndex(0);
			int level = requirement.getLevel();
			requirement.setLevel(level - 1);
			requirement.setIndex(0);
			// Set so that finishWithResult sends the changed requirement back to the caller.
			hasApplied = true;
			reqStatusText.setText("[待应征]");
			detailsView.setVisibility(View.VISIBLE);
			middleButtonLayout.setEnabled(true);
			progressBar.setVisibility(View.GONE);					
			chattingLayout.setVisibility(View.VISIBLE);
			middleText.setText("我要应征");
			candidateInfoText.setVisibility(View.VISIBLE);
			candidateInfoText.setText(Html.fromHtml("目前已有" + "<font color=\""
					+ "#f97704" + "\">" + requirement.getLevel() + "</font>人应征，您还未应征!"));
			intendPriceLayout.setVisibility(View.GONE);
			intendPriceText.setText("");
			Toast.makeText(getApplicationContext(), R.string.operate_success,Toast.LENGTH_SHORT).show();
			return;
		case 7:
			// Re-enables the middle button that clickMiddleButton disabled before showing the
			// withdrawal dialog.
			middleButtonLayout.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), orderRepository.getMessage(), Toast.LENGTH_SHORT).show();
		default:
		}
	}

	/**
	 * Hands a loaded order to EvaluationService.replaceRequirement. It is package-private so that
	 * other classes in this package can call it.
	 */
	void cacheOrder(JobOrder order) {
		orderRepository.replaceRequirement(order);
	}

	private void fetchCandidates(String reqCode){	
		// Starts the first load. Its outcome reaches the activity as a dispatchState state.
		requestHelper.execute(new EmployeeWaitingCandidateDetailRunnable(this, reqCode));
	}
	
    private void readIntent()
    {
    	requirement=(DetailInfo) getIntent().getSerializableExtra("ReqOnLine");
    	if(requirement!=null) {
	    	reqGuid=requirement.getCode();
	    	
	    	// Index -1 leaves the status views as the layout defines them. Index 1 means the user
	    	// has already applied and index 0 means they have not; level holds the current
	    	// applicant count.
	    	if (requirement.getIndex() == -1) return;
	    	
	    	candidateInfoText.setVisibility(View.VISIBLE);
	    	
	    	if (requirement.getIndex() == 1) {
				reqStatusText.setText("[已应征]");
				detailsView.setVisibility(View.VISIBLE);
				intendPriceLayout.setVisibility(View.VISIBLE);
				middleText.setText("取消应征");
				candidateInfoText.setText(Html.fromHtml("目前已有" + "<font color=\""
						+ "#f97704" + "\">" + requirement.getLevel() + "</font>人应征，您需要等待雇主最后的选择!"));
	    	} else if (requirement.getIndex() == 0) {
				reqStatusText.setText("[待应征]");
				detailsView.setVisibility(View.VISIBLE);
				middleText.setText("我要应征");
				candidateInfoText.setText(Html.fromHtml("目前已有" + "<font color=\""
						+ "#f97704" + "\">" + requirement.getLevel() + "</font>人应征，您还未应征!"));
	    	}
    	}
    }
    
    private void bindOrder(JobOrder order) {
    	if (order != null) {
			middleButtonLayout.setVisibility(View.VISIBLE);
			chattingLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			middleContextLayout.setVisibility(View.VISIBLE);
			middleText.setVisibility(View.VISIBLE);
			
			// When the user has already applied, CandidateStatusLoader fetches their application,
			// and the price and coupon are filled later through state 4. Otherwise the coupon line
			// is set here.
			if (requirement.getIndex() == 1) { 
				loadCandidateDetails();
				} 
			else {
				// A positive comment count marks a used coupon, with getGoodCount as the amount
				// and getServiceDetail as its serial. For example, 10 and "A1" give
				// "-10元(序列号：A1)".
				if (order.getCommentCount() > 0) {
					couponText.setText("-" + order.getGoodCount() + "元("
							+ "序列号：" + order.getServiceDetail() + ")");
				} else {
					couponText.setText("该订单没有使用优惠券");
				}				
			}

			finalBitmap.display(this.photoView, order.getIndustry());
			workNameText.setText(order.getEmail());
			reqNumText.setText(order.getSalaryText());
			// The hours row appears only for the "日常保洁" work name when the attachment value is not
			// "0". For example, "3" shows "3小时".
			if ("日常保洁".equals(order.getEmail()) && !"0".equals(order.getAttachment())) {
				worksizeLayout.setVisibility(View.VISIBLE);
				restTimeText.setText(order.getAttachment()+"小时");
			} else {
				worksizeLayout.setVisibility(View.GONE);
			}

			releaseTimeText.setText(DateUtil.format(order.getStartTime(),
					16));
				
			List<Work> works;
			// The work name is found only for work guids outside the asset list. The unit found in
			// the loop becomes the unit of the price text.
			if("".equals(workBusiness.getWorkName(order.getPhone()))){
				works = workBusiness.loadWorksFromAssets(EmployeeWaitingCandidateActivity.this);
				for(int i=0;i<works.size();i++){
					if(order.getPhone().equals(works.get(i).getWorkGuid())){
						priceText = works.get(i).getUnit();
						break;
					}	
				}	
			}

			contactNameText.setText(order.getWorkPlace());

			String address = order.getAddress();
			if (!CommonUtils.isBlank(address)) {
				// Replaces every digit 0 to 9 with X so the full address is not shown. For
				// example, "Room 302" becomes "Room XXX". The order time is set only when an
				// address is present.
				for (int i = 0; i < 10; i++) {
					address = address.replace(i + "", "X");
				}
				addressText.setText(address);
				orderTimeText.setText(DateUtil.format(order.getCreateTime(),
						16));
			}

			List<SearchCriteria> experiences = order.getWorkExperiences();
			String serviceLable = "";

			// Joins the non-blank experience entries with newlines, with no newline after the last
			// entry. If the last entry is blank, the string ends in a newline, and the check below
			// removes it.
			for (int i = 0; i < experiences.size(); i++) {
				if (CommonUtils.isBlank(experiences.get(i).toString())) {
					continue;
				}
				if (i == experiences.size() - 1) {
					serviceLable += experiences.get(i).toString();
				} else {
					serviceLable +=experiences.get(i).toString()+"\n";
				}
				
			}

			// The requirements text is shown whenever serviceLable is not empty, and a trailing
			// newline is removed first. An empty label hides the requirements row instead.
			if (!"".equals(serviceLable)) {
				if ("\n".equals(serviceLable.substring(serviceLable
						.length() - 1))) {
					serviceLable = serviceLable.substring(0,
							serviceLable.length() - 1);
				}
				serviceAskText.setText(serviceLable);
				
			} else {
				askLayout.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(getApplicationContext(), "数据无效", Toast.LENGTH_SHORT)
					.show();
		}
    }
    
	private void reloadRequirement() {
		// Re-runs the requirement load through CandidateLoader. Its result again arrives as a
		// dispatchState state.
		requestHelper.execute(new CandidateLoader(this));
	}

    /**
     * Uses the same coupon rule as bindOrder. It is applied after the price is set, both through
     * state 4 and after a new application.
     */
    private void showCoupon(JobOrder order) {
		if (order.getCommentCount() > 0) {
			couponText.setText("-" + order.getGoodCount() + "元("
					+ "序列号：" + order.getServiceDetail() + ")");
		} else {
			couponText.setText("该订单没有使用优惠券");
		}		
	}
    
    private void loadCandidateDetails()
    {	
		requestHelper.execute(new CandidateStatusLoader
				(this));
    }
    
	private void showLoadError() {
		// A 404 error code shows the offline notice, whose refresh action reloads the requirement.
		// Any other error is shown as the repository message. Either way, the order number, action
		// button, chat entry and loading image are hidden.
		if (orderRepository.getErrorCode() == 404) {
			offlineNoticeStub.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(getApplicationContext(),
					orderRepository.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		reqNumText.setVisibility(View.GONE);
		middleText.setVisibility(View.GONE);
		chattingLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
    
    private void showCancelDialog(){

		// The custom layout is set only after show(), because the dialog's window content is
		// replaced once the dialog exists. The title and text views are then looked up inside that
		// window.
		AlertDialog cancelDialog = new AlertDialog.Builder(this).create();
		cancelDialog.show();
		Window cancelDialogWindow = cancelDialog.getWindow();
		cancelDialogWindow.setContentView(R.layout.dialog);
		cancelDialog.setCanceledOnTouchOutside(false);
		TextView dialogTitle = (TextView) cancelDialogWindow
				.findViewById(R.id.tv_dialog_title);
		TextView dialogContext = (TextView) cancelDialogWindow
				.findViewById(R.id.tv_dialog_context);
		dialogTitle.setText("提示");
		dialogContext.setText("      您确定要取消应征吗？         ");
		// A listener instance is attached to each of the dismiss, confirm and decline actions, and
		// each one holds this activity.
		cancelDialog.setOnDismissListener(new DismissEnableListener(this));		
		((Button) cancelDialogWindow.findViewById(R.id.btn_Y))
				.setOnClickListener(new ConfirmClickListener(this,
						cancelDialog));
		((Button) cancelDialogWindow.findViewById(R.id.btn_N))
				.setOnClickListener(new DialogCancelListener(this,
						cancelDialog));
	}
    
	private void finishWithResult() {
		// Result code 100 takes priority and carries no data. Otherwise the requirement is
		// returned with RESULT_OK only when hasApplied is set. If neither holds, no result is set.
		if (resultCode == 100) {
			setResult(resultCode);
		} else if (hasApplied) {
			Intent data = new Intent();
			data.putExtra("ReqOnLine", requirement);
			setResult(RESULT_OK, data);
		}
	}

	public void cancel(View view)
    {	
    	finishWithResult();
    	finish();
    }
    
    public void chatting(View view)
    {
    	// These locals shadow the userGuid and reqGuid fields. Here the guid is the other party's
    	// region value from the order, not the current user.
    	String userGuid = null;
    	String annear = null;
    	String userName = null;
    	String userRealName = null;
    	String image  = null;
    	
    	if(primaryOrder != null){
    		userGuid = primaryOrder.getRegion();
    		userRealName = primaryOrder.getJobTitle();
    		userName = primaryOrder.getCompanyName();
    		image = primaryOrder.getIndustry();
    		annear = primaryOrder.getSummary();
    	} else if(secondaryOrder != null){
    		userGuid = secondaryOrder.getRegion();
    		userRealName = secondaryOrder.getJobTitle();
    		userName = secondaryOrder.getCompanyName();
    		image = secondaryOrder.getIndustry();
    		annear = secondaryOrder.getSummary();
    	}
    	
    	String reqGuid = this.reqGuid;
    	
    	// Chat opens only when both a guid and a name were found in one of the orders, so it does
    	// nothing before either order has loaded.
    	if(CommonUtils.isBlank(userGuid) || CommonUtils.isBlank(userName)) return;
    	
    	Intent intent=new Intent(this, MessagePrivateActivity.class);
    	intent.putExtra("guid", userGuid);
    	intent.putExtra("rname", userRealName);
    	intent.putExtra("reqGuid", reqGuid);
		intent.putExtra("name", userName);
		intent.putExtra("type", 1);
		intent.putExtra("image", image);
		intent.putExtra("annear", annear);
		Log.i("myLady", "userName:"+userName);
		Log.i("myLady", "userRealName:"+userRealName);
		Log.i("myLady", "image:"+image);
		startActivity(intent);
    }
    
	public void clickMiddleButton(View view) {
		// With index 0, the application form opens for a result handled in onActivityResult. With
		// index 1, the button is disabled against repeated taps until state 6 or 7 enables it
		// again, and the withdrawal dialog is shown.
		if (requirement.getIndex() == 0) {
			Intent intent = new Intent(getApplicationContext(), ServiceCandidateActivity.class);
			intent.putExtra("requirementGuid", reqGuid);
			intent.putExtra("userGuid", userGuid);
			if (primaryOrder != null) {
				intent.putExtra("workGuid", primaryOrder.getPhone());
				intent.putExtra("workName", primaryOrder.getEmail());
			}else if(secondaryOrder != null){
				intent.putExtra("workGuid", secondaryOrder.getPhone());
				intent.putExtra("workName", secondaryOrder.getEmail());
			}
			startActivityForResult(intent, requestCode);
			middleButtonLayout.setEnabled(true);
		}
		if (requirement.getIndex() == 1) {
			middleButtonLayout.setEnabled(false);
			showCancelDialog();
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode1, int resultCode1, Intent data) {
		// Only a RESULT_OK reply to this activity's own request is handled. The "close" extra
		// defaults to 0.
		if( (requestCode1 == requestCode) && (resultCode1 == RESULT_OK) ) {
			
			// With close 0, the user applied and stays on this screen, and the applicant count
			// rises by one: for example, 3 becomes 4. The index becomes 1 and the rating 6, and
			// the price is shown as the returned "candidate_price" plus the unit.
			if (data.getIntExtra("close", 0) == 0) {
				reqStatusText.setText("[已应征]");
				int level=requirement.getLevel();
				requirement.setLevel(level+1);
				candidateInfoText.setText(Html.fromHtml("目前已有"+"<font color=\""+"#f97704"+"\">"+requirement.getLevel()+"</font>人应征，您需要等待雇主最后的选择!"));
				middleText.setText("取消应征");
				requirement.setRating(6);
				requirement.setIndex(1);
				String price=data.getStringExtra("candidate_price");
				
				hasApplied = true;
				
				intendPriceLayout.setVisibility(View.VISIBLE);
				if (CommonUtils.isBlank(priceText)) {
					if (secondaryOrder != null) {
						priceText=workBusiness.getWorkName(secondaryOrder.getPhone());
					}else if(primaryOrder!=null){
						priceText=workBusiness.getWorkName(primaryOrder.getPhone());
					}
				}
				intendPriceText.setText(price+"元/"+priceText);
				
				if (secondaryOrder != null) {
					showCoupon(secondaryOrder);
				}else if(primaryOrder!=null){
					showCoupon(primaryOrder);
				}
				
				
			}else if ((data.getIntExtra("close", 0) == 1)){
				Intent intent = new Intent();
				requirement.setRating(6);
				requirement.setIndex(1);
				intent.putExtra("ReqOnLine",requirement);
				setResult(RESULT_OK, intent);
				hasApplied = true;
				finishWithResult();
				finish();
			}
		}
	}   

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_employee_waiting_candidate);    
        initViews();
        readIntent();
        // reqGuid is null when the intent carried no "ReqOnLine" extra. In that case the loader is
        // still started with null.
        fetchCandidates(reqGuid);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases the loading image view's resources when the activity is destroyed.
    	loadingView.release();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// To handle the 'Back' button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the same result as the cancel button before the activity finishes.
			finishWithResult();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
    public void refresh(View view)
    {
		// Hides the offline notice and shows the loading image again before retrying the load.
		offlineNoticeStub.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		reloadRequirement();
    }
}
