/*
 * Lets the user pick a coupon from a paged list and returns the pick to the caller. onCreate
 * builds the views and services, reads the preselected coupon from the intent, loads page 1
 * through CouponLoadTask on the shared thread pool, and binds the scroll and item listeners. Each
 * load ends in onLoadSuccess or onLoadFailed, which update the list, the footers and the empty
 * views and set loaded. cancel and the back key both finish with the selected coupon as the
 * result.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.CouponAdapter2;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponActivity extends BaseActivity {
	private ThreadPoolManager dataHelper;
	List coupons;
	ListView couponList;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	private UserRepository userStore;
	CouponAdapter2 couponAdapter;
	OrderCache couponService;
	/**
	 * Page counter for paged loading; it starts at 1.
	 */
	int pageIndex = 1;
	/**
	 * loaded becomes true when a load finishes, whether it succeeded or failed; hasFooter records
	 * that the all-finished footer has been added.
	 */
	boolean loaded = false, hasFooter = false;
	Handler handler = new AvailableCouponHandler(this);
	View footerLoading;
	private View footerFinished;
	String detailGuid, workGuid;
	private LinearLayout notificationLayout;
	CachedItem selectedCoupon;
	/**
	 * Latest page of results, which onLoadSuccess appends to coupons.
	 */
	List newCoupons;
	OrderRecord currentUser;
	private LayoutInflater inflater;
	private ImageView emptyImage;
	private TextView emptyText;

	/**
	 * Runs on the pool; the parameter shadows the field of the same name, so the field is not
	 * changed here.
	 */
	final void loadPage(int pageIndex) {
		dataHelper.execute(new CouponLoadTask(this, pageIndex));
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		workGuid = intent.getStringExtra("workGuid");
		detailGuid = intent.getStringExtra("detailGuid");
		selectedCoupon = (CachedItem) intent.getSerializableExtra("coupon");
		// A full coupon object takes priority; without one the adapter uses the couponGuid extra,
		// which may be null when nothing is selected.
		if (selectedCoupon != null) {
			// Needs couponAdapter, so readIntent must run after initViews.
			couponAdapter.setSelectedId(selectedCoupon.getKey());
		} else {
			// The booking screens send only the chosen coupon's guid.
			couponAdapter.setSelectedId(intent.getStringExtra("couponGuid"));
		}
	}

	private void loadFirstPage() {
		loadPage(1);
	}

	private void bindListeners() {
		couponList.setOnScrollListener(new AvailableCouponScrollListener(this));
		couponList.setOnItemClickListener(new AvailableCouponItemClickListener(
				this));
	}

	final void returnResult() {
		Intent intent = new Intent();
		// hasCoupon is 1 when a coupon is selected and 0 otherwise, and in the second case the
		// coupon extra is null.
		intent.putExtra("hasCoupon", selectedCoupon != null ? 1 : 0);
		intent.putExtra("coupon", selectedCoupon);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void onLoadSuccess() {
		// Appends rather than replaces, so pages build up; clickScreenReload clears the list
		// before loading page 1 again.
		coupons.addAll(newCoupons);
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		couponAdapter.notifyDataSetChanged();
		if (coupons.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			// A page shorter than ten is treated as the last one: a page of 7 adds the
			// all-finished footer, while a page of 10 does not.
			if (newCoupons.size() < 10) {
				hasFooter = true;
				couponList.addFooterView(footerFinished);
			}
		}
		// footerLoading is removed whenever any footer exists, including when only footerFinished
		// was just added.
		if (couponList.getFooterViewsCount() > 0) {
			couponList.removeFooterView(footerLoading);
		}
		loaded = true;
	}

	public void onLoadFailed() {
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		if (couponList.getFooterViewsCount() > 0) {
			couponList.removeFooterView(footerLoading);
		}
		// 203: no more pages to load
		if (couponService.getLastCode() != 203) {
			Toast.makeText(this.getApplicationContext(),
					couponService.getLastKey(), Toast.LENGTH_SHORT).show();
		} else {
			hasFooter = true;
			couponList.addFooterView(footerFinished);
		}
		// A 404 with nothing loaded replaces the list with the notification layout;
		// clickScreenReload undoes this.
		if (coupons.size() == 0
				&& couponService.getLastCode() == 404) {
			notificationLayout.setVisibility(View.VISIBLE);
			couponList.setVisibility(View.GONE);
		}
		loaded = true;
	}

	public void initViews() {
		emptyText = (TextView) this.findViewById(R.id.tv_no_coupon);
		emptyImage = (ImageView) this.findViewById(R.id.image_no_coupon);
		couponList = (ListView) this.findViewById(R.id.lv_coupon);
		notificationLayout = (LinearLayout) this
				.findViewById(R.id.llay_notification);
		inflater = LayoutInflater.from(this);
		footerLoading = inflater.inflate(R.layout.footer_grey_loading, null);
		footerFinished = inflater
				.inflate(R.layout.footer_grey_all_finished, null);
		loadingImage = (ImageView) this.findViewById(R.id.iv_loading);
		// The loading image's drawable must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
		couponService = new OrderCache(this);
		userStore = new UserRepository(this);
		dataHelper = ThreadPoolManager.getInstance();
		currentUser = userStore.getCurrentUser();
		coupons = new ArrayList();
		couponAdapter = new CouponAdapter2(this, coupons);
		// Adding a footer before setAdapter and removing it right after makes the list wrap its
		// adapter, so footers can still be added after the adapter is set; older platform versions
		// require this.
		couponList.addFooterView(footerLoading);
		couponList.setAdapter(couponAdapter);
		couponList.removeFooterView(footerLoading);
	}

	public void cancel(View v) {
		this.returnResult();
	}

	/**
	 * View click handler that returns to the loading state, empties the list and loads page 1
	 * again.
	 */
	public void clickScreenReload(View v) {
		notificationLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		coupons.clear();
		couponAdapter.notifyDataSetChanged();
		couponList.setVisibility(View.VISIBLE);
		loadFirstPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_available_coupon);
		initViews();
		readIntent();
		loadFirstPage();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On key code 4 the result is set before the default key handling runs.
		if (keyCode == 4) {
			this.returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
