/*
 * Shows one service product and lets the user book or share it. onCreate creates the API object,
 * puts the views in their loading state, reads the guid and hands a detail loader to the shared
 * thread pool. When a load finishes, showDetail fills the texts and image banner from serviceInfo,
 * starts a second loader for evaluations and builds the share text; showNetError shows the error
 * view instead. Evaluation results are shown by success or showEvaluateError. The share text is
 * rebuilt on resume and passed on by toNext and toShare; booking needs a logged-in user whose
 * getRetryCount is not 0.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.requirement.DeepCleanEvaluteActivity;
import com.brinero.jiawu.activity.requirement.ReleaseDeepCleanActivity;
import com.brinero.jiawu.activity.requirement.ReqKindListActivity;
import com.brinero.jiawu.activity.requirement.ReqKindListMulActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.dto.member.MemberOrder;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.AutoScrollBanner;
import com.brinero.jiawu.overall.view.MyListView;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceDisplayActivity extends GestureActivity {

	private TextView workNameText, contentText, shortDetailText, priceText,
			priceUnitText, districtText, scheduleText;

	/**
	 * Read from the intent extra guid and forwarded as workGuid when booking.
	 */
	String guid;

	/**
	 * Null until a detail load succeeds; showDetail, buildShareText, showEvaluate and toNext all
	 * read it without a null check.
	 */
	MemberOrder serviceInfo;

	private View netErrorView;

	private View loadingView;

	com.brinero.jiawu.data.work.OrderService displayApi;

	private ScrollView mainScroll;

	private LinearLayout mainLayout;

	private AutoScrollBanner bitmapView;

	private TextView titleText;

	private View evaluateLoadingView;

	/**
	 * Its error code decides how showEvaluateError reacts.
	 */
	com.brinero.jiawu.data.work.OrderService evaluateApi;

	private TextView noEvaluationText;

	private MyListView evaluateList;

	private EvaluateAdapter evaluateAdapter;

	private RelativeLayout evaluateContainer;

	/**
	 * success hands this same raw list to a new EvaluateAdapter, and its size decides whether the
	 * more-evaluations container shows.
	 */
	List evaluations = new ArrayList();

	Handler handler = new ServiceDisplayHandler(this);

	private RelativeLayout evaluationLayout;

	private RelativeLayout titleRightLayout;

	private ImageView loadImage;

	private AnimationDrawable loadAnimation;

	// 分享的文字
	private String shareText = "";

	/**
	 * Joins the product name and description into the share text; a logged-in user with a
	 * non-blank tag gets that tag added as the invite code. serviceInfo must be set before this
	 * runs.
	 */
	private void buildShareText() {

		// 从本地获取当前用户
		UserRepository repository = new UserRepository(this);
		OrderRecord user = repository.getCurrentUser();

		if (user == null || CommonUtils.isBlank(user.getTag())) {
			shareText = "" + "我觉得星辰保洁的" + this.serviceInfo.getProductName() + "很不错，大家可以体验一下呦 ！" + this.serviceInfo.getProductName()
					+ "：" + this.serviceInfo.getProductDesc() + "。下载手机客户端直接预约：http://download.example。";
		} else {
			shareText = "" + "我觉得星辰保洁的" + this.serviceInfo.getProductName() + "很不错，大家可以体验一下呦 ！" + this.serviceInfo.getProductName()
					+ "：" + this.serviceInfo.getProductDesc() + "。我的邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://download.example。";
		}

	}

	private void readGuid() {
		Intent intent = getIntent();
		// guid is null if the extra is missing; it is read only after initViews, but before the
		// load starts.
		guid = intent.getStringExtra("guid");
	}

	private void loadDetail() {
		ThreadPoolManager.getInstance().execute(new ServiceDisplayLoader(this));
	}

	/**
	 * Puts the screen in its loading state: the loading view is visible with its animation
	 * running, the error view and main scroll are hidden, and the title-right actions stay hidden
	 * until showDetail. The banner is created here but added to the layout only in showDetail.
	 */
	private void initViews() {
		workNameText = (TextView) this
				.findViewById(R.id.tv_display_work_name);
		contentText = (TextView) this.findViewById(R.id.tv_content);
		shortDetailText = (TextView) this
				.findViewById(R.id.tv_dispay_short_detail);
		priceText = (TextView) this.findViewById(R.id.tv_dispay_price);
		priceUnitText = (TextView) this.findViewById(R.id.tv_dispay_price_unit);
		districtText = (TextView) this.findViewById(R.id.tv_distdistrict);
		scheduleText = (TextView) this.findViewById(R.id.tv_schedule);

		netErrorView = this.findViewById(R.id.net_eorro);

		loadingView = this.findViewById(R.id.loading);

		mainScroll = (ScrollView) this.findViewById(R.id.scr_main);

		mainLayout = (LinearLayout) this.findViewById(R.id.lly_main);

		titleText = (TextView) this.findViewById(R.id.tv_t);
		loadingView.setVisibility(View.VISIBLE);
		loadImage = (ImageView) this.findViewById(R.id.load_img);
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
		netErrorView.setVisibility(View.GONE);
		mainScroll.setVisibility(View.GONE);

		bitmapView = new AutoScrollBanner(this);

		evaluateApi = new com.brinero.jiawu.data.work.OrderService(this);

		evaluateLoadingView = this.findViewById(R.id.view_loading);

		noEvaluationText = (TextView) this.findViewById(R.id.tv_noevaluation);
		evaluateList = (MyListView) this.findViewById(R.id.evaluate_LV);
		
		evaluateContainer = (RelativeLayout) findViewById(R.id.rv_eva);

		evaluationLayout = (RelativeLayout) findViewById(R.id.rv_evaluation);

		titleRightLayout = (RelativeLayout) findViewById(R.id.title_right);
		titleRightLayout.setVisibility(View.GONE);

	}

	/**
	 * Stops the loading animation and swaps in the error view, whose refresh action leads back to
	 * loading.
	 */
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		netErrorView.setVisibility(View.VISIBLE);
		mainScroll.setVisibility(View.GONE);
	}

	public void showDetail() {
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		netErrorView.setVisibility(View.GONE);
		mainScroll.setVisibility(View.VISIBLE);
		titleRightLayout.setVisibility(View.VISIBLE);

		titleText.setText(serviceInfo.getProductName());
		workNameText.setText(serviceInfo.getProductTitle());
		districtText.setText(serviceInfo.getProductDistrict());
		scheduleText.setText(serviceInfo.getProductScheduleTime());
		contentText.setText(serviceInfo.getProductServerContent());
		shortDetailText.setText(serviceInfo.getProductDesc());

		// The price gets a yuan sign in front, so a price of 80 shows as ￥80, and the unit goes in
		// its own view.
		priceText.setText("￥" + serviceInfo.getProductPrice());
		priceUnitText.setText(serviceInfo.getProductPriceUnit());
		// 广告图
		Bitmap[] bitmaps = new Bitmap[serviceInfo.getImages().size()];
		
		// Every entry of getImages is cast to Bitmap and copied in order; three images give a
		// three-slot array.
		for (int i = 0; i < serviceInfo.getImages().size(); i++) {
			bitmaps[i] = (Bitmap) serviceInfo.getImages().get(i);
		}

		bitmapView.setBitmaps(bitmaps);
		// Index 0 puts the banner above the rest of the main layout.
		mainLayout.addView(bitmapView, 0);

		// Evaluations start loading only after the detail has been shown.
		loadEvaluations();

		// 创建好分享的字段
		buildShareText();
	}

	public void loadEvaluations() {
		evaluateLoadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(
				new ServiceDisplayListLoader(this));
	}

	public void cancel(View view) {
		finish();
	}

	public void showEvaluateError() {
		evaluateLoadingView.setVisibility(View.GONE);
		// The more-evaluations container is hidden in both cases, which also makes showEvaluate do
		// nothing.
		evaluateContainer.setVisibility(View.GONE);
		int errorCode = evaluateApi.getErrorCode();
		// Code 203 means no evaluations: the "no evaluation" text shows and the section stays. Any
		// other code hides the whole section and toasts the message.
		if (errorCode == 203) {
			noEvaluationText.setVisibility(View.VISIBLE);
		} else {
			evaluationLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),
					"" + evaluateApi.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_display);

		displayApi = new com.brinero.jiawu.data.work.OrderService(this);

		initViews();

		readGuid();

		loadDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The current user, and with it the invite code, is read again on each resume; nothing
		// happens until serviceInfo has loaded.
		if (serviceInfo != null) {
			// 创建好分享的字段
			buildShareText();
		}
	}

	/**
	 * Restores the loading state set up by initViews, then reloads the detail.
	 */
	public void refresh(View view) {
		loadingView.setVisibility(View.VISIBLE);
		loadAnimation.start();
		netErrorView.setVisibility(View.GONE);
		mainScroll.setVisibility(View.GONE);
		loadDetail();
	}

	public void showEvaluate(View view) {
		// Opens the full evaluation page only while the more-evaluations container is visible,
		// passing serviceInfo's order id as guid.
		if (evaluateContainer.isShown()) {
			Intent intent = new Intent(this, DeepCleanEvaluteActivity.class);
			intent.putExtra("guid", serviceInfo.getOrderId());
			startActivity(intent);
		}
	}

	public void success() {
		// Scrolls back to the top and builds a fresh adapter over evaluations on each call.
		mainScroll.smoothScrollTo(0, 0);
		evaluateLoadingView.setVisibility(View.GONE);
		noEvaluationText.setVisibility(View.GONE);
		 evaluateAdapter = new EvaluateAdapter(this, this.evaluations,
		 R.layout.history_evaluate);
		 evaluateList.setAdapter(evaluateAdapter);
		 
		// The container shows only when exactly five evaluations are present; any other count,
		// such as 3, hides it.
		if (evaluations.size()==5) {
			evaluateContainer.setVisibility(View.VISIBLE);
		}else {
			evaluateContainer.setVisibility(View.GONE);
		}
		 

	}

	public void toNext(View view) {

		// 判断当前用户是否登录
		UserRepository repository = new UserRepository(this);
		OrderRecord me = repository.getCurrentUser();
		// No user opens the login page; a user whose getRetryCount is 0 gets a toast and no
		// booking page.
		if (me == null) {
			// 跳转到登陆的界面
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else if (me.getRetryCount() == 0) {
			//商家用户
			ToastUtil.show(this, "服务商用户不可以预约~");
		} else {
			Intent intent = new Intent();
			
			// Status 1 opens ReqKindListMulActivity, status 3 opens ReleaseDeepCleanActivity with
			// the single payment wrapped in a one-element list, and any other status opens
			// ReqKindListActivity.
			if(serviceInfo.getStatus()==1){
				intent.setClass(this, ReqKindListMulActivity.class);
			}else if (serviceInfo.getStatus()==3) {
				intent.setClass(this, ReleaseDeepCleanActivity.class);
				List<MemberPayment> priceList = new ArrayList<MemberPayment>();
				priceList.add(serviceInfo.getPayment());
				// The cast to ArrayList lets putExtra store the list as a Serializable.
				intent.putExtra("productPriceList", (ArrayList) priceList);
			}else {
				intent.setClass(this, ReqKindListActivity.class);
			}
			intent.putExtra("workGuid", guid);
			intent.putExtra("workName", serviceInfo.getProductName());
			intent.putExtra("shareString", shareText);
			// All three booking pages start with request code 3 and get the same guid, product
			// name and share text.
			ServiceDisplayActivity.this.startActivityForResult(intent, 3);
		}
	}

	/**
	 * Builds a new SharePopup with the current share text on each call; both branches set the
	 * window alpha to 0.5 before dismissing or showing the popup, which opens at the bottom of the
	 * clicked view.
	 */
	public void toShare(View view) {
		SharePopup share = new SharePopup(this);
		share.setShareText(shareText);
		PopupWindow popupWindow = share.getPopupWindow();
		if (popupWindow.isShowing()) {
			WindowManager.LayoutParams params = ServiceDisplayActivity.this.getWindow()
					.getAttributes();
			params.alpha = 0.5f;
			ServiceDisplayActivity.this.getWindow().setAttributes(params);
			popupWindow.dismiss();
		} else {
			WindowManager.LayoutParams params = ServiceDisplayActivity.this.getWindow()
					.getAttributes();
			params.alpha = 0.5f;
			ServiceDisplayActivity.this.getWindow().setAttributes(params);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

}
