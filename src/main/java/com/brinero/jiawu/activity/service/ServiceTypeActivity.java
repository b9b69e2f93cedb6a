/*
 * Lists the service categories. It shows an animated loading view while a ServiceTypeLoadRunnable
 * runs on the shared thread pool, then shows either the category list or a network-error view.
 * initViews, refresh, showTypeList and showNetError each leave exactly one of the list, loading
 * and error views visible. showTypeList builds the list from the types field at the time it runs.
 * toShare opens a share popup whose text includes the current user's invite tag when one exists.
 */
package com.brinero.jiawu.activity.service;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.ProduceCategoryAdapter;

import java.util.List;

public class ServiceTypeActivity extends GestureActivity {

	private View loadingView, netErrorView;// 加载界面，无网络界面
	private ListView typeListView;
	private ProduceCategoryAdapter typeAdapter;
	private ImageView loadImage;
	private AnimationDrawable loadAnimation;
	WorkBusiness workBusiness;
	/**
	 * Stays null until filled; showTypeList hands whatever it holds straight to the adapter.
	 */
	List types = null;
	Handler handler = new ServiceTypeHandler(this);
	
	private void loadTypes(){
		ThreadPoolManager.getInstance().execute(new ServiceTypeLoadRunnable(this));
	}
	private void initViews(){
		workBusiness = new WorkBusiness(this);
		typeListView = (ListView) findViewById(R.id.lv_product_parent);
		netErrorView = findViewById(R.id.net_eorro);
		loadingView = findViewById(R.id.loading);
		typeListView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadImage = (ImageView) findViewById(R.id.load_img);
		// The cast requires the load_img drawable to be an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
		netErrorView.setVisibility(View.GONE);
	}
	
	final void showTypeList() {
		// A new adapter is created on every call, so the list from an earlier load is replaced
		// rather than merged.
		typeAdapter = new ProduceCategoryAdapter(ServiceTypeActivity.this.getApplicationContext(), types);
		typeListView.setAdapter(typeAdapter);
		typeListView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		netErrorView.setVisibility(View.GONE);
		
	}

	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		netErrorView.setVisibility(View.VISIBLE);
		typeListView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_servicetype);
		initViews();
		loadTypes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void cancel(View view) {
		finish();
	}

	public void refresh(View view) {
		// Returns to the loading state before reloading, so the error view never shows together
		// with the spinner.
		loadingView.setVisibility(View.VISIBLE);
		loadAnimation.start();
		netErrorView.setVisibility(View.GONE);
		typeListView.setVisibility(View.GONE);
		loadTypes();
	}
	
	// 分享
	public void toShare(View v) {
		SharePopup popup = new SharePopup(ServiceTypeActivity.this);
		UserRepository userService = new UserRepository(ServiceTypeActivity.this);
		OrderRecord user = userService.getCurrentUser();
		
		// With no logged-in user, or a blank tag, the text omits the invite-code part.
		if(null == user||CommonUtils.isBlank(user.getTag())){
			popup.setShareText(getResources().getString(R.string.share_txt_one) + "下载手机客户端直接预约：http://www.housekeeping.example。");
		}else{
			popup.setShareText(getResources().getString(R.string.share_txt_one) + "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.housekeeping.example。");
		}
		
		final PopupWindow pop = popup.getPopupWindow();
		// Both branches dim the window to alpha 0.5; an already-showing popup is then dismissed,
		// and otherwise it is shown at the bottom of the clicked view.
		if(pop.isShowing()){
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			pop.dismiss();
		} else{
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
}
