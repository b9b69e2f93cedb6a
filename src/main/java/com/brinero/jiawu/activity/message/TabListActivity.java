/*
 * Shows order rows in three tabs (wait handle, wait service, finished), or a single release view
 * with currentTab set to -1 when the user record has a nonzero getRetryCount. Each load resets
 * pageIndex (and, when switching, noMoreData and currentTab), then runs TabListLoadRunnable on the
 * ThreadPoolManager pool. The on... completion methods take rows from pendingItems into items,
 * notify the adapter and re-enable the tabs. onCreate must call findViews, initData and
 * initListView in that order, because the adapter needs items, bitmapLoader and userGuid.
 * Receivers registered in initData are released in onDestroy.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.message.adapter.MessageListAdapter;
import com.brinero.jiawu.activity.requirement.HistoryOrderActivity;
import com.brinero.jiawu.activity.service.ServiceTypeActivity;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TabListActivity extends Activity {

	/**
	 * List-view position of the last opened row; onActivityResult subtracts 1 to index items, so
	 * position 3 edits items[2].
	 */
	int position;

	/**
	 * Passed to the adapter at construction, then only cleared, appended or edited in place, with
	 * notifyDataSetChanged after each change.
	 */
	List<DetailInfo> items;
	/**
	 * Rows of the latest finished load, waiting to be moved into items; the success callbacks null
	 * it after copying, and onLoadMoreFinished reads null as a failed page.
	 */
	List<DetailInfo> pendingItems;
	
	LinearLayout releaseLayout;

	LinearLayout serviceLayout;
	
	private RelativeLayout waitHandleLayout;
	
	private RelativeLayout waitServiceLayout;
	
	private RelativeLayout finishedLayout;
	
	TextView waitHandleText;
	
	TextView waitServiceText;
	
	TextView finishedText;
	
	TextView waitHandleBadge;
	
	TextView waitServiceBadge;
	
	TextView finishedBadge;
	
	TextView refreshText;
	
	ImageView waitHandleIcon;
	
	ImageView waitServiceIcon;
	
	ImageView finishedIcon;
	
	LinearLayout notificationLayout;

	PullRefreshListView listView;

	private LoadingImageView loadingView;

	View loadingContainer;

	FinalBitmap bitmapLoader;

	MessageListAdapter adapter = null;

	RequirementManager requestHelper;

	/**
	 * Request code matched in onActivityResult; results carrying any other code are ignored.
	 */
	int requestCode = 200;
	
	/**
	 * Set when a page holds fewer than 10 rows, the page size all three success callbacks assume.
	 */
	boolean noMoreData = false;
	
	/**
	 * Page number for the next load; set back to 1 before every first-page load.
	 */
	int pageIndex = 1;
	
	/**
	 * 0, 1 or 2 selects a tab in switchTab; -1 marks the release view, which skips the onCreate
	 * load and blocks the row edits in onActivityResult.
	 */
	int currentTab = 0;
	
	/** 标识数据是否被加载过 */
	boolean hasLoaded = false;
	
	/**
	 * Both receivers stay null unless initData finds a stored userGuid, which is why onDestroy
	 * checks each one before unregistering.
	 */
	private TabListLoginReceiver loginReceiver;
	
	private TabListNoticeReceiver updateReceiver;
	
	Handler handler = new TabListActivityHandler(this);
	
	String userGuid = null;

	/**
	 * Binds the pull-to-refresh list to its item-click, refresh and load-more callbacks and to an
	 * adapter built from items, bitmapLoader and userGuid, so initData must have run first.
	 */
	private void initListView() {
		Log.i("TabListActivity", "initListView...");
		listView = (PullRefreshListView) findViewById(R.id.listView);
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);
		listView.setOnItemClickListener(new TabListItemClickListener(this));
		listView.setOnRefreshListener(new TabListRefreshCallback(this));
		listView.setOnLoadListener(new TabListLoadMoreCallback(this));
		try {
			adapter = new MessageListAdapter(items, bitmapLoader, this, userGuid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(adapter);
	}
	
	/**
	 * 第一次加载数据显示
	 */
	final void onDataLoaded() {
		// Unlike onTabDataLoaded, this also makes the list visible, and it does not call
		// refreshComplete.
		listView.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);
		items.clear();
		// First page with 7 rows: noMoreData becomes true and the end footer shows; with exactly
		// 10 rows load-more stays open.
		if (pendingItems.size() < 10) {
			noMoreData = true;
			listView.showFooter();
		}
		items.addAll(pendingItems);
		// pendingItems is consumed here, so each call needs a fresh, non-null pendingItems from a
		// completed load.
		pendingItems = null;

		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getTop());
		setTabsEnabled(true);
	}
	
	/**
	 * 切换标签后显示数据
	 */
	final void onTabDataLoaded() {
		loadingContainer.setVisibility(View.GONE);
		// Hides the badge of the tab just loaded; switchTab only made it INVISIBLE, and GONE also
		// releases its layout space.
		switch (currentTab) {
			case 0:
				waitHandleBadge.setVisibility(View.GONE);
				break;
			case 1:
				waitServiceBadge.setVisibility(View.GONE);
				break;
			case 2:
				finishedBadge.setVisibility(View.GONE);
		}
		items.clear();
        if (pendingItems.size() < 10) {
            noMoreData = true;
            listView.showFooter();
        }
        items.addAll(pendingItems);
        pendingItems = null;
        adapter.notifyDataSetChanged();
        listView.setSelection(listView.getTop());
        listView.refreshComplete();
        setTabsEnabled(true);
	}
	
	/**
	 * 第一次加载数据显示服务器返回错误信息
	 */
	final void onRequestError() {
		// The toast appears only when the server sent a message; the list is emptied and the
		// notification layout shown either way.
		if (!TextUtils.isEmpty(requestHelper.getErrorMessage())) {
			Toast.makeText(this, requestHelper.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
		items.clear();
		loadingContainer.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getTop());
		listView.refreshComplete();
		setTabsEnabled(true);
	}
	
	/**
	 * 切换标签显示服务器返回错误
	 */
	final void onRequestFailed() {
		// Same outcome as onRequestError, but without resetting the list selection or calling
		// refreshComplete.
		if (!TextUtils.isEmpty(requestHelper.getErrorMessage())) {
			Toast.makeText(this, requestHelper.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
		items.clear();
		adapter.notifyDataSetChanged();
		loadingContainer.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.VISIBLE);
		setTabsEnabled(true);
	}
	
	/**
	 * 加载更多时显示数据
	 */
	final void onLoadMoreFinished() {
		// A null pendingItems means the page failed: rows already shown are kept, and only the
		// error message, if any, is toasted.
		if (pendingItems != null) {
			if (pendingItems.size() < 10) {
				noMoreData = true;
				listView.showFooter();
			}
			items.addAll(pendingItems);
			pendingItems = null;
		} else if (!TextUtils.isEmpty(requestHelper.getErrorMessage())) {
			ToastUtil.show(TabListActivity.this, requestHelper.getErrorMessage());
		}
		adapter.notifyDataSetChanged();
		listView.hideFooter();
		setTabsEnabled(true);
	}
	/**
	 * 退出对话框
	 */
	private void showExitDialog() {
		// show() comes before setContentView because AlertDialog builds its own content when first
		// shown, which would replace a layout set earlier.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog);
		alertDialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
		title.setText("提示");
		context.setText("      您确定要退出晴川家政吗？         ");
		Button btn_Y = (Button) window.findViewById(R.id.btn_Y);
		// Both button listeners receive the dialog instance; with touch-outside cancelling off,
		// the dialog is meant to be closed through these buttons.
		btn_Y.setOnClickListener(new TabListExitDialogListener(this, alertDialog));
		Button btn_N = (Button) window.findViewById(R.id.btn_N);
		btn_N.setOnClickListener(new TabListDialogCancelListener(this, alertDialog));
	}

	/**
	 * Must run before setTabsEnabled or switchTab, which use the tab layouts, texts, icons and
	 * badges found here; it also attaches refreshText's click listener.
	 */
	public void findViews() {
		waitHandleText = (TextView) findViewById(R.id.tv_wait_handle);
		waitServiceText = (TextView) findViewById(R.id.tv_wait_service);
		finishedText = (TextView) findViewById(R.id.tv_finished);
		
		waitHandleIcon = (ImageView) findViewById(R.id.iv_wait_handle);
		waitServiceIcon = (ImageView) findViewById(R.id.iv_wait_service);
		finishedIcon = (ImageView) findViewById(R.id.iv_finished);
		
		releaseLayout = (LinearLayout) findViewById(R.id.llay_release);
		serviceLayout = (LinearLayout) findViewById(R.id.serviceView);
		
		waitHandleBadge = (TextView) findViewById(R.id.tv_wait_handle_red);
		waitServiceBadge = (TextView) findViewById(R.id.tv_wait_service_red);
		finishedBadge = (TextView) findViewById(R.id.tv_finished_red);
		
		waitHandleLayout = (RelativeLayout) findViewById(R.id.rlay_wait_handle);
		waitServiceLayout = (RelativeLayout) findViewById(R.id.rlay_wait_service);
		finishedLayout = (RelativeLayout) findViewById(R.id.rlay_finished);
		refreshText = (TextView) findViewById(R.id.listferesshTV);
		refreshText.setOnClickListener(new TabListResetClickListener(this));
	}
	
	/**
	 * switchTab disables the tabs and every completion callback re-enables them, so another tab
	 * tap cannot start a second load while one is running.
	 */
	public void setTabsEnabled(boolean enabled){
		waitHandleLayout.setEnabled(enabled);
		waitServiceLayout.setEnabled(enabled);
		finishedLayout.setEnabled(enabled);
	}
	
	/**
	 * Creates items, the bitmap loader and the request helper, and finds the loading and
	 * notification views used by the callbacks.
	 */
	public void initData(){
		items = new ArrayList<DetailInfo>();
		Log.i("TabListActivity", "onCreate...");
		bitmapLoader = FinalBitmap.create(getApplicationContext());
		requestHelper = new RequirementManager(this);
		
		// Receivers are set up only when a userGuid is stored.
		loadingContainer = findViewById(R.id.include_loading);
		loadingView = (LoadingImageView) findViewById(R.id.firstLoadView);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		// Read from preferences with a null default, so a missing key takes the no-receiver branch
		// below.
		userGuid = new PrefsHelper(this).getString("userGuid",null);
		if(userGuid == null){
			Log.i("TabListActivity", "userGuid是空");
		} else {
			updateReceiver = new TabListNoticeReceiver(this);
			IntentFilter uf = new IntentFilter();
			uf.addAction("UpdateAndRefreshListView");
			registerReceiver(updateReceiver, uf);
			loginReceiver = new TabListLoginReceiver(this);
			IntentFilter lf = new IntentFilter();
			lf.addAction("LoginIn");
			registerReceiver(loginReceiver, lf);
		}
	}
	
	/**
	 * Login gate: with no current user record, LoginActivity opens instead of the order history.
	 */
	public void historyOrder(View v) {
		UserRepository userRepository = new UserRepository(this);
		OrderRecord userRecord = userRepository.getCurrentUser();
		if(userRecord == null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, HistoryOrderActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies the edit returned by the detail screen: delete=1 removes the row, otherwise the
		// returned ReqOnLine object replaces it; both use position - 1 as the items index.
		if (currentTab != -1 && requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
			if (data.getIntExtra("delete", 0) == 1) {
				items.remove(position - 1);
			} else {
				DetailInfo modify = (DetailInfo)data.getSerializableExtra("ReqOnLine");
				items.set(position - 1, modify);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_list);
		findViews();
		initData();
		initListView();
		// Runs after initListView, so the user record can hide serviceLayout and set currentTab to
		// -1 before the load check below.
		UserRepository userRepository = new UserRepository(getApplicationContext());
		OrderRecord userRecord = userRepository.getCurrentUser();
		if(userRecord != null){
			// A nonzero user type shows the release layout, hides the service tabs and sets currentTab
			// to -1, which skips the load below.
			if(userRecord.getRetryCount()!=0){
			releaseLayout.setVisibility(View.VISIBLE);
			serviceLayout = (LinearLayout) findViewById(R.id.serviceView);
			serviceLayout.setVisibility(View.GONE);
			currentTab = -1;
			}else{
				releaseLayout.setVisibility(View.GONE);
			}
		}
		
		pageIndex = 1;
		noMoreData = false;
		// Only tab users load here; the release view loads from onResume instead.
		if(currentTab!=-1){
			ThreadPoolManager.getInstance().execute(new TabListLoadRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the first-load animation; then each receiver is unregistered only if initData
		// registered it.
		loadingView.stopAnimation();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Shows the exit dialog and consumes the key, so only the dialog decides.
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		notificationLayout.setVisibility(View.GONE);
		if(currentTab == -1 && !hasLoaded ){
			// Release-view load on resume: paging is reset and the footer shows its loading state,
			// as in a tab switch.
			pageIndex = 1;
			noMoreData = false;
			listView.showFooterLoading();
			ThreadPoolManager.getInstance().execute(new TabListLoadRunnable(this));
		}
	}

	public void refresh(View view) {
		// Restarts page 1 of the current tab after an error, hiding the notification and showing
		// the loading view over the list.
		refreshText.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.VISIBLE);
		pageIndex = 1;
		ThreadPoolManager.getInstance().execute(new TabListLoadRunnable(this));
		setTabsEnabled(true);
	}

	/**
	 * Same login gate as historyOrder, leading to ServiceTypeActivity.
	 */
	public void releaseRequirements(View v) {
		UserRepository userRepository = new UserRepository(this);
		OrderRecord userRecord = userRepository.getCurrentUser();
		if(userRecord == null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, ServiceTypeActivity.class);
			startActivity(intent);
		}
	}

	public void switchTab(View view) {
		// Paging is reset and items emptied before the new tab loads, so rows from the previous
		// tab never show under the new header.
		noMoreData = false;
		pageIndex = 1;
		notificationLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.showFooterLoading();
		loadingContainer.setVisibility(View.VISIBLE);
		items.clear();
		setTabsEnabled(false);
		adapter.notifyDataSetChanged();
		// The chosen tab gets red text and a visible icon, the other two black text and hidden
		// icons; its badge goes INVISIBLE now and GONE once data arrives. An id outside the three
		// cases leaves currentTab as it was and reloads that tab.
		switch (view.getId()) {
			case R.id.rlay_wait_handle:
				currentTab = 0;
				waitHandleBadge.setVisibility(View.INVISIBLE);
				waitHandleText.setTextColor(getResources().getColor(R.color.bg_red));
				waitHandleIcon.setVisibility(View.VISIBLE);
				waitServiceText.setTextColor(getResources().getColor(R.color.black));
				waitServiceIcon.setVisibility(View.INVISIBLE);
				finishedText.setTextColor(getResources().getColor(R.color.black));
				finishedIcon.setVisibility(View.INVISIBLE);
				break;
			case R.id.rlay_wait_service:
				currentTab = 1;
				waitHandleIcon.setVisibility(View.INVISIBLE);
				waitHandleText.setTextColor(getResources().getColor(R.color.black));
				waitServiceBadge.setVisibility(View.INVISIBLE);
				waitServiceText.setTextColor(getResources().getColor(R.color.bg_red));
				waitServiceIcon.setVisibility(View.VISIBLE);
				finishedText.setTextColor(getResources().getColor(R.color.black));
				finishedIcon.setVisibility(View.INVISIBLE);
				break;
			case R.id.rlay_finished:
				currentTab = 2;
				waitHandleText.setTextColor(getResources().getColor(R.color.black));
				waitHandleIcon.setVisibility(View.INVISIBLE);
				waitServiceText.setTextColor(getResources().getColor(R.color.black));
				waitServiceIcon.setVisibility(View.INVISIBLE);
				finishedBadge.setVisibility(View.INVISIBLE);
				finishedText.setTextColor(getResources().getColor(R.color.bg_red));
				finishedIcon.setVisibility(View.VISIBLE);
				break;
		}
		// Loads page 1 for the currentTab just chosen.
		ThreadPoolManager.getInstance().execute(new TabListLoadRunnable(this));
	}

}
