/*
 * Hosts a company or employee detail screen inside this activity group. onCreate reads the intent
 * extras and binds views, takes the user type from the current user record, then shows the loading
 * view and submits PersonDetailFetchTask. showDetail acts on a result code: 0 shows a
 * tap-to-reload notice. Code 1 checks the fetched record and embeds the matching child activity in
 * the container, passing on the extras it received.
 */
package com.brinero.jiawu.activity.service;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;

@SuppressWarnings("static-access")
public class PersonDetailAcitvity extends ActivityGroup {

	com.brinero.jiawu.dto.member.MemberRecord detail;
	String guid;
	Handler handler = new PersonDetailHandler(this);
	private ThreadPoolManager dataLoader;
	private LinearLayout notificationLayout;
	private int mode;
	private String workGuid = null;
	private String selectedWorkName = null;
	private RelativeLayout containerLayout = null;
	private int userType = -1;
	private int btnFlag = 0;

	/** 加载数据 */
	private void loadData() {
		// The loading view is shown before the task is submitted; initialize must already have set
		// loadingView and dataLoader.
		loadingView.setVisibility(View.VISIBLE);
		dataLoader.execute(new PersonDetailFetchTask(this));
	}

	/** 初始化数据 */
	private void initialize() {
		dataLoader = ThreadPoolManager.getInstance();

		Intent intent = getIntent();
		guid = intent.getStringExtra("guid");
		// Forwarded as "flag" to the company and type-1 children; the company screen hides its
		// appointment row when it equals Constants.requestCode.
		mode = intent.getIntExtra("mode", 0);

		// Both extras are needed; if either is missing, neither is forwarded.
		if (intent.hasExtra("workGuid")
				&& intent.hasExtra("selectedWorkName")) {
			workGuid = intent.getStringExtra("workGuid");
			selectedWorkName = intent.getStringExtra("selectedWorkName");
		}
		btnFlag = this.getIntent().getIntExtra("btnFlag", 0);
		containerLayout = (RelativeLayout) this
				.findViewById(R.id.activity_employee_detail);
		notificationLayout = (LinearLayout) this
				.findViewById(R.id.llay_notification);
		// Tapping the failure notice hides it and reloads.
		notificationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickScreenReload(v);
			}
		});
		loadingView = this.findViewById(R.id.include_loading);
	}

	/** 按用户类型显示商家或员工详情 */
	public void showDetail(int msgCode) {
		switch (msgCode) {
		case 0:
			notificationLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			// A record without serve entries closes this screen with a toast instead of showing a
			// detail view.
			if (detail.getUserServes() == null
					|| detail.getUserServes().size() == 0) {
				ToastUtil.show(this, "该用户没有职位信息，无法查看~");
				finish();
			} else {
				// Old embedded views are cleared before the new child's decor view is added.
				containerLayout.removeAllViews();
				// The type is compared as text: 0 opens the company screen, 1 and 2 open the
				// employee screen, and any other value leaves the container empty.
				if (("" + detail.getType())
						.equals("0")) {
					Intent intent = new Intent(this,
							PersonCompanyDetailActivity.class);
					// myuserType is sent only once a user record has set userType to 0 or more.
					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", detail);
					intent.putExtra("guid", guid);
					intent.putExtra("flag", mode);
					intent.putExtra("btnFlag", btnFlag);
					// The child runs under the id "company" through the local activity manager,
					// and its window's decor view becomes this screen's content.
					View view = this.getLocalActivityManager()
							.startActivity("company",
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					containerLayout.addView(view);
				} else if (("" + detail.getType())
						.equals("2")) {
					Intent intent = new Intent(this,
							PersonEmployeeDetailActivity.class);
					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", detail);
					intent.putExtra("guid", guid);
					// Unlike the type 0 and 1 branches, no "flag" extra is sent here.
					intent.putExtra("btnFlag", btnFlag);
					View view = this.getLocalActivityManager()
							.startActivity("employee",
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					containerLayout.addView(view);
				} else if (("" + detail.getType())
						.equals("1")) {
					Intent intent = new Intent(this,
							PersonEmployeeDetailActivity.class);
					if (userType >= 0) {
						intent.putExtra("myuserType", userType);
					}
					if (workGuid != null && selectedWorkName != null) {
						intent.putExtra("workGuid", workGuid);
						intent.putExtra("selectedWorkName", selectedWorkName);
					}
					intent.putExtra("details", detail);
					intent.putExtra("guid", guid);
					intent.putExtra("flag", mode);
					intent.putExtra("btnFlag", btnFlag);
					View view = this.getLocalActivityManager()
							.startActivity("employee",
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					containerLayout.addView(view);
				}
			}
			break;
		default:
			break;
		}
	}

	public void cancel(View view) {
		finish();
	}

	public void clickScreenReload(View view) {
		notificationLayout.setVisibility(View.GONE);
		loadData();
	}

	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_details);
		initialize();
		UserRepository helper = new UserRepository(
				this);
		com.brinero.jiawu.model.OrderRecord userEntity = helper
				.getCurrentUser();
		if (userEntity != null) {
			// userType is read from the record's getRetryCount() and stays -1 when nobody is
			// logged in. It is set before loadData, so showDetail sees it.
			userType = userEntity.getRetryCount();
		}
		loadData();
	}
}
