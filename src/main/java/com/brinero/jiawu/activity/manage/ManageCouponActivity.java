/*
 * Lists the user's coupons in two tabs, not used (1) and history (2), page by page, and redeems
 * exchange codes through a dialog. Page loads and exchanges run on the shared thread pool through
 * runnables that get this activity. onLoadSuccess appends newCoupons to couponItems. onLoadFailed
 * and the exchange callbacks read status codes and messages from listResponse and
 * exchangeResponse. Each load result updates the list, footers, loading animation and tab buttons.
 * loadFinished turns true when a load reports back and noMoreData when paging has ended. Both tabs
 * stay disabled from a tab switch or first load until a result arrives.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.adapter.CouponAdapter4;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ManageCouponActivity extends GestureActivity {
	private LayoutInflater inflater;


	/**
	 * 1 is the not-used tab and 2 the history tab; switchTab reloads only when this value changes.
	 */
	int currentTab = 1;
	boolean loadFinished = false;
	boolean noMoreData = false;

	LinearLayout notificationLayout;
	ListView couponListView;
	OrderRecord couponInfo;


	/**
	 * footerLoading 显示数据加载中图标
	 */
	View footerLoading;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;

	/**
	 * footerFinished显示"已经显示全部数据"
	 */
	private View footerFinished;
	private ImageView noCouponImage;
	private TextView noCouponText;
	private TextView notUsedTab;
	private TextView historyTab;
	List couponItems;
	List newCoupons;

	private View exchangeDialogView;
	EditText exchangeInput;

	private Timer timer;
	InputMethodManager inputMethodManager;
	private Button exchangeButton;
	Dialog exchangeDialog;
	private Window dialogWindow;
	private Button exitButton;
	String invitedCode;
	private String exchangeCode;
	Handler handler = new CouponHandler(this);

	OrderCache listResponse;

	OrderCache exchangeResponse;
	private UserRepository couponRepository;

	private ThreadPoolManager taskExecutor;
	CouponAdapter4 couponAdapter;

	/**
	 * Pages are numbered from 1, which loadFirstPage passes.
	 */
	final void loadCouponList(int page) {
		taskExecutor.execute(new CouponPageLoadRunnable(
				this, page));
	}

	void showMessageDialog(
			final String message) {
		// The dialog is shown before its window's content is replaced. AlertDialog builds its own
		// layout when first shown, and that layout would cover an earlier setContentView.
		final AlertDialog alertDialog = new AlertDialog.Builder(
				this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.dialog_one_btn);
		alertDialog.setCanceledOnTouchOutside(false);
		TextView dialogTitle = (TextView) dialogWindow
				.findViewById(R.id.tv_dialog_title);
		TextView dialogContext = (TextView) dialogWindow
				.findViewById(R.id.tv_dialog_context);
		TextView dialogLine = (TextView) dialogWindow
				.findViewById(R.id.tv_dialog_line);
		// 设置提示框标题
		dialogTitle.setText("提示");
		dialogTitle.setVisibility(View.GONE);
		dialogLine.setVisibility(View.GONE);
		// 设置提示框文本
		dialogContext.setText("           " + message
				+ "           ");

		Button dialogYBtn = (Button) dialogWindow
				.findViewById(R.id.btn_Y);
		dialogYBtn.setOnClickListener(new CouponDialogCancelListener(
				this, alertDialog));

	}

	private void setTabsEnabled(boolean status) {
		notUsedTab.setEnabled(status);
		historyTab.setEnabled(status);
	}

	void exchangeCoupon(String code) {
		taskExecutor.execute(new CouponExchangeRunnable(this, code));
	}

	final void loadFirstPage() {
		loadCouponList(1);
	}

	private void initListeners() {
		couponListView.setOnScrollListener(new CouponScrollListener(this));
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	private void showExchangeDialog() {
		exchangeInput.setText("");
		exchangeInput.setHint("请输入兑换码");
		exchangeDialog.show();
		// CouponKeyboardHideTask runs 100 ms later on the Timer's own background thread, not the
		// UI thread.
		timer.schedule(new CouponKeyboardHideTask(this), 100);

		// The exchange button's listener is set again on every show.
		exchangeButton.setOnClickListener(new CouponExchangeClickListener(this));
	}

	public void onExchangeSuccess() {
		// On success, the text from exchangeResponse.getLastKey() is shown in a one-button dialog.
		showMessageDialog(exchangeResponse.getLastKey());
	}

	public void onExchangeFailed() {

		// Code 404 is reported as a network failure. Any other failure shows the text from
		// getLastKey.
		if (exchangeResponse.getLastCode() == 404) {
			Toast.makeText(getApplicationContext(), "网络异常，兑换失败!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), exchangeResponse.getLastKey(), Toast.LENGTH_SHORT).show();
		}
	}

	public void onLoadSuccess() {
		// New items are appended, so a tab switch or reload must clear couponItems first, as
		// switchTab and clickScreenReload do.
		couponItems.addAll(newCoupons);
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		couponAdapter.notifyDataSetChanged();
		if (couponItems.size() == 0) {
			noCouponText.setVisibility(View.VISIBLE);
			noCouponImage.setVisibility(View.VISIBLE);
		} else {
			noCouponText.setVisibility(View.GONE);
			noCouponImage.setVisibility(View.GONE);
			// Fewer than 10 new items marks the last page: paging stops and the all-shown footer
			// is added. E.g. 10 new items keep paging open, while 7, or 0 after earlier pages, end
			// it.
			if (newCoupons.size() < 10) {
				noMoreData = true;
				couponListView.addFooterView(footerFinished);
			}
		}
		// footerLoading is removed whenever any footer is present, including the all-shown one
		// just added. Removing a footer that isn't attached leaves the list unchanged.
		if (couponListView.getFooterViewsCount() > 0) {
			couponListView.removeFooterView(footerLoading);
		}
		loadFinished = true;
		setTabsEnabled(true);
	}

	public void cancel(View view) {
		finish();
	}

	public void clickScreenReload(View v) {
		notificationLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		couponItems.clear();
		couponAdapter.notifyDataSetChanged();
		couponListView.setVisibility(View.VISIBLE);
		loadFirstPage();
	}

	public void onLoadFailed() {
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		if (couponListView.getFooterViewsCount() > 0) {
			couponListView.removeFooterView(footerLoading);
		}
		// Code 203 means no more pages: there is no toast, and the all-shown footer is added as it
		// is after a short page. Other codes show the message.
		if (listResponse.getLastCode() != 203) {
			Toast.makeText(getApplicationContext(), listResponse.getLastKey(), Toast.LENGTH_SHORT).show();
		} else {
			noMoreData = true;
			couponListView.addFooterView(footerFinished);
		}
		// 说明请求过程中出错了
		if (couponItems.size() == 0) {
			// Only a 404 with nothing loaded swaps the list for the tap-to-reload notice, which
			// clickScreenReload undoes.
			if (listResponse.getLastCode() == 404) {
				notificationLayout.setVisibility(View.VISIBLE);
				couponListView.setVisibility(View.GONE);
			}
		}
		loadFinished = true;
		setTabsEnabled(true);
	}

	public void initViews() {
		exchangeDialogView = getLayoutInflater().inflate(R.layout.exchange_coupon_dialog, null);
		exchangeInput = (EditText) exchangeDialogView.findViewById(R.id.inputEditText);
		inputMethodManager = (InputMethodManager) exchangeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		timer = new Timer();
		exitButton = (Button) exchangeDialogView.findViewById(R.id.exitBtn0);
		exchangeButton = (Button) exchangeDialogView.findViewById(R.id.exitBtn1);
		exchangeDialog = new Dialog(this, R.style.dialog);
		dialogWindow = exchangeDialog.getWindow();
		// Offsets of 0 keep the dialog at its default gravity position.
		dialogWindow.getAttributes().x = 0;
		dialogWindow.getAttributes().y = 0;
		exchangeDialog.setContentView(exchangeDialogView);
		exchangeDialog.setCanceledOnTouchOutside(true);
		exitButton.setOnClickListener(new CouponInputDismissListener(this));
		noCouponText = (TextView) findViewById(R.id.tv_no_coupon);
		noCouponImage = (ImageView) findViewById(R.id.image_no_coupon);
		couponListView = (ListView) findViewById(R.id.lv_coupon);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		notUsedTab = (TextView) findViewById(R.id.tv_not_used);
		historyTab = (TextView) findViewById(R.id.tv_history);
		inflater = LayoutInflater.from(this);
		footerLoading = inflater.inflate(R.layout.footer_grey_loading, null);
		footerFinished = inflater.inflate(R.layout.footer_grey_all_finished, null);
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
		listResponse = new OrderCache(this);
		exchangeResponse = new OrderCache(this);
		couponRepository = new UserRepository(this);
		taskExecutor = ThreadPoolManager.getInstance();
		couponInfo = couponRepository.getCurrentUser();
		couponItems = new ArrayList();
		couponAdapter = new CouponAdapter4(this, couponItems);
		// Adding a footer before setAdapter makes the list wrap its adapter so that footers can be
		// added later, even on older platform versions. It is taken off at once so none shows at
		// the start.
		couponListView.addFooterView(footerLoading);
		couponListView.setAdapter(couponAdapter);
		couponListView.removeFooterView(footerLoading);
		// 取用参数
		Intent intent = getIntent();
		// invitedCode is read only when the extra exists; otherwise it stays null.
		if ((intent != null) && (intent.hasExtra("invitedCode"))) {
			invitedCode = intent.getStringExtra("invitedCode");
		}
	}

	public void exchangeCoupon(View view) {
		showExchangeDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_coupon);
		initViews();
		loadFirstPage();
		initListeners();
		// Tabs stay disabled until onLoadSuccess or onLoadFailed for the first page enables them
		// again.
		setTabsEnabled(false);
		exchangeCode = getIntent().getStringExtra("exchangeCode");
		if (!CommonUtils.isBlank(exchangeCode)) {
			showExchangeDialog();
			// The code is filled in after showExchangeDialog because that method clears the input;
			// in the other order the code would be lost.
			exchangeInput.setText(exchangeCode);
		}
	}

	public void switchTab(View v) {
		switch (v.getId()) {
			case R.id.tv_not_used:
				// Tapping the current tab does nothing. A real switch resets paging, restyles both
				// tabs, clears the items and both footers, and loads page 1.
				if (currentTab != 1) {
					setTabsEnabled(false);
					currentTab = 1;
					noMoreData = false;
					notUsedTab.setTextColor(getResources().getColor(R.color.white));
					notUsedTab.setBackgroundResource(R.drawable.left_corner_red);
					historyTab.setTextColor(getResources().getColor(R.color.title_bar_red));
					historyTab.setBackgroundResource(R.drawable.right_corner_white);
					loadingImage.setVisibility(View.VISIBLE);
					loadingAnimation.start();
					notificationLayout.setVisibility(View.GONE);
					couponItems.clear();
					couponAdapter.notifyDataSetChanged();
					// Both footers are removed when any footer is present; removing one that isn't
					// attached does nothing.
					if (couponListView.getFooterViewsCount() > 0) {
						couponListView.removeFooterView(footerLoading);
						couponListView.removeFooterView(footerFinished);
					}
					loadFirstPage();
				}
				break;
			case R.id.tv_history:
				if (currentTab != 2) {
					setTabsEnabled(false);
					currentTab = 2;
					noMoreData = false;
					notUsedTab.setTextColor(getResources().getColor(R.color.title_bar_red));
					notUsedTab.setBackgroundResource(R.drawable.left_corner_white);
					historyTab.setTextColor(getResources().getColor(R.color.white));
					historyTab.setBackgroundResource(R.drawable.right_corner_red);
					loadingImage.setVisibility(View.VISIBLE);
					loadingAnimation.start();
					notificationLayout.setVisibility(View.GONE);
					couponItems.clear();
					couponAdapter.notifyDataSetChanged();
					if (couponListView.getFooterViewsCount() > 0) {
						couponListView.removeFooterView(footerLoading);
						couponListView.removeFooterView(footerFinished);
					}
					loadFirstPage();
				}
				break;
		}
	}
}
