/*
 * Shows the outcome of a paid order. onCreate binds the views, builds the stores and an adapter
 * over the shared requirementData list, then refreshRequirement shows a loading animation and
 * queues LoadOrderTask on the shared thread pool. showStatus applies a status code to the screen:
 * 5 fills the header from the first map in requirementData, decides what the single action button
 * does (evaluate, share or hidden) and lists the remaining maps. 6 shows a notification panel
 * instead, 8 broadcasts a list refresh and returns to MainActivity, and 9 reports a failed
 * cancellation. toCancel depends on requirementInfo, which only status 5 sets, and toEva and
 * onActivityResult share request code 7.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.requirement.EvaluateCandidateActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.ConfigRepository;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.CallDialog;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.PayRequestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayZysuccessActivity extends  GestureActivity{
		/**
		 * Raw list of maps, the same instance listAdapter holds. Index 0 must be the order header
		 * when status 5 is shown, and every later entry is a listed row.
		 */
		List requirementData;
		private  TextView serviceEvalText;
	    private  TextView cancelText;
	    private  TextView paidAmountText;
	    private  TextView couponText;
	    private  TextView stageText;
	    private  TextView actionButton;
	    private  RelativeLayout successButtonLayout;
	    private  LinearLayout notificationLayout;
	    private  ListView requirementList;
	    private   LinearLayout loadingLayout;
	    private  ImageView loadingView;
	    private  AnimationDrawable loadingAnimation;
	    private PayRequestAdapter listAdapter;
	    /**
	     * Header map captured by status 5. Until then it is the empty HashMap from onCreate, so
	     * toCancel's get("requirementStage") returns null.
	     */
	    private  Map requirementInfo;
	    /**
	     * Placeholder from onCreate that loadCurrentUser replaces; toEva sends its customer name
	     * as the user guid.
	     */
	    OrderRecord currentUser;
	    ConfigRepository localUserStore;              

	    private UserRepository userStore;
	    EvaluationService settingsStore;
	   
	    PayZysuccessHandler statusHandler=new PayZysuccessHandler(this);

	    private void loadCurrentUser() {
	        currentUser = userStore.getCurrentUser();
	    }
	    
	    /**
	     * The spinner is shown and started before the load is queued, so it covers the whole
	     * fetch; statuses 5 and 6 hide it and stop the animation.
	     */
	    public void refreshRequirement(){
	        loadingLayout.setVisibility(View.VISIBLE);
	        loadingAnimation.start();
	        ThreadPoolManager.getInstance().execute(new LoadOrderTask(this));
	    }

	    /**
	     * Maps a status code to screen state; codes other than 5, 6, 8 and 9 change nothing.
	     */
	    public void showStatus(int status) {
	        switch (status) {
	            case 5: {
	                // Index 0 is read without a size check, so status 5 needs at least the header
	                // entry; an empty list throws IndexOutOfBoundsException here.
	                requirementInfo = (Map) requirementData.get(0);
	                requirementList.setVisibility(View.VISIBLE);
	                successButtonLayout.setVisibility(View.VISIBLE);
	                serviceEvalText.setVisibility(View.VISIBLE);
	                cancelText.setVisibility(View.VISIBLE);
	                notificationLayout.setVisibility(View.GONE);
	                loadingLayout.setVisibility(View.GONE);
	                loadingAnimation.stop();
	                // requirementStage is parsed through toString, so a non-numeric value throws
	                // NumberFormatException. Stage 5 or any unlisted value leaves stageText as it
	                // was, and stages 8 and 9 share one text.
	                switch (Integer.parseInt(((Map) requirementData.get(0)).get("requirementStage")
	                        .toString())) {
	                    case 0:
	                        stageText.setText("待应征");
	                        break;
	                    case 1:
	                        stageText.setText("订单已生成，等待确认...");
	                        break;
	                    case 2:
	                        stageText.setText("已确认，等待服务...");
	                        break;
	                    case 3:
	                        stageText.setText("服务完成");
	                        break;
	                    case 4:
	                        stageText.setText("交易关闭");
	                        break;
	                    case 6:
	                        stageText.setText("有商户应征");
	                        break;
	                    case 7:
	                        stageText.setText("待派工");
	                        break;
	                    case 8:
	                        stageText.setText("已支付，等待确认...");
	                        break;
	                    case 9:
	                        stageText.setText("已支付，等待确认...");
	                        break;
	                    case 10:
	                        stageText.setText("订单已生成，等待支付...");
	                        break;
	                }
	                // Both amounts are shown as stored: for example, couponCutPrice 10 and
	                // dealMoney 90 give "优惠券10元 实付90元". A missing key makes toString throw.
	                couponText.setText(
	                        "优惠券" + ((Map) requirementData.get(0)).get("couponCutPrice").toString() + "元 "
	                                + "实付" + ((Map) requirementData.get(0)).get("dealMoney").toString() + "元");
	                paidAmountText.setText("您已成功支付" + ((Map) requirementData.get(0)).get("amountMoney").toString() + "元");

	                // The "type" extra defaults to -1, so only a caller passing 1 gets the
	                // evaluate button unconditionally, with the cancel link hidden.
	                if (getIntent().getIntExtra("type", -1)==1) {
	                    showEvaluateButton();
	                    cancelText.setVisibility(View.GONE);
	                } else {

	                    // For stage 2 the button depends on DateUtil.isBefore(start time, nowTime
	                    // from the header): false hides it and true offers evaluation.
	                    if (Integer.parseInt(((Map) requirementData.get(0)).get("requirementStage").toString()) == 2) {
	                        if (!DateUtil.isBefore(
	                                ((Map) requirementData.get(0)).get("requirementStartTime").toString(),
	                                ((Map) requirementData.get(0)).get("nowTime").toString())) {
	                            actionButton.setVisibility(View.GONE);

	                        } else {
	                            showEvaluateButton();
	                        }
	                    } else if (Integer.parseInt(((Map) requirementData.get(0)).get("requirementStage")
	                            .toString()) == 9|| Integer.parseInt(((Map) requirementData.get(0)).get("requirementStage")
	                            .toString()) == 8) {
	                    	// Stages 8 and 9 hide the button. Any stage other than 2, 3, 8 and 9
	                    	// leaves the button as the layout or an earlier call set it.
	                    	actionButton.setVisibility(View.GONE);
	                    } else if ((Integer.parseInt(((Map) requirementData.get(0)).get("requirementStage")
	                            .toString())) == 3) {
	                        showEvaluateButton();
	                    }
	                    cancelText.setVisibility(View.VISIBLE);
	                }
	                // This runs after the stage logic and writes the same actionButton, so when
	                // isEvaluate is "0" the share button replaces any evaluate button chosen
	                // above.
	                if(((Map) requirementData.get(0)).get("isEvaluate").toString().equals("0")){
	                	showShareButton();
	                }
	                
	                // The first entry is the order header; the rest are listed
	                if (!requirementData.isEmpty()) {
	                    // After the removal, index 0 is the first listed row, so the list must be
	                    // reloaded with a header before another status 5.
	                    requirementData.remove(0);
	                    listAdapter.notifyDataSetChanged();
	                    listAdapter.setItems(requirementData);
	                }

	                break;
	            }
	            // The load returned no content: the order views are hidden and the notification
	            // panel is shown, and refresh hides the panel again and reloads.
	            case 6: {
	                requirementList.setVisibility(View.GONE);
	                successButtonLayout.setVisibility(View.GONE);
	                serviceEvalText.setVisibility(View.GONE);
	                cancelText.setVisibility(View.GONE);
	                notificationLayout.setVisibility(View.VISIBLE);
	                loadingLayout.setVisibility(View.GONE);
	                loadingAnimation.stop();
	                break;
	            }
	            // The order is cancelled: the "UpdateAndRefreshListView" broadcast lets receivers
	            // refresh, then MainActivity opens with notify 0 and this screen closes.
	            case 8: {
	                Intent broadcast = new Intent();
	                broadcast.setAction("UpdateAndRefreshListView");
	                sendBroadcast(broadcast);

	                Toast toast = Toast.makeText(
	                        getApplicationContext(),
	                        "订单已取消，客服会尽快联系您！",
	                        Toast.LENGTH_SHORT);
	                toast.setGravity(Gravity.CENTER, 0, 0);
	                toast.show();
	                Intent intent1 = new Intent();
	                intent1.putExtra("notify",0);		
	                intent1.setClass(getApplicationContext(),MainActivity.class);
	               
	                startActivity(intent1);
	                finish();
	                break;
	            }
	            case 9:
	                ToastUtil.show(getApplicationContext(), "订单取消失败，请稍后再试！");
	                break;
	            default:
	                break;
	        }
	    }

	    /**
	     * Evaluate and share both reuse actionButton, and each replaces the text and click
	     * listener the other set.
	     */
	    public void showEvaluateButton(){
	        actionButton.setVisibility(View.VISIBLE);
	        actionButton.setText("评价本次服务");
	        actionButton.setOnClickListener(new EvaluateClickListener(this));
	    }

	    public void showShareButton(){
	        actionButton.setVisibility(View.VISIBLE);
	        actionButton.setText("分享");
	        actionButton.setOnClickListener(new ShareClickListener(this));
	    }

	    /**
	     * Result code 5 is the same one the back and home keys set in onKeyDown.
	     */
	    public void cancel(View view){
	        setResult(5);
	        finish();
	    }
		/**
		 * Queues CloseRequestTask on the shared pool, off the UI thread.
		 */
		public void reload(){
			ThreadPoolManager.getInstance().execute(new CloseRequestTask(this));
		}

		
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // 7 is the request code toEva starts the rating screen with; after a successful rating
	        // the button becomes the share button.
	        if (requestCode == 7 && resultCode==RESULT_OK) {
	            showShareButton();
	        }
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_pay_success_test);
	        notificationLayout=(LinearLayout)findViewById(R.id.llay_notification);
	        successButtonLayout=(RelativeLayout)findViewById(R.id.pay_success_btn);
	        serviceEvalText=(TextView)findViewById(R.id.service_pjt);
	        cancelText=(TextView)findViewById(R.id.cancel_txt);
	        paidAmountText=(TextView)findViewById(R.id.money_payed);
	        couponText=(TextView)findViewById(R.id.user_conpon);
	        stageText=(TextView)findViewById(R.id.requirement_stage);
	        actionButton=(TextView)findViewById(R.id.yes_payed_btn);
	        requirementList=(ListView)findViewById(R.id.req_poject_list);
	        loadingLayout=(LinearLayout)findViewById(R.id.loading);
	        loadingView=(ImageView)findViewById(R.id.firstLoadView);
	        // The cast needs the layout's firstLoadView drawable to be an AnimationDrawable;
	        // otherwise onCreate throws ClassCastException.
	        loadingAnimation=(AnimationDrawable)loadingView.getDrawable();

	        localUserStore=new ConfigRepository(getApplicationContext());
	        userStore=new UserRepository(getApplicationContext());
	        settingsStore=new EvaluationService(getApplicationContext());
	        requirementData=new ArrayList();
	        requirementInfo=new HashMap();
	        currentUser=new OrderRecord();
	        
	        // The adapter gets the same list instance as requirementData, so changes made in
	        // status 5 are seen through both references.
	        listAdapter =new PayRequestAdapter(getApplicationContext(),requirementData);
	        requirementList.setAdapter(listAdapter);
	        // refreshRequirement uses loadingLayout and loadingAnimation, so it has to come after
	        // the view lookups above.
	        refreshRequirement();
	        loadCurrentUser();
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      
	    	// Back or home finishes with result 5, and the event is still passed to the
	    	// superclass, whose answer is returned.
	    	if (keyCode == KeyEvent.KEYCODE_BACK ||keyCode == KeyEvent.KEYCODE_HOME) { 
				this.setResult(5);
				this.finish();
	    	}
			return super.onKeyDown(keyCode, event);
		}
	    @Override
	    protected void onResume() {
			super.onResume();


	    }
		/**
		 * Hides the notification panel shown by status 6 before reloading.
		 */
		public void refresh(View v){
			notificationLayout.setVisibility(View.GONE);
			refreshRequirement();
		}
		public void showShare(View view){
			SharePopup sharePopup = new SharePopup(this);
			UserRepository ur = new UserRepository(this);
			OrderRecord user = ur.getCurrentUser();
			
			// With a non-blank user tag the share text also carries it as an invite code;
			// otherwise only the base text and download line are used.
			if(user!=null&&!CommonUtils.isBlank(user.getTag())){
				sharePopup.setShareText(getResources().getString(R.string.share_txt_four) + "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.app-download.example。");			
			}else{
				sharePopup.setShareText(getResources().getString(R.string.share_txt_four)+"下载手机客户端直接预约：http://www.app-download.example。");

			}
			PopupWindow popup = sharePopup.getPopupWindow();
			
	    	// Both branches dim the activity window to alpha 0.5, and the popup comes from the
	    	// SharePopup built in this same call.
	    	if(popup.isShowing()){
		    	WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
	         	popup.dismiss();
	         	
	    	}else{
	    		WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
	    		popup.showAtLocation(view,Gravity.BOTTOM,0,0);

	    	}
		}
		/**
		 * requirementInfo must come from an earlier status 5; before that its stage is null and
		 * toString throws NullPointerException.
		 */
		public void toCancel(View v){
			 // Stages 2 and 3 cannot be cancelled in the app; offer a call instead
			 if(Integer.parseInt(requirementInfo.get("requirementStage").toString())!=2&&
					 Integer.parseInt(requirementInfo.get("requirementStage").toString())!=3){
				 // Asks for confirmation in a custom dialog layout. Touches outside do not dismiss
				 // it, and both button listeners receive the dialog.
				 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.dialog);
					alertDialog.setCanceledOnTouchOutside(false);
					TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
					TextView tv_context = (TextView) window
							.findViewById(R.id.tv_dialog_context);
					tv_title.setText("提示");
					tv_context.setText("      您确定要取消订单吗？         ");
					Button yes = (Button) window.findViewById(R.id.btn_Y);
					yes.setOnClickListener(new ConfirmYesListener(this,alertDialog));
					Button no = (Button) window.findViewById(R.id.btn_N);
					no.setOnClickListener(new DialogCancelListener(this,alertDialog));

			 }else{
					CallDialog.showCallDialog(this);
			 }
		


		}
			
		/**
		 * Opens the rating screen with request code 7. The intent's "guid" extra is the
		 * requirement guid and currentUser's customer name is the user guid, so loadCurrentUser
		 * must already have run.
		 */
		public void toEva(View v){
			Intent ratingIntent = new Intent();
        	ratingIntent.putExtra("requirementGuid",getIntent().getStringExtra("guid"));
        	ratingIntent.putExtra("evaluateStatus", 0);
        	ratingIntent.putExtra("userGuid",currentUser.getCustomerName());
        	ratingIntent.putExtra("pendingGuid", "");
        	ratingIntent.setClass(getApplicationContext(), EvaluateCandidateActivity.class);
        	this.startActivityForResult(ratingIntent, 7);
		}
}
