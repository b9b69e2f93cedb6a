/*
 * Shows the user's coupons in three tabs, tracked by currentTab as 1 for not used, 2 for used and
 * 3 for expired, each with its own PullRefreshListView, CouponAdapter and backing list. onCreate
 * sets up views, then data, then list views, and finally calls startLoading, which shows the
 * loading image and submits a LoadCouponPageTask for page 1 to the shared thread pool. The show
 * and handle methods read the per-tab loaded lists and the last code held by response. Code 203
 * means no coupons, while a null page with any other code shows response's last key as a toast. A
 * page of fewer than 5 items marks the end of the list with a finished footer. switchTab resets
 * paging state, restyles the tabs and reloads the chosen tab from page 1.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.PullRefreshListView;
import com.brinero.jiawu.overall.view.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ManageMyCouponActivity - User activity: browse and manage user's coupons
 * (available/used/expired tabs with pagination).
 */
public class ManageMyCouponActivity extends GestureActivity {

	private LayoutInflater inflater;
	private View footerView;
	private int screenWidth;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	private RelativeLayout notUseLayout;
	private RelativeLayout usedLayout;
	private RelativeLayout expiredLayout;
	private ImageView usedEmptyImage;
	private ImageView expiredEmptyImage;
	private TextView usedEmptyText;
	private TextView expiredEmptyText;
	PullRefreshListView usedListView;
	PullRefreshListView expiredListView;
	private TextView notUseTab;
	private TextView usedTab;
	private TextView expiredTab;
	private TextView notUseEmptyText;
	private ImageView notUseEmptyImage;
	PullRefreshListView notUseListView;
	private CouponAdapter notUseAdapter;
	private CouponAdapter usedAdapter;
	private CouponAdapter expiredAdapter;
	OrderCache response;
	private ThreadPoolManager requestHelper;
	CachedItem couponService;
	String appId = Apps.avatarUrl;
	String extraText;
	String pendingCode;
	String invitedCode;
	private LinearLayout notificationLayout;
	private String intentFrom;
	List notUseList;
	List usedList;
	private List expiredList;

	Handler handler = new CouponHandler2(this);
	int currentTab = 1;
	private int pageIndex = 1;
	private int pageCounter = 1;
	/**
	 * Latest page for each tab. The handle methods treat null as a failed or empty request and a
	 * list of under 5 items as the last page.
	 */
	List notUseLoaded = new ArrayList();
	List usedLoaded = new ArrayList();
	List expiredLoaded = new ArrayList();
	private boolean itemsReady = false;
	private boolean loadFinished = true;
	/**
	 * Set only to 0 in this class. While it is 0, showNotUseContent empties all three lists before
	 * filling one, and the error methods show the empty markers on code 203.
	 */
	private int filterMode = 0;
	/**
	 * Lowered by one on each failed further-page load and set back to 2 by switchTab.
	 */
	int retryCount = 2;
	/**
	 * Set once a page of fewer than 5 items or a null page with code 203 arrives. switchTab clears
	 * it for the newly chosen tab.
	 */
	boolean noMoreData = false;
	boolean tabsEnabled = true;
	private int pendingCount = 0;

	/**
	 * Runs the request on the shared pool, off the UI thread. Both calls in this class ask for
	 * page 1.
	 */
	private final void loadPage(int page) {
		requestHelper.execute(new LoadCouponPageTask(this, page));
	}

	/**
	 * Appends a further page to the not-used tab, with three outcomes. A null page with a code
	 * other than 203 counts as a failure: retryCount drops, the footer is removed and response's
	 * last key is toasted. A non-null page is appended, and if it holds fewer than 5 items, for
	 * example 3, the footer is swapped for the all-finished layout. A null page with code 203
	 * means nothing more exists, so only the finished footer is shown. Tabs are re-enabled in
	 * every branch.
	 */
	final void handleNotUseResult() {
		if (notUseLoaded == null && response.getLastCode() != 203) {
			retryCount--;
			notUseListView.removeFooterView(notUseListView.footerLayout);
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
			setTabsEnabled(true);
		} else if (notUseLoaded != null) {
			if (notUseLoaded.size() < 5 && notUseLoaded != null) {
				noMoreData = true;
				// The old footer is removed before a new one is inflated so the list does not end
				// up holding two footers. The new footer is added as not selectable.
				notUseListView.removeFooterView(notUseListView.footerLayout);
				notUseListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				notUseListView.addFooterView(notUseListView.footerLayout, null, false);
				notUseListView.footerLayout.setVisibility(View.VISIBLE);
			}
			// notUseList is the list the adapter was built on, so appending to it and then
			// notifying is what makes the new rows appear.
			notUseList.addAll(notUseLoaded);
			notUseAdapter.notifyDataSetChanged();
			notUseListView.hideFooter();
			setTabsEnabled(true);
		} else {
			noMoreData = true;
			notUseListView.removeFooterView(notUseListView.footerLayout);
			notUseListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.footer_all_finished, null);
			notUseListView.addFooterView(notUseListView.footerLayout, null, false);
			notUseListView.footerLayout.setVisibility(View.VISIBLE);
			notUseAdapter.notifyDataSetChanged();
			notUseListView.hideFooter();
			setTabsEnabled(true);
		}
	}

	/**
	 * Same three outcomes as handleNotUseResult, applied to the used tab's list, adapter and
	 * footer.
	 */
	final void handleUsedResult() {
		if (usedLoaded == null && response.getLastCode() != 203) {
			retryCount--;
			usedListView.removeFooterView(usedListView.footerLayout);
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
			setTabsEnabled(true);
		} else if (usedLoaded != null) {
			if (usedLoaded.size() < 5 && usedLoaded != null) {
				noMoreData = true;
				usedListView.removeFooterView(usedListView.footerLayout);
				usedListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				usedListView.addFooterView(usedListView.footerLayout, null, false);
				usedListView.footerLayout.setVisibility(View.VISIBLE);
			}
			usedList.addAll(usedLoaded);
			usedAdapter.notifyDataSetChanged();
			usedListView.hideFooter();
			setTabsEnabled(true);
		} else {
			noMoreData = true;
			usedListView.removeFooterView(usedListView.footerLayout);
			usedListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.footer_all_finished, null);
			usedListView.addFooterView(usedListView.footerLayout, null, false);
			usedListView.footerLayout.setVisibility(View.VISIBLE);
			usedAdapter.notifyDataSetChanged();
			usedListView.hideFooter();
			setTabsEnabled(true);
		}
	}

	/**
	 * Same three outcomes as handleNotUseResult, applied to the expired tab's list, adapter and
	 * footer.
	 */
	final void handleExpiredResult() {
		if (expiredLoaded == null && response.getLastCode() != 203) {
			retryCount--;
			expiredListView.removeFooterView(expiredListView.footerLayout);
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
			setTabsEnabled(true);
		} else if (expiredLoaded != null) {
			if (expiredLoaded.size() < 5 && expiredLoaded != null) {
				noMoreData = true;
				expiredListView.removeFooterView(expiredListView.footerLayout);
				expiredListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				expiredListView.addFooterView(expiredListView.footerLayout, null, false);
				expiredListView.footerLayout.setVisibility(View.VISIBLE);
			}
			expiredList.addAll(expiredLoaded);
			expiredAdapter.notifyDataSetChanged();
			expiredListView.hideFooter();
			setTabsEnabled(true);
		} else {
			noMoreData = true;
			expiredListView.removeFooterView(expiredListView.footerLayout);
			expiredListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.footer_all_finished, null);
			expiredListView.addFooterView(expiredListView.footerLayout, null, false);
			expiredListView.footerLayout.setVisibility(View.VISIBLE);
			expiredAdapter.notifyDataSetChanged();
			expiredListView.hideFooter();
			setTabsEnabled(true);
		}
	}

	/**
	 * Shows the first page for whichever tab is current, whatever the method name says. With
	 * filterMode 0, all three lists are emptied first, so page 1 replaces old rows rather than
	 * extending them. If the page has fewer than 5 items, the shared footerView marks the end; for
	 * example, 4 items on tab 2 add it to usedListView. Finally the tabs become clickable again
	 * after being blocked since the load began.
	 */
	final void showNotUseContent() {
		loadingImage.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		if (notUseList != null && filterMode == 0)
			notUseList.clear();
		if (usedList != null && filterMode == 0)
			usedList.clear();
		if (expiredList != null && filterMode == 0)
			expiredList.clear();
		if (currentTab == 1 && notUseLoaded != null) {
			notUseList.addAll(notUseLoaded);
			notUseAdapter.notifyDataSetChanged();
		}
		if (currentTab == 2 && usedLoaded != null) {
			usedList.addAll(usedLoaded);
			usedAdapter.notifyDataSetChanged();
		}
		if (currentTab == 3 && expiredLoaded != null) {
			expiredList.addAll(expiredLoaded);
			expiredAdapter.notifyDataSetChanged();
		}
		if (notUseListView.getFooterViewsCount() >= 0 && notUseLoaded != null && currentTab == 1
				&& notUseLoaded.size() < 5) {
			noMoreData = true;
			// footerView is a single view shared by all three lists, so switchTab removes it from
			// every list before a new load.
			notUseListView.addFooterView(footerView, null, false);
		}
		if (usedListView.getFooterViewsCount() >= 0 && usedLoaded != null && currentTab == 2 && usedLoaded.size() < 5) {
			noMoreData = true;
			usedListView.addFooterView(footerView, null, false);
		}
		if (expiredListView.getFooterViewsCount() >= 0 && expiredLoaded != null && currentTab == 3
				&& expiredLoaded.size() < 5) {
			noMoreData = true;
			expiredListView.addFooterView(footerView, null, false);
		}
		itemsReady = true;
		notUseTab.setClickable(true);
		usedTab.setClickable(true);
		expiredTab.setClickable(true);
	}

	/**
	 * Ends a failed first-page load on the not-used tab. Code 203 means no coupons: with
	 * filterMode 0 and this tab current, the empty text and image appear. Any other code toasts
	 * response's last key. A 404 with nothing listed hides the list and shows the notification
	 * layout, and clickScreenReload undoes that.
	 */
	final void showNotUseError() {
		loadingImage.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		loadFinished = true;
		if (response.getLastCode() != 203) {
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
		} else if (response.getLastCode() == 203) {
			if (filterMode == 0) {
				if (currentTab == 1) {
					notUseEmptyText.setVisibility(View.VISIBLE);
					notUseEmptyImage.setVisibility(View.VISIBLE);
				}
			} else if (filterMode == 1 && notUseList.size() < 1) {
				notUseEmptyText.setVisibility(View.GONE);
				notUseEmptyImage.setVisibility(View.GONE);
			}
			loadFinished = true;
		}
		if (notUseList.size() == 0 && response.getLastCode() == 404) {
			notificationLayout.setVisibility(View.VISIBLE);
			notUseListView.setVisibility(View.GONE);
		}
		itemsReady = true;
		notUseTab.setClickable(true);
		usedTab.setClickable(true);
		expiredTab.setClickable(true);
	}

	/**
	 * Same handling as showNotUseError, for the used tab. Here filterMode 1 hides the empty
	 * markers whatever the list size is.
	 */
	final void showUsedError() {
		loadingImage.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		loadFinished = true;
		if (response.getLastCode() != 203) {
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
		} else if (response.getLastCode() == 203) {
			if (filterMode == 0) {
				if (currentTab == 2) {
					usedEmptyText.setVisibility(View.VISIBLE);
					usedEmptyImage.setVisibility(View.VISIBLE);
				}
			} else if (filterMode == 1) {
				usedEmptyText.setVisibility(View.GONE);
				usedEmptyImage.setVisibility(View.GONE);
			}
			loadFinished = true;
		}
		if (usedList.size() == 0 && response.getLastCode() == 404) {
			notificationLayout.setVisibility(View.VISIBLE);
			usedListView.setVisibility(View.GONE);
		}
		itemsReady = true;
		notUseTab.setClickable(true);
		usedTab.setClickable(true);
		expiredTab.setClickable(true);
	}

	/**
	 * Same handling for the expired tab, except that with filterMode 0 the empty markers show
	 * without checking currentTab.
	 */
	final void showExpiredError() {
		loadingImage.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		loadFinished = true;
		if (response.getLastCode() != 203) {
			Toast.makeText(getApplicationContext(), response.getLastKey(), Toast.LENGTH_SHORT).show();
		} else if (response.getLastCode() == 203) {
			if (filterMode == 0) {
				expiredEmptyText.setVisibility(View.VISIBLE);
				expiredEmptyImage.setVisibility(View.VISIBLE);
			} else if (filterMode == 1) {
				expiredEmptyText.setVisibility(View.GONE);
				expiredEmptyImage.setVisibility(View.GONE);
			}
			loadFinished = true;
		}
		if (expiredList.size() == 0 && response.getLastCode() == 404) {
			notificationLayout.setVisibility(View.VISIBLE);
			expiredListView.setVisibility(View.GONE);
		}
		itemsReady = true;
		notUseTab.setClickable(true);
		usedTab.setClickable(true);
		expiredTab.setClickable(true);
	}

	/**
	 * Needs the lists created by initData, because each CouponAdapter is built on notUseList,
	 * usedList or expiredList, and the handle methods later change those same objects. Tabs stay
	 * unclickable until the first result arrives. Only the not-used and used lists get item click
	 * listeners.
	 */
	private void initListViews() {
		notUseTab.setClickable(false);
		usedTab.setClickable(false);
		expiredTab.setClickable(false);
		notUseListView.setDivider(null);
		usedListView.setDivider(null);
		expiredListView.setDivider(null);
		notUseListView.setOnLoadListener(new AvailableCouponLoadMoreListener(this));
		usedListView.setOnLoadListener(new UsedCouponLoadMoreListener(this));
		expiredListView.setOnLoadListener(new ExpiredCouponLoadMoreListener(this));
		notUseListView.setOnItemClickListener(new CouponItemClickListener2(this));
		usedListView.setOnItemClickListener(new CouponAltItemClickListener(this));
		try {
			notUseAdapter = new CouponAdapter(this, notUseList, screenWidth);
			usedAdapter = new CouponAdapter(this, usedList, screenWidth);
			expiredAdapter = new CouponAdapter(this, expiredList, screenWidth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notUseListView.setAdapter(notUseAdapter);
		usedListView.setAdapter(usedAdapter);
		expiredListView.setAdapter(expiredAdapter);
		// The not-used list's built-in footer is replaced by a hidden loading_auto footer.
		// startLoading removes it again when that tab is current.
		notUseListView.setSelection(notUseListView.getTop());
		notUseListView.removeFooterView(notUseListView.footerLayout);
		notUseListView.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.loading_auto, null);
		notUseListView.footerLayout.setVisibility(View.GONE);
		notUseListView.addFooterView(notUseListView.footerLayout, null, false);
	}

	/**
	 * Called by cancel and by the back key only when intentFrom is "LoginActivity", so leaving
	 * also opens MainActivity, with extra notify set to 4.
	 */
	private void goToMain() {
		Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
		intent.putExtra("notify", 4);
		startActivity(intent);
	}

	/**
	 * Binds the views, starts the loading animation and puts the tabs in the not-used state, with
	 * the selected tab in black text and the others in white. On the first call from onCreate the
	 * lists are still null, so the clears only take effect on a later call.
	 */
	public void initViews() {
		notUseLayout = (RelativeLayout) findViewById(R.id.Lin_coupn);
		usedLayout = (RelativeLayout) findViewById(R.id.Lin_coupn2);
		expiredLayout = (RelativeLayout) findViewById(R.id.Lin_coupn3);
		usedEmptyImage = (ImageView) findViewById(R.id.image_no_coupon2);
		expiredEmptyImage = (ImageView) findViewById(R.id.image_no_coupon3);
		usedEmptyText = (TextView) findViewById(R.id.tv_no_coupon2);
		expiredEmptyText = (TextView) findViewById(R.id.tv_no_coupon3);
		notUseListView = (PullRefreshListView) findViewById(R.id.lv_coupon);
		usedListView = (PullRefreshListView) findViewById(R.id.lv_coupon2);
		expiredListView = (PullRefreshListView) findViewById(R.id.lv_coupon3);
		notUseTab = (TextView) findViewById(R.id.tv_not_use_coupon);
		usedTab = (TextView) findViewById(R.id.tv_has_used_coupon);
		expiredTab = (TextView) findViewById(R.id.tv_has_expired_coupon);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		notUseEmptyText = (TextView) findViewById(R.id.tv_no_coupon);
		notUseEmptyImage = (ImageView) findViewById(R.id.image_no_coupon);
		inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.footer_all_finished, null);
		loadingImage = (ImageView) findViewById(R.id.include_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
		notUseTab.setSelected(true);
		usedTab.setSelected(false);
		expiredTab.setSelected(false);
		notUseTab.setTextColor(getResources().getColor(R.color.black));
		usedTab.setTextColor(getResources().getColor(R.color.white));
		expiredTab.setTextColor(getResources().getColor(R.color.white));
		currentTab = 1;
		if (notUseList != null)
			notUseList.clear();
		if (usedList != null)
			usedList.clear();
		if (expiredList != null)
			expiredList.clear();
	}

	/**
	 * Enabled state is separate from the clickable flag that the show methods and switchTab set.
	 * tabsEnabled keeps the last value passed in.
	 */
	public void setTabsEnabled(boolean enabled) {
		notUseTab.setEnabled(enabled);
		usedTab.setEnabled(enabled);
		expiredTab.setEnabled(enabled);
		tabsEnabled = enabled;
	}

	/**
	 * Must run before initListViews, which builds the adapters on these lists. invitedCode is read
	 * only when the launching intent carries it.
	 */
	public void initData() {
		appId = Apps.avatarUrl;
		notUseList = new ArrayList();
		usedList = new ArrayList();
		expiredList = new ArrayList();
		response = new OrderCache(this);
		requestHelper = ThreadPoolManager.getInstance();
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("invitedCode")) {
			invitedCode = intent.getStringExtra("invitedCode");
		}
	}

	/**
	 * Removes the current tab's footer and makes its list visible again, which also undoes the 404
	 * state, before requesting page 1.
	 */
	public void startLoading() {
		loadingImage.setVisibility(View.VISIBLE);
		if (currentTab == 1) {
			notUseListView.removeFooterView(notUseListView.footerLayout);
			notUseListView.setVisibility(View.VISIBLE);
		}
		if (currentTab == 2) {
			usedListView.removeFooterView(usedListView.footerLayout);
			usedListView.setVisibility(View.VISIBLE);
		}
		if (currentTab == 3) {
			expiredListView.removeFooterView(expiredListView.footerLayout);
			expiredListView.setVisibility(View.VISIBLE);
		}
		loadPage(1);
	}

	/**
	 * Same exit path as the back key.
	 */
	public void cancel(View view) {
		if ("LoginActivity".equals(intentFrom)) {
			goToMain();
		}
		finish();
	}

	/**
	 * Shows the current tab's list again after the 404 state and reloads page 1. Unlike
	 * startLoading, it leaves the footer and loading image as they are.
	 */
	public void clickScreenReload(View view) {
		if (currentTab == 1)
			notUseListView.setVisibility(View.VISIBLE);
		if (currentTab == 2)
			usedListView.setVisibility(View.VISIBLE);
		if (currentTab == 3)
			expiredListView.setVisibility(View.VISIBLE);
		loadPage(1);
	}

	/**
	 * Screen width is measured first because initListViews passes it to each CouponAdapter. The
	 * call order is required: initListViews uses the views from initViews and the lists from
	 * initData, and startLoading needs both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_my_coupon);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		filterMode = 0;
		initViews();
		initData();
		initListViews();
		startLoading();
	}

	/**
	 * Back closes this screen; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if ("LoginActivity".equals(intentFrom)) {
			goToMain();
		}
		finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * intentFrom is read again on every resume. cancel and the back key use it to decide whether
	 * to open MainActivity first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		filterMode = 0;
		intentFrom = getIntent().getStringExtra("intentFrom");
	}

	/**
	 * Resets paging for a fresh start: retryCount goes back to 2, noMoreData is cleared, and the
	 * shared footerView is removed from all three lists. Each case shows only its own tab's
	 * layout, blocks tab clicks until the load ends, clears and refreshes that tab's list, and
	 * calls startLoading.
	 */
	public void switchTab(View view) {
		retryCount = 2;
		noMoreData = false;
		notUseListView.removeFooterView(footerView);
		usedListView.removeFooterView(footerView);
		expiredListView.removeFooterView(footerView);
		switch (view.getId()) {
		case R.id.tv_not_use_coupon:
			filterMode = 0;
			notUseEmptyText.setVisibility(View.GONE);
			notUseEmptyImage.setVisibility(View.GONE);
			notUseLayout.setVisibility(View.VISIBLE);
			usedLayout.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.GONE);
			notUseTab.setClickable(false);
			usedTab.setClickable(false);
			expiredTab.setClickable(false);
			notUseTab.setSelected(true);
			usedTab.setSelected(false);
			expiredTab.setSelected(false);
			notUseTab.setTextColor(getResources().getColor(R.color.black));
			usedTab.setTextColor(getResources().getColor(R.color.white));
			expiredTab.setTextColor(getResources().getColor(R.color.white));
			currentTab = 1;
			if (notUseList != null)
				notUseList.clear();
			notUseAdapter.notifyDataSetChanged();
			startLoading();
			break;
		case R.id.tv_has_used_coupon:
			filterMode = 0;
			usedEmptyText.setVisibility(View.GONE);
			usedEmptyImage.setVisibility(View.GONE);
			usedLayout.setVisibility(View.VISIBLE);
			notUseLayout.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.GONE);
			notUseTab.setClickable(false);
			usedTab.setClickable(false);
			expiredTab.setClickable(false);
			notUseTab.setSelected(false);
			usedTab.setSelected(true);
			expiredTab.setSelected(false);
			notUseTab.setTextColor(getResources().getColor(R.color.white));
			usedTab.setTextColor(getResources().getColor(R.color.black));
			expiredTab.setTextColor(getResources().getColor(R.color.white));
			currentTab = 2;
			if (usedList != null)
				usedList.clear();
			usedAdapter.notifyDataSetChanged();
			startLoading();
			break;
		case R.id.tv_has_expired_coupon:
			filterMode = 0;
			expiredEmptyText.setVisibility(View.GONE);
			expiredEmptyImage.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.VISIBLE);
			notUseLayout.setVisibility(View.GONE);
			usedLayout.setVisibility(View.GONE);
			notUseTab.setClickable(false);
			usedTab.setClickable(false);
			expiredTab.setClickable(false);
			notUseTab.setSelected(false);
			usedTab.setSelected(false);
			expiredTab.setSelected(true);
			notUseTab.setTextColor(getResources().getColor(R.color.white));
			usedTab.setTextColor(getResources().getColor(R.color.white));
			expiredTab.setTextColor(getResources().getColor(R.color.black));
			currentTab = 3;
			if (expiredList != null)
				expiredList.clear();
			expiredAdapter.notifyDataSetChanged();
			startLoading();
			break;
		}
	}
}
