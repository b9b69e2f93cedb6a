/*
 * Loads one service's details off the UI thread, then embeds a child activity that shows them.
 * onCreate runs initData to read the intent extras and find the views, records the current user's
 * type, and calls loadData. loadData shows the loading image and hands a loader to the shared
 * thread pool; the outcome comes back as an int code to handleResult. On success, handleResult
 * picks a company or employee child activity by the detail's type, forwards the extras and the
 * loaded detail, and adds the child's window to the container layout. On a 404 the notice view
 * offers refresh, which hides it and loads again.
 */
package com.brinero.jiawu.activity.service;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 服务详细的父类activity
 * */
public class ServiceDetailsActivity extends ActivityGroup {

	/**
	 * Holds the embedded child window; handleResult clears it before adding a new one, so a later
	 * load replaces the page instead of stacking it.
	 */
	private RelativeLayout containerLayout = null;
	/**
	 * Shown only when the load fails with error code 404; refresh hides it again.
	 */
	private View noticeView;
	private ThreadPoolManager dataHelper;
	private AnimationDrawable loadAnimation;
	/**
	 * This instance's loading view; loadData shows it through this field.
	 */
	ImageView loadingImage;
	com.brinero.jiawu.data.work.OrderService detailApi;
	com.brinero.jiawu.dto.member.MemberRecord  serviceDetail;
	private String couponWorks;// 从优惠券详细传递过来的参数
	private CachedItem coupon;// 判断是否是从优惠券列表点击过来的
	Handler handler = new ServiceDetailsHandler(this); // 本地handler
	/**
	 * Stays -1 when no user is logged in; handleResult forwards it as myuserType only when it is 0
	 * or more.
	 */
	private int userType = -1;// 判断是否为商家的用户
	private int goType = 0;

	private int mode;// 作为flag传给子页面
	/**
	 * 服务的guid
	 * */
	String serviceGuid;
	private String workGuid = null;// 可为null
	private String selectedWorkName = null;
	
	private void loadData() {
		// The loader runs on the pool, and its result reaches
		// handleResult through the handler.
		loadingImage.setVisibility(View.VISIBLE);
		dataHelper.execute(new ServiceDetailsLoader(this));
		
	}

	/**
	 * 功能：初始化数据
	 * */
	private void initData() {
		dataHelper = ThreadPoolManager.getInstance();
		Intent intent = getIntent();
		serviceGuid = intent.getStringExtra("guid");
		// goType defaults to 0 and is forwarded only to the company page opened without a coupon.
		goType = intent.getIntExtra("goType", 0);

		coupon = (CachedItem) intent.getSerializableExtra("coupon");
		couponWorks = intent.getStringExtra("couponWorks");

		mode = intent.getIntExtra("mode", 0);
		// Both extras must be present; if only one is, neither is kept and neither is forwarded.
		if (intent.hasExtra("workGuid") && intent.hasExtra("selectedWorkName")) {
			workGuid = intent.getStringExtra("workGuid");
			selectedWorkName = intent.getStringExtra("selectedWorkName");
		}
		

		
		containerLayout = (RelativeLayout) findViewById(R.id.activity_employee_detail);
		noticeView = findViewById(R.id.llay_notification);
		loadingImage = (ImageView) findViewById(R.id.include_loading);
		// The loading image's drawable must be an AnimationDrawable or this cast throws; these
		// lookups need setContentView to have run first, as onCreate does.
		loadAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadAnimation.start();
		detailApi = new com.brinero.jiawu.data.work.OrderService(this);
	}

	/**
	 * 完成加载后，准备跳转至公司详细或者employee详细
	 * 1.类型为0,跳转到公司页面
	 * 2.类型为1或2,跳转到相同的employee界面
	 * */
	public void handleResult(int msg) {
		// Code 0 reports a failed load from detailApi and code 1 a loaded serviceDetail, which
		// must be set by then because case 1 reads it; any other code does nothing.
		switch (msg) {
		case 0:
			// A 404 shows the notice view with its refresh action; any other error only toasts the
			// API message and leaves the screen as it is.
			if (detailApi.getErrorCode() == 404) {
				noticeView.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(this.getApplicationContext(), detailApi.getMessage());
			}
			break;
		case 1:
			// A detail whose serves list is null or empty ends the activity after the toast, and
			// no page is embedded.
			if (serviceDetail.getUserServes()==null || serviceDetail.getUserServes().size()==0) {// 如果该账户没有任何职位则，提示

				ToastUtil.show(ServiceDetailsActivity.this,"该用户没有职位信息，无法查看~");
				finish();
			} else {
				// 跳转到相应的layout界面
				containerLayout.removeAllViews();
				Intent intent;
				// Type 0 gets the company page, while types 1 and 2 get the same employee page;
				// any other type leaves the just-cleared container empty.
				if (serviceDetail.getType() == 0) {
					// 服务公司 当前的coupon不为空说明是从优惠券列表跳转过来的
					if (coupon == null) {
						intent = new Intent(this,ServiceCompanyDetailActivity.class);
						intent.putExtra("goType", goType);
					} else {
						intent = new Intent(this, ServiceCompanyCouponDetailActivity.class);
						intent.putExtra("coupon", coupon);
					}

					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", serviceDetail);
					intent.putExtra("guid", serviceGuid);
					
					intent.putExtra("flag", mode);
					// The child runs under the id company, and its window's decor view is what
					// appears inside the container.
					Window window = getLocalActivityManager().startActivity("company", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					containerLayout.addView(window.getDecorView());
				} else if (serviceDetail.getType() == 2) {
					// 跳转相应的界面 employeeDetailActivity
					intent = new Intent(this, ServiceEmployeeDetailActivity.class);
					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", serviceDetail);
					intent.putExtra("guid", serviceGuid);
					intent.putExtra("flag", mode);
					// Types 1 and 2 both start their child under the id employee, so they share
					// one slot in the local activity manager.
					containerLayout.addView(getLocalActivityManager()
							.startActivity("employee", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				} else if (serviceDetail.getType() == 1) {
					// 跳转相应的界面employeeDetailActivity
					intent = new Intent(this, ServiceEmployeeDetailActivity.class);
					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", serviceDetail);
					intent.putExtra("guid", serviceGuid);
					intent.putExtra("flag", mode);
					containerLayout.addView(getLocalActivityManager()
							.startActivity("employee", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				}
			}
			break;
		default:
			break;
		}

	}

	/*
	 * 点击返回按钮
	 */
	public void cancel(View v) {

		finish();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
		// 初始化数据
		initData();

		// 首次访问查看登录信息
		UserRepository repository = new UserRepository(this);
		// With no current user, userType stays -1; otherwise it takes the record's getRetryCount
		// value before loadData starts.
		OrderRecord me = repository.getCurrentUser();
		if (me != null) {
			// 可能为null
			userType = me.getRetryCount();// 0 服务商家
		}
		loadData();
	}

	/**
	 * 从网络不好的界面点击刷新,继续启动线程，尝试刷新该界面数据
	 * */
	public void refresh(View view) {
		// 将网络不好的界面进行隐藏
		noticeView.setVisibility(View.GONE);
		loadData();
	}

}
