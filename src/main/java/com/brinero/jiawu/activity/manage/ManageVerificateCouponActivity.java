/*
 * Coupon screen with two tabs: one checks a typed serial number through CouponVerifyTask, and the
 * other lists received coupons page by page through CouponPageLoader. Both tasks run on the shared
 * ThreadPoolManager pool, and onCreate opens on the received-coupons tab, which starts the first
 * page load. loadCouponsIfIdle only starts a load while loadState is 0. switchTab(int) calls
 * requestCoupons directly and so skips that check. The coupons list is shared with the adapter,
 * which is rebuilt each time the received tab is opened.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.CouponAdapter3;

import java.util.ArrayList;
import java.util.List;

public class ManageVerificateCouponActivity extends GestureActivity {
	private LayoutInflater inflater;
	View loadView;
	View networkErrorView;
	private TextView verifyTab;
	TextView receiveTab;
	EditText serialInput;
	TextView okButton;
	ListView couponList;
	private RelativeLayout verifyLayout;
	private RelativeLayout listLayout;
	OrderCache couponService;
	ThreadPoolManager requestHelper;
	CouponAdapter3 couponAdapter;
	/**
	 * Created at field initialisation, so it exists before any task is started.
	 */
	Handler handler = new VerificateCouponHandler(this);
	private final int receiveRequestCode = 200;
	private final int verifyRequestCode = 203;
	/**
	 * 0 means idle; loadCouponsIfIdle sets it to 1 when it starts a page request.
	 */
	int loadState = 0;
	int pageSize = 5;
	private int pageIndex = 1;
	boolean hasMore = true;
	private boolean canLoadMore = true;
	Context context = this;
	String appId;
	int offset = 0;
	List coupons;
	List pendingCoupons;
	String serialNumber;
	boolean isLoading;
	/**
	 * Static, so the value is shared by every instance of this activity for as long as the class
	 * stays loaded.
	 */
	static String lastSerial;
	boolean tabLocked;

	/**
	 * Both lists are created here, before onCreate binds the adapter and the first load can use
	 * them.
	 */
	public ManageVerificateCouponActivity() {
		appId = Apps.avatarUrl;
		coupons = new ArrayList();
		pendingCoupons = new ArrayList();
		isLoading = false;
		tabLocked = false;
	}

	/**
	 * Starts at most one load through this path; while loadState is not 0, further calls are
	 * ignored.
	 */
	final void loadCouponsIfIdle(int page) {
		if (loadState == 0) {
			loadState = 1;
			requestCoupons(page);
		}
	}

	private void requestCoupons(int page) {
		requestHelper.execute(new CouponPageLoader(this, page));
	}

	private void bindScrollListeners() {
		couponList.setOnItemClickListener(new VerificateCouponItemClickListener(this));
		couponList.setOnScrollListener(new VerificateCouponScrollListener(this));
	}

	public void initViews() {
		verifyLayout = (RelativeLayout) findViewById(R.id.rlay_verificate);
		listLayout = (RelativeLayout) findViewById(R.id.rlay_list);
		listLayout.setVisibility(View.GONE);
		verifyTab = (TextView) findViewById(R.id.tv_verificate_coupon);
		receiveTab = (TextView) findViewById(R.id.tv_receive_coupon);
		serialInput = (EditText) findViewById(R.id.et_input_serial_number);
		okButton = (TextView) findViewById(R.id.tv_ok);
		couponList = (ListView) findViewById(R.id.lv_coupon);
		loadView = findViewById(R.id.firstLoadView);
		loadView.setVisibility(View.GONE);
		networkErrorView = findViewById(R.id.networkExceptionView);
		verifyTab.setSelected(true);
		receiveTab.setSelected(false);
		receiveTab.setTextColor(getResources().getColor(R.color.white));
		serialInput.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
		inflater = LayoutInflater.from(this);
	}

	public void initServices() {
		couponService = new OrderCache(context);
		requestHelper = ThreadPoolManager.getInstance();
	}

	/**
	 * The dialog's two buttons are handled by VerificateCouponDialogListener (cancel) and
	 * VerificateCouponConfirmListener (confirm).
	 */
	public void showConfirmDialog() {
		new AlertDialog.Builder(this).setTitle("是否要使用该优惠券？")
				.setNegativeButton(R.string.cancel, new VerificateCouponDialogListener(this)).
				setPositiveButton(R.string.confirm, new VerificateCouponConfirmListener(this))
				.create().show();
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * Clears the list and goes back to page 1, but the load goes through the loadState check, so
	 * nothing is sent while it is not 0.
	 */
	public void clickScreenReload(View v) {
		coupons.clear();
		pageIndex = 1;
		loadCouponsIfIdle(pageIndex);
	}

	/**
	 * The tapped view is disabled for the request; this method turns it back on only when the
	 * input is empty.
	 */
	public void ok(View v) {
		v.setClickable(false);
		serialNumber = serialInput.getText().toString();
		if (serialNumber.length() == 0) {
			ToastUtil.showToast(context, "优惠券编号不能为空！");
			v.setClickable(true);
		} else {
			requestHelper.execute(new CouponVerifyTask(this));
		}
		((InputMethodManager) getSystemService("input_method"))
				.hideSoftInputFromWindow(serialInput.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_verificate_coupon);
		initViews();
		initServices();
		bindScrollListeners();
		// Opening on tab 2 builds the adapter and sends the first page request.
		switchTab(2);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume resets offset and clears any typed serial; a missing network only triggers a
		// warning toast.
		offset = 0;
		if (!serialInput.getText().toString().equals("")) {
			serialInput.setText("");
		}
		if (!HttpHelper.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "网络状况不好，请检查下网络！");
		}
	}

	/** A tap on a tab: the verify tab shows the serial input, the other the received coupons. */
	public void switchTab(View v) {
		switchTab(v.getId() == R.id.tv_verificate_coupon ? 1 : 2);
	}

	/**
	 * Tab 1 shows the serial input; tab 2 rebuilds the adapter and clears the list before the
	 * request. A new request is sent only while pageIndex is 1 or less. The first commit handled
	 * tab 2 only, so once onCreate had switched to it the serial input could never be shown and
	 * no coupon could be redeemed; the tabs' taps (switchTab(View)) and case 1 give it back.
	 */
	public void switchTab(int tabNumber) {
		// Tab numbers other than 1 and 2 change nothing.
		switch (tabNumber) {
		case 1:
			// The receive tab is made clickable again here, so it can switch back to the list;
			// case 2 makes it unclickable while it is showing.
			receiveTab.setClickable(true);
			verifyTab.setSelected(true);
			receiveTab.setSelected(false);
			verifyTab.setTextColor(getResources().getColor(R.color.black));
			receiveTab.setTextColor(getResources().getColor(R.color.white));
			verifyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			break;
		case 2:
			offset = 0;
			tabLocked = false;
			receiveTab.setClickable(false);
			verifyTab.setSelected(false);
			receiveTab.setSelected(true);
			receiveTab.setTextColor(getResources().getColor(R.color.black));
			verifyTab.setTextColor(getResources().getColor(R.color.white));
			listLayout.setVisibility(View.VISIBLE);
			verifyLayout.setVisibility(View.GONE);
			// The adapter is rebuilt over the same coupons list, so clearing that list below
			// empties the view too.
			couponAdapter = new CouponAdapter3(this, coupons);
			couponList.setVisibility(View.VISIBLE);
			couponList.setAdapter(couponAdapter);
			couponAdapter.notifyDataSetChanged();
			loadView.setVisibility(View.VISIBLE);
			if (coupons != null && coupons.size() > 0) {
				coupons.clear();
			}
			couponAdapter.notifyDataSetChanged();
			if (pageIndex <= 1) {
				pageIndex = 1;
				requestCoupons(pageIndex);
				Log.i("ManageVerificateCouponActivity", "" + pageIndex);
			}
			// The item and scroll listeners are attached again on each switch to tab 2.
			bindScrollListeners();
			break;
		}
	}
}
