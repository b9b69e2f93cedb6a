/*
 * Shows the shops that one coupon can be used at, as a list that loads in pages. onCreate inflates
 * the layout, creates the DAOs and the thread pool, reads couponGuid from the Intent, builds the
 * list, and queues the first page on the shared pool. Each page is expected to arrive in
 * currentResults. showResults then appends it to resultList, the same list the adapter was built
 * on, and refreshes the view. loadPageIfIdle only starts a load while loadState is 0, and it sets
 * loadState to 1 first.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.PullRefreshListView;
import com.brinero.jiawu.overall.view.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageCouponAllShopActivity extends GestureActivity {

	// 首次加载更多显示
	View firstLoadView;
	// 网络异常
	View networkExceptionView;
	// 上下拉刷新listView
	PullRefreshListView listView;
	// 数据适配器
	ShopAdapter adapter;
	// 优惠券缓存
	private EvaluationService couponDao;
	// 店铺缓存
	OrderCache shopDao;
	// footer
	View footerView;
	// handler
	Handler handler = new CouponAllShopHandler(this);
	// 请求码
	private final int firstRequestCode = 200;
	// 请求码
	private final int moreRequestCode = 203;
	// 加载状态
	int loadState = 0;
	// 优惠券guid
	String couponGuid;
	// 页面大小
	int pageSize = 10;
	// 页码
	private int pageIndex = 1;
	// 每次加载的数据结果
	List currentResults = new ArrayList();
	// 数据集
	List resultList = new ArrayList();
	// 上下文
	Context context = this;
	// 是否有更多数据
	boolean hasMoreData = true;
	// 是否正在刷新
	private boolean isRefreshing = true;
	// 是否可以加载
	boolean loadEnabled = true;
	// 线程池
	private ThreadPoolManager appHelper;
	//店铺范围
	int couponScope = 2;
	//加载全部状态
	boolean allLoaded = false;

	/** 申请控件 */
	private void initViews() {
		firstLoadView = findViewById(R.id.firstLoadView);
		networkExceptionView = findViewById(R.id.networkExceptionView);
		// Inflated with a null parent, so this view is not attached to anything here.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_all_finished, null);
		// These must exist before setupListView runs, because the ShopAdapter receives couponDao.
		shopDao = new OrderCache(context);
		appHelper = ThreadPoolManager.getInstance();
		couponDao = new EvaluationService(context);
	}

	/** 读取优惠券数据 */
	private void loadPage(int firstRequestCode) {
		// The load runs on the pool, not on the UI thread. The parameter shadows the field of the
		// same name, and both callers in this class pass pageIndex, which is 1 at each call.
		appHelper.execute(new CouponAllShopLoadRunnable(
				ManageCouponAllShopActivity.this,firstRequestCode));
	}

	/** 读取Intent的Extras */
	private void readCouponGuid() {
		// Stays null when the Intent carries no "couponGuid" extra.
		couponGuid = getIntent().getStringExtra("couponGuid");
	}

	/** 加载数据 */
	private void loadPageIfIdle(int requestCode) {
		// 空闲状态才加载
		if (loadState == 0) {
			// 修改为加载中状态
			loadState = 1;
			// 加载数据
			loadPage(requestCode);

		}
	}

	/** 构造ListView */
	private void setupListView() {
		listView = (PullRefreshListView) findViewById(R.id.lv_all_shop);
		// 去除背景
		listView.setBackgroundDrawable(null);
		// 去除分割线
		listView.setDivider(null);
		// 加载更多监听器
		listView.setOnLoadListener(new CouponAllShopLoadMoreListener(this));
		// 条目点击事件监听器
		listView.setOnItemClickListener(new CouponAllShopItemClickListener(this));
		// If construction throws, the exception is only printed and adapter keeps its previous
		// value, so setAdapter below receives that value.
		try {
			// 加载数据
			adapter = new ShopAdapter(context, resultList,couponDao);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置数据
		listView.setAdapter(adapter);
		listView.setSelection(listView.getTop());

		// Swaps the list's own footer for the loading_auto footer and starts it hidden. Passing
		// false for isSelectable keeps taps on the footer from reaching the item click listener.
		listView.removeFooterView(listView.footerLayout);
		// 底部添加加载项
		listView.footerLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.loading_auto, null);
		listView.footerLayout.setVisibility(View.GONE);
		listView.addFooterView(listView.footerLayout, null, false);
	}

	/** 显示结果 */
	final void showResults() {

		// A non-empty page is appended. A page shorter than pageSize also ends paging: with
		// pageSize 10, a page of 7 sets allLoaded and installs the finished footer, while a page
		// of 10 does not. A null or empty page appends nothing but installs the same finished
		// footer.
		if (currentResults != null && currentResults.size() > 0) {
			if(currentResults.size()<pageSize){
				allLoaded = true;		
				Log.e("currentResultList", "currentResultList");
				listView.removeFooterView(listView.footerLayout);
				listView.footerLayout = (RelativeLayout) LayoutInflater.from(this)
						.inflate(R.layout.footer_all_finished, null);
				listView.addFooterView(listView.footerLayout, null, false);
				listView.footerLayout.setVisibility(View.VISIBLE);
			}
			// 将数据加入集合
			resultList.addAll(currentResults);
			// The adapter holds resultList itself, so items added above appear only after this
			// notify. Because this method changes views, it must run on the main thread.
			adapter.notifyDataSetChanged();
			
			listView.hideFooter();
			// Both branches turn loading back on, so a later load-more request can proceed.
			setLoadEnabled(true);
		} else {
			Log.e("removeFooterView", "removeFooterView");
			listView.removeFooterView(listView.footerLayout);
			listView.footerLayout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.footer_all_finished, null);
			listView.addFooterView(listView.footerLayout, null, false);
			listView.footerLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			listView.hideFooter();
			setLoadEnabled(true);
		}
	}

	/** 设置可加载 */
	public void setLoadEnabled(boolean b) {
		this.loadEnabled = b;
	}

	/** 返回 */
	public void cancel(View v) {
		finish();
	}

	/** 单击屏幕重新加载 */
	public void clickScreenReload(View v) {
		// Reload starts again from page 1 with an empty list. It goes through loadPageIfIdle, so
		// nothing is queued while loadState is not 0.
		resultList.clear();
		pageIndex = 1;
		loadPageIfIdle(pageIndex);		
	}

	// 重写onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局
		setContentView(R.layout.activity_coupon_all_shop);
		initViews();
		readCouponGuid();
		setupListView();
		// The first load calls loadPage directly, so loadState stays 0 during it.
		loadPage(pageIndex);
	}

	// 重写onResume方法
	@Override
	protected void onResume() {
		super.onResume();
	}
}
