/*
 * Paged list of works in one work category. Each load bumps requestId and gives it to a
 * ServiceListLoader on the shared thread pool; results come back through onLoadSuccess or
 * onLoadFailure with that id, and only the newest id changes the list, so a late page from an
 * older tab or filter is dropped. The employee tab (userType 1) and employer tab (userType 0)
 * switch the list, and SiftActivity changes order, address and range. Pages hold 10 items;
 * onLoadSuccess appends pageWorks to works, the list the ServiceListAdapter shows, and a short
 * page or error 203 marks the end with the all-finished footer.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.ServiceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceWorkListActivity extends GestureActivity {
	private LayoutInflater inflater;
	TextView titleView;
	/**
	 * Static, so it is shared by every instance; the most recent readIntent decides the value that
	 * releaseRequirements forwards.
	 */
	static String workName;
	String workGuid;
	private String parentWorkGuid;
	private LinearLayout bottomBar;
	private ThreadPoolManager requestManager;
	OrderService workDao;
	private ImageView leftTabIcon;
	private TextView leftTabText;
	private ImageView rightTabIcon;
	private TextView rightTabText;
	private RelativeLayout leftTab;
	private RelativeLayout rightTab;
	private LinearLayout selectBar;

	ImageView goTopButton;
	private ServiceListAdapter workAdapter;
	ListView workList;
	View loadingFooter;
	private View allFinishedFooter,loadingView;
	private LoadingImageView firstLoadView;
	private LinearLayout noticeLayout;
	private TextView noResultView;
	
	List works;
	List pageWorks;
	
	/**
	 * leftSelected and rightSelected are only handed to SiftActivity and read back from its
	 * result; they do not drive the tabs here.
	 */
	private int leftSelected = 1;// 默认雇员选中
	private int rightSelected = 0;// 雇主
	private double latitude = 0.0d;
	private double longitude =0.0d;
	/**
	 * Starts at 1, matching the employee tab that the layout shows as selected by default.
	 */
	private int userType = 1;//0为雇主 1为雇工
	private int orderByTerm = 3;//排序方式，默认为3
	private String range = "";
	/**
	 * Built once when the activity is constructed, from the application's province and city joined
	 * by two spaces.
	 */
	private String userAddress = Apps.province + "  " + Apps.city;
	int pendingRequests;
	int lastItemIndex;
	
	int requestId = 0;//请求id 每次发起新的加载时自增，以便判断是否为之前的请求
	/**
	 * Reset to false before each new list and set true once the result of the newest request has
	 * been handled.
	 */
	boolean pageLoaded = false;
	boolean reachedEnd = false;//设置加载更多的末端项，为true则不再加载
	final Handler handler = new ServiceWorkListHandler(this, this);
	
	/**
	 * The select bar, tabs and list are restored for every result, even a stale one, so the tabs
	 * disabled during a switch come back whatever the id.
	 */
	final void onLoadSuccess(int rId) {
		selectBar.setVisibility(View.VISIBLE);
		leftTab.setEnabled(true);
		rightTab.setEnabled(true);
		workList.setVisibility(View.VISIBLE);
		// 只处理最新一次请求的结果
		if (rId == requestId) {
			works.addAll(pageWorks);//将此页的数据添加进数组
			loadingView.setVisibility(View.GONE);//隐藏加载图标
			workAdapter.notifyDataSetChanged();//通知刷新适配器
			if(0 == works.size()){
				noResultView.setVisibility(View.VISIBLE);
			} else {
				noResultView.setVisibility(View.GONE);
				// 10 matches the pageSize that buildParams sends; for example, a page of 7 items
				// marks the end, while a page of exactly 10 allows another request.
				if (pageWorks.size() < 10) {
					reachedEnd = true;
					workList.addFooterView(allFinishedFooter);
				}
			}
			if (!isFirstLoad) {
				works.size();
			}
			// removeFooterView simply returns false when loadingFooter is not attached, so this is
			// harmless when only the finished footer is present.
			if (workList.getFooterViewsCount() > 0) {
				workList.removeFooterView(loadingFooter);
			}
			pageLoaded = true;
		}
	}
	
	/**
	 * Only submits the loader; the result is reported later against rId.
	 */
	final synchronized void loadPage(int repeatLet, int rId) {
		noResultView.setVisibility(View.GONE);
		requestManager.execute(new ServiceListLoader(ServiceWorkListActivity.this, repeatLet, rId));
	}

	
	final void onLoadFailure(int rId) {
		selectBar.setVisibility(View.VISIBLE);
		leftTab.setEnabled(true);
		rightTab.setEnabled(true);
		if (rId == requestId) {
			loadingView.setVisibility(View.GONE);
			if (workList.getFooterViewsCount() > 0) {
				workList.removeFooterView(loadingFooter);
			}
			// Error code 203 is treated as "no more data": instead of a toast, loading stops and
			// the all-finished footer is added.
			if(workDao.getErrorCode()!=203){
				 Toast.makeText(getApplicationContext(), workDao.getMessage(), Toast.LENGTH_SHORT).show();
			}else{
				reachedEnd = true;
				workList.addFooterView(allFinishedFooter); 
			}
			if(works!=null){
				// A 404 on an empty list swaps the list for the notice layout; a 404 after some
				// pages were loaded leaves the list visible.
				if(works.size()==0&& workDao.getErrorCode()==404){
				noticeLayout.setVisibility(View.VISIBLE);
				workList.setVisibility(View.GONE);
				}
			}
			pageLoaded = true;
		}
	}
	
	
	/**
	 * Every value is sent as a string. lat and lng are 0.0 when no location was available, and
	 * pageSize is fixed at 10, which is the threshold onLoadSuccess uses.
	 */
	final Map buildParams(int page) {
		Map params = new HashMap();
		params.put("workGuid", workGuid);
		params.put("userAddress", userAddress);
		params.put("range", range);
		params.put("orderByTerm", String.valueOf(orderByTerm));
		params.put("userType", String.valueOf(userType));
		params.put("lat", String.valueOf(latitude));
		params.put("lng", String.valueOf(longitude));
		params.put("pageSize", String.valueOf(10));
		params.put("currentPage", String.valueOf(page));
		return params;
	}
	private void loadLocation() {
		
		Apps currentApp = (Apps) getApplication();
		// Read once in onCreate; later location changes do not reach buildParams.
		AMapLocation currentLocation = currentApp.getDataManager().getLastLocation();
		if(null != currentLocation){
			/* 获取经纬度 */
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();
		}else {
			/* 定位为空时经纬度都赋值为0.0 */
			latitude = 0.0d;
			longitude = 0.0d;
		}
		
	}
	private void initViews(){
		bottomBar = (LinearLayout) findViewById(R.id.llay_bottom);
		titleView = (TextView) findViewById(R.id.tv_title_worklist);
		workList = (ListView) findViewById(R.id.lv_service_worklist);
		noResultView=(TextView)findViewById(R.id.tvNoResult);
		inflater = LayoutInflater.from(this);
		loadingFooter = inflater.inflate(R.layout.footer_loading, null);
		allFinishedFooter = inflater.inflate(R.layout.footer_all_finished, null);
		noticeLayout = (LinearLayout) findViewById(R.id.llay_notification);
		loadingView = findViewById(R.id.include_loading);
		firstLoadView = (LoadingImageView) findViewById(R.id.firstLoadView);
		works = new ArrayList();
		requestManager = ThreadPoolManager.getInstance();
		workDao = new OrderService(this);
		// workGuid is still unset here because readIntent runs after initViews; it later passes
		// the value through setCityCode.
		workAdapter = new ServiceListAdapter(this, works, workGuid,userType);//初始化workAdapter
		// setViewMode is called on the class, so the order mode applies to every
		// ServiceListAdapter, not just this one.
		ServiceListAdapter.setViewMode(orderByTerm);
		workAdapter.notifyDataSetChanged();//通知刷新适配器
		// Adding a footer before setAdapter makes older ListView versions wrap the adapter so
		// footers can be added later; the footer is removed again at once.
		workList.addFooterView(loadingFooter);
		workList.setAdapter(workAdapter);
		workList.removeFooterView(loadingFooter);
		leftTabIcon = (ImageView) findViewById(R.id.iv_tab_left);
		leftTabText = (TextView) findViewById(R.id.tv_tab_left);
		rightTabIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightTabText = (TextView) findViewById(R.id.tv_tab_right);
		leftTab = (RelativeLayout) findViewById(R.id.rlay_tab_left);
		rightTab = (RelativeLayout) findViewById(R.id.rlay_tab_right);
		selectBar = (LinearLayout) findViewById(R.id.llay_select);
		goTopButton = (ImageView) findViewById(R.id.iv_goTop);
	}
	private void readIntent(){
		// This must run after initViews, because it writes to titleView and workAdapter.
		isFirstLoad = true;
		Intent intent = getIntent();
		parentWorkGuid = intent.getStringExtra("parentWorkGuid");
		workGuid = intent.getStringExtra("workGuid");
		workName = intent.getStringExtra("workName");
		titleView.setText(workName);
		workAdapter.setCityCode(workGuid);
	}
	private void loadNextPage() {
		loadingView.setVisibility(View.VISIBLE);
		// Each call raises requestId, so any load still in flight finishes with an old id and is
		// ignored.
		requestId++;
		loadPage(1, requestId);
	}
	
	private void bindListeners() {
		workList.setOnScrollListener(new WorkListScrollListener(this));
		workList.setOnItemClickListener(new WorkListItemClickListener(this));
		goTopButton.setOnClickListener(new WorkListTopClickListener(this));
	}
	
	public void cancel(View view) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 257 is the request code used by sift; other results are ignored.
		if (257 == requestCode
				&& RESULT_OK == resultCode) {
			int newOrderByTerm = intent.getIntExtra("orderByTerm", orderByTerm);
			String newOrderAddress = intent.getStringExtra("orderAddress");//获得要进行排序的地址
			String newOrderRange = intent.getStringExtra("orderRange");//获得要进行排序的范围
			leftSelected = intent.getIntExtra("leftSelected", 1);//默认选择左边
			rightSelected = intent.getIntExtra("rightSelected", 0);//默认没有选择右边
			// The list reloads only when something changed. For example, returning with term 3 and
			// the same address and range leaves the list untouched.
			if ((newOrderByTerm != orderByTerm)
					|| !userAddress.equals(newOrderAddress)
					|| !range.equals(newOrderRange)) {//如果筛选的条件发生变更，则更新列表
				//如果排序条件或地址或范围发生了变化，则需要重新排序
				orderByTerm = newOrderByTerm;
				userAddress = newOrderAddress;
				range = newOrderRange;
				ServiceListAdapter.setViewMode(orderByTerm);//设置布局的模式
				leftTab.setEnabled(false);//设置左按钮不可用
				rightTab.setEnabled(false);//设置右按钮不可用
				if (workList.getFooterViewsCount() > 0) {//移除listview的底部脚布局
					workList.removeFooterView(allFinishedFooter);
					workList.removeFooterView(loadingFooter);
				}
				reachedEnd = false;//设置加载更多的末端项
				pageLoaded = false;//设置是否请求数据的标志
				// requestId is raised here and again inside loadNextPage, so a switch moves it by
				// two, for example from 1 to 3.
				requestId++;
				works.clear();
				workAdapter.notifyDataSetChanged();
				loadNextPage();
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_worklist);
		initViews();
		readIntent();
		// The location is read before the first load so that buildParams already carries the
		// coordinates.
		loadLocation();
		loadNextPage();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Both lists are cleared and the loading image is released before the superclass tears the
		// activity down.
		if (works != null) {
			works.clear();
		}
		if (pageWorks != null) {
			pageWorks.clear();
		}
		firstLoadView.release();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
       	UserRepository loginDataDao = new UserRepository(
		getApplicationContext());
       	OrderRecord user = loginDataDao.getCurrentUser();
		if (user != null) {
			// For a logged-in user the bottom bar shows only when the retry count is nonzero; with
			// no user the bar keeps its current visibility.
			if(user.getRetryCount()!=0){
				bottomBar.setVisibility(View.VISIBLE);}
			else {
				bottomBar.setVisibility(View.GONE);
			}
		}
    	
	}
	
	// 重新加载，用于无网络界面
	public void refresh(View v) {
		// Resets the views after a no-network or no-result state, drops the old rows and loads
		// again under a new request id.
		noticeLayout.setVisibility(View.GONE);
		workList.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		works.clear();
		requestId++;
		loadPage(1,requestId);
	}
	
	public void releaseRequirements(View view) {
		UserRepository listDao = new UserRepository(ServiceWorkListActivity.this);
		OrderRecord user = listDao.getCurrentUser();
		// Users who are not logged in are sent to the login screen instead of the release form.
		if(null==user){
			Intent intent = new Intent();
			intent.setClass(ServiceWorkListActivity.this, LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(ServiceWorkListActivity.this, ReleaseReqActivityNew.class);
			intent.putExtra("workName", workName);
			intent.putExtra("workGuid", workGuid);
			intent.putExtra("type", 0);
			startActivity(intent);
		}
    }
	
	
	/* 更改listview的列表，该处会对进行加载处理 */
	public void selectCompany(View view) {
		// Both tabs are disabled first; onLoadSuccess or onLoadFailure turns them back on once the
		// reload finishes.
		leftTab.setEnabled(false);
		rightTab.setEnabled(false);
		
		// Acts only when switching away from the employee list. Pressing the already active
		// employer tab just re-enables the tabs.
		if(userType == 1){
			noticeLayout.setVisibility(View.GONE);
			leftTabIcon.setBackgroundResource(R.drawable.employee_off);
			leftTabText.setTextColor(ServiceWorkListActivity.this.getResources().getColor(R.color.txt_grey));
			rightTabIcon.setBackgroundResource(R.drawable.cpmpany_on);
			rightTabText.setTextColor(ServiceWorkListActivity.this.getResources().getColor(R.color.title_bar_red));
			if(workList.getFooterViewsCount() > 0)
				{
				workList.removeFooterView(allFinishedFooter);
				workList.removeFooterView(loadingFooter);
				}
			reachedEnd = false;
			pageLoaded = false;
			workAdapter.setDefaultImage(0);
			// userType is set before loadNextPage, so the new request asks for the employer list.
			userType = 0;
			requestId++;
			works.clear();
			workAdapter.notifyDataSetChanged();
			loadNextPage();
			loadingView.setVisibility(View.VISIBLE);
		}else {
			leftTab.setEnabled(true);
			rightTab.setEnabled(true);
		}
    }
	
	/**
	 * Mirror of selectCompany: it acts only when the employer list is active and reloads with
	 * userType 1.
	 */
	public void selectEmployee(View view) {
		leftTab.setEnabled(false);
		rightTab.setEnabled(false);
		
		if(userType == 0){
			noticeLayout.setVisibility(View.GONE);
			leftTabIcon.setBackgroundResource(R.drawable.employee_on);
			leftTabText.setTextColor(ServiceWorkListActivity.this.getResources().getColor(R.color.title_bar_red));
			rightTabIcon.setBackgroundResource(R.drawable.cpmpany_off);
			rightTabText.setTextColor(ServiceWorkListActivity.this.getResources().getColor(R.color.txt_grey));
			if(workList.getFooterViewsCount() > 0)
				{
				workList.removeFooterView(allFinishedFooter);
				workList.removeFooterView(loadingFooter);
				}
			reachedEnd = false;
			pageLoaded = false;
			workAdapter.setDefaultImage(1);
			userType = 1;
			requestId++;
			works.clear();
			workAdapter.notifyDataSetChanged();
			loadNextPage();
			loadingView.setVisibility(View.VISIBLE);
		}else {
			leftTab.setEnabled(true);
			rightTab.setEnabled(true);
		}
		
    }
	
	// 分享
	public void share(View v) {
		SharePopup popup = new SharePopup(ServiceWorkListActivity.this);
		
		UserRepository userService = new UserRepository(ServiceWorkListActivity.this);
		OrderRecord user = userService.getCurrentUser();
		
		// Same fallback as the category screen: no user or a blank tag gives text without the
		// invite code.
		if(null == user||CommonUtils.isBlank(user.getTag())){
			popup.setShareText(getResources().getString(R.string.share_txt_four) + "下载手机客户端直接预约：http://www.housekeeping.example。");
		}else{
			popup.setShareText(getResources().getString(R.string.share_txt_four) + "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.housekeeping.example。");
		}
		
		final PopupWindow pop = popup.getPopupWindow();
		if (pop.isShowing()) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			pop.dismiss();
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	// 筛选
	public void sift(View v) {
		// Sends the current filter and tab state so SiftActivity can show them; the choice returns
		// to onActivityResult under request code 257.
		Intent intent = new Intent(getApplicationContext(), SiftActivity.class);
		intent.putExtra("orderByTerm", orderByTerm);
		intent.putExtra("orderAddress", userAddress);
		intent.putExtra("range", range);
		intent.putExtra("leftSelected", leftSelected);
		intent.putExtra("rightSelected", rightSelected);
		startActivityForResult(intent, 257);
	}
	
	/**
	 * Static and shared by all instances; readIntent sets it back to true each time a list opens.
	 */
	static boolean isFirstLoad = true;
}
