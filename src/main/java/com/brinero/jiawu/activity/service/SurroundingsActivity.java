/*
 * Shows nearby orders around the last known location, ten per page. onCreate builds the views,
 * reads the location and calls loadNextPage, which increments currentPage and hands a
 * SurroundingsLoader to the thread pool. Results come back through SurroundingsHandler to
 * onPageLoaded or onPageFailed. Both callbacks ignore a page number that no longer matches
 * currentPage, so only the latest request changes the list, and both set loadFinished. items backs
 * the adapter, newItems holds the latest page, and buildParams builds the query map for a page.
 */
package com.brinero.jiawu.activity.service;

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
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.ServiceSurroundingsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @功能描述 领工单附近
 */
public class SurroundingsActivity extends GestureActivity {

	/**
	 * Static, so its value is shared by every instance of this activity for the life of the
	 * process.
	 */
	static boolean firstLoad = true;
	// 列表组件
	ListView listView;

	// 列表底部加载更多组件
	View footerLoading;

	private View footerFinished;

	// 列表组件的内容适配器组件
	private ServiceSurroundingsAdapter adapter;

	// 纬度
	private double latitude = 0;
	// 经度
	private double longitude = 0;
	// 所有加载的数据
	List items;
	// 最近加载的数据
	List newItems;

	private View loadingView;

	private TextView noResultText;
	// 当前加载页
	int currentPage = 0;
	// 本次加载是否已结束
	boolean loadFinished = false;
	// 判断是否所有的数据已经加载完成
	boolean allLoaded = false;

	// 异步任务调度器
	final Handler handler = new SurroundingsHandler(this, this);

	private LoadingImageView firstLoadView;

	private LinearLayout notificationLayout;
	ImageView goTopButton;

	private LayoutInflater inflater;

	private ThreadPoolManager threadPoolManager;

	// 异步调用用到的变量
	OrderService orderService;

	int retries;

	int offset;

	/**
	 * 读取当前经纬度
	 */
	private void readLocation() {
		// Uses the location held by the application's data manager; with none available, both
		// coordinates become 0.
		AMapLocation location = ((Apps) (getApplication())).getDataManager().getLastLocation();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		} else {
			latitude = 0;
			longitude = 0;
		}
	}

	/**
	 * 异步加载成功回调函数
	 * 
	 * @param pageNum
	 */
	final void onPageLoaded(int pageNum) {
		listView.setVisibility(View.VISIBLE);
		// 判断是否是上次异步提交的结果信息
		if (pageNum == currentPage) {
			items.addAll(newItems);
			
			loadingView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			if (items.size() == 0) {
				noResultText.setVisibility(View.VISIBLE);
			} else {
				noResultText.setVisibility(View.GONE);
				// A page with fewer than 10 rows is taken as the last one, and the finished footer
				// is attached.
				if (newItems.size() < 10) {
					allLoaded = true;
					listView.addFooterView(footerFinished);
				}
			}
			if (!firstLoad) {
				items.size();
			}
			// Removes the loading footer only when a footer is attached.
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerLoading);
			}
			loadFinished = true;
		}
	}

	/**
	 * 加载指定页码的信息，加载第pageNum页的信息
	 * 
	 */
	final synchronized void loadPage(int mode, int pageNum) {
		// Hides the empty-result text before each request so it only reappears if the new load
		// finds nothing.
		noResultText.setVisibility(View.GONE);
		threadPoolManager.execute(new SurroundingsLoader(this, mode, pageNum));
	}

	/**
	 * 初始化页面内容
	 */
	private void initViews() {
		// 列表组件
		listView = (ListView) findViewById(R.id.lv_service_worklist);

		// 搜索结果
		noResultText = (TextView) findViewById(R.id.tvNoResult);

		inflater = LayoutInflater.from(this);

		// Both footers are inflated once and reused each time they are attached or removed.
		footerLoading = inflater.inflate(R.layout.footer_loading, null);
		footerFinished = inflater.inflate(R.layout.footer_all_finished, null);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		loadingView = findViewById(R.id.include_loading);

		firstLoadView = (LoadingImageView) findViewById(R.id.firstLoadView);

		items = new ArrayList();

		threadPoolManager = ThreadPoolManager.getInstance();

		orderService = new OrderService(this);
		adapter = new ServiceSurroundingsAdapter(this, items);
		adapter.notifyDataSetChanged();

		// 添加显示加载更多button
		listView.addFooterView(footerLoading);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerLoading);

		// 回到顶部ImageView
		goTopButton = (ImageView) findViewById(R.id.iv_goTop);
	}

	/**
	 * 加载失败异步回调
	 * 
	 * @param messagePageNum
	 */
	final void onPageFailed(int messagePageNum) {
		// 判断是否是上次异步提交的结果信息
		if (messagePageNum == currentPage) {
			loadingView.setVisibility(View.GONE);
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerLoading);
			}
			// Error 203 marks the end of data when items already exist, or shows the empty state
			// when there are none; 404 shows the notification and hides the list; any other code
			// only clears the loading indicators.
			if (orderService.getErrorCode() == 203) {
				if (items.size() > 0) {
					allLoaded = true;
					listView.addFooterView(footerFinished);
				} else {
					noResultText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			if (orderService.getErrorCode() == 404) {
				// 显示提醒
				notificationLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			loadFinished = true;
		}
	}

	/**
	 * 
	 * @功能描述 请求参数包涵项
	 * 
	 * @param pageNum
	 * @return 参数map
	 */
	final Map buildParams(int pageNum) {
		Map params = new HashMap();
		// The coordinates are sent as strings and become "0.0" when no location was found.
		params.put("city", Apps.city);
		params.put("lat", String.valueOf(latitude));
		params.put("lng", String.valueOf(longitude));
		// pageSize 10 must match the fewer-than-10 check in onPageLoaded.
		params.put("pageSize", String.valueOf(10));
		params.put("currentPage", String.valueOf(pageNum));
		return params;
	}

	/**
	 * 
	 * @功能描述 加载更多
	 */
	private void loadNextPage() {
		loadingView.setVisibility(View.VISIBLE);
		// currentPage starts at 0, so the first call requests page 1.
		currentPage++;
		loadPage(1, currentPage);
	}

	/**
	 * 绑定任务列表的上拉加载更多事件和各种点击事件
	 */
	private void bindListeners() {
		// 绑定上拉加载更多的第一次加载更多事件
		listView.setOnScrollListener(new SurroundingsScrollListener(this));
		// 点击后显示领工单详情
		listView.setOnItemClickListener(new SurroundingsItemClickListener(this));
		// 回到列表顶部
		goTopButton.setOnClickListener(new SurroundingsScrollTopListener(this));
	}

	/**
	 * 
	 * @功能描述 取消当前活动
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 调入布局文件
		setContentView(R.layout.activity_service_worklist_surroundings);
		// 初始化页面内容
		initViews();
		// 读取当前经纬度
		readLocation();
		// 加载首页
		loadNextPage();
		// 绑定事件监听器
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// 回收内存空间
		if (items != null) {
			items.clear();
		}
		if (newItems != null) {
			newItems.clear();
		}
		// Releases the loading image's resources before the activity is torn down.
		firstLoadView.release();
		super.onDestroy();
	}

	/**
	 * 刷新
	 * 
	 * @param view
	 */
	public void refresh(View view) {
		notificationLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// Clears the shown rows, then raises the page number instead of resetting it, so any reply
		// still in flight fails the currentPage check.
		items.clear();
		++currentPage;
		loadPage(1, currentPage);
	}

	/**
	 * 分享操作
	 * 
	 * @param view
	 */
	public void share(View view) {
		SharePopup sharePopup = new SharePopup(this);
		OrderRecord user = new UserRepository(this).getCurrentUser();
		// The invite code is added to the share text only when the current user exists and has a
		// non-blank tag.
		if (user != null && !CommonUtils.isBlank(user.getTag())) {
			sharePopup.setShareText(getResources().getString(R.string.share_txt_four) + "邀请码：" + user.getTag() + " 下载手机客户端直接预约：http://www.homeservice.example。");
		} else {
			sharePopup.setShareText(getResources().getString(R.string.share_txt_four) + "下载手机客户端直接预约：http://www.homeservice.example。");
		}

		PopupWindow popupWindow = sharePopup.getPopupWindow();

		// Both branches set the window alpha to 0.5; a popup that is already showing is dismissed,
		// otherwise it is shown at the bottom of the tapped view.
		if (popupWindow.isShowing()) {
			// 设置背景透明度
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popupWindow.dismiss();
		} else {
			// 设置背景透明度
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
}
