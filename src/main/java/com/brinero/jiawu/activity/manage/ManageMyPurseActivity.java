/*
 * Shows the wallet balance and a list of recharge options, and opens the recharge, spending list
 * and withdrawal screens, each given the "user" extra from the launching intent. onResume submits
 * two background tasks to the shared thread pool, one for the balance and one for the recharge
 * options. handleResult then applies the outcome by code. The chosen amount is kept in the static
 * selectedRecharge, which toRechare requires to be non-zero and cancel resets to 0.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.RechargeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ManageMyPurseActivity - User activity: user wallet/purse management -- view
 * balance, recharge prompts.
 */
public class ManageMyPurseActivity extends Activity {

	private ListView rechargeWayList;
	private TextView balanceText;
	private ThreadPoolManager requestHelper;
	DataCacheFacade rechargeService;
	UserRepository walletService;
	Detail balanceService;
	RechargeAdapter rechargeWayAdapter;
	/**
	 * Static, so the last fetched balance is kept across instances. Result code 2 shows this value
	 * instead of a fresh one.
	 */
	private static int cachedBalance = 0;
	public static int selectedRecharge = 0;
	private int selectedIndex = -1;
	String appCode;
	OrderRecord user;
	List rechargeWays;

	PurseHandler handler = new PurseHandler(this);

	private void loadBalance() {
		requestHelper.execute(new LoadPurseTask(this));
	}

	private void loadRechargeWays() {
		requestHelper.execute(new LoadPurseInfoTask(this));
	}

	public void initViews() {
		rechargeWayList = (ListView) findViewById(R.id.recharge_way);
		balanceText = (TextView) findViewById(R.id.user_monery_value);
		requestHelper = ThreadPoolManager.getInstance();
		rechargeService = new DataCacheFacade(getApplicationContext());
		walletService = new UserRepository(getApplicationContext());
		balanceService = new Detail();
		rechargeWays = new ArrayList();
		user = (OrderRecord) getIntent().getSerializableExtra("user");
		appCode = Apps.city;
		rechargeWayAdapter = new RechargeAdapter(getApplicationContext(), rechargeWays);
		rechargeWayList.setAdapter(rechargeWayAdapter);
		rechargeWayList.setOnItemClickListener(new PurseItemClickListener(this));
	}

	/**
	 * Applies a result by code. Code 1 shows balanceService's getDiscount value as the balance and
	 * caches it, so 50 shows as ￥50. Code 2 shows the cached value, code 3 refreshes the recharge
	 * list, and code 4 shows a network error toast. Other codes do nothing.
	 */
	public void handleResult(int what) {
		switch (what) {
		case 1:
			cachedBalance = balanceService.getDiscount();
			balanceText.setText("￥" + balanceService.getDiscount());
			break;
		case 2:
			balanceText.setText("￥" + cachedBalance);
			break;
		case 3:
			rechargeWayAdapter.notifyDataSetChanged();
			rechargeWayAdapter.setItems(rechargeWays);
			break;
		case 4:
			ToastUtil.show(getApplicationContext(), "网络异常暂未获取到充值优惠信息");
			break;
		}
	}

	/**
	 * selectedRecharge is static, so clearing it keeps an old choice from carrying into the next
	 * visit.
	 */
	public void cancel(View view) {
		selectedRecharge = 0;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_my_purse);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
		loadRechargeWays();
	}

	/**
	 * Passes the amount as a string extra, so 100 becomes "100". When the amount is 0, it only
	 * shows a toast asking the user to choose an amount.
	 */
	public void toRechare(View view) {
		if (selectedRecharge != 0) {
			OrderRecord user = (OrderRecord) getIntent().getSerializableExtra("user");
			Intent intent = new Intent(this, ManageRechargeActivity.class);
			Bundle extras = new Bundle();
			extras.putSerializable("user", user);
			extras.putString("rechargeValue", selectedRecharge + "");
			intent.putExtras(extras);
			startActivity(intent);
		} else {
			ToastUtil.show(getApplicationContext(), "请选择充值额度！");
		}
	}

	public void toRechargeSpendingList(View view) {
		OrderRecord user = (OrderRecord) getIntent().getSerializableExtra("user");
		Intent intent = new Intent(this, ManageUserRechargeSpendingList.class);
		Bundle extras = new Bundle();
		extras.putSerializable("user", user);
		intent.putExtras(extras);
		startActivity(intent);
	}

	public void toWithdrawals(View view) {
		OrderRecord user = (OrderRecord) getIntent().getSerializableExtra("user");
		Intent intent = new Intent(this, ManageUserWithdrawalsActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("user", user);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
