/*
 * Withdrawal request screen for a service worker, which shows the bound bank card and the balance
 * that can be withdrawn, and submits an amount. Every onResume hides the content behind a loading
 * view and queues TransferMoneyCheckTask on the shared ThreadPoolManager. showState then switches
 * the screen by a numeric code: 1 for card shown, 2 for notification, 3 for no card, 4 for
 * success, 5 for network error and 6 for submit failure. submitApplyMoney checks the typed amount
 * against bankInfo's count before it queues TransferMoneySubmitTask. State 4 opens the success
 * page for a result, and an "ok" result closes this screen too.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

/**
 * 服务人员提现申请页面
 *
 */
public class ManageUserApplyTransferMoneyActivity extends GestureActivity {
	private ImageView bankLogo;
	private TextView bankTypeView; // 银行类型
	private TextView bankNumberView; // 银行账号
	private TextView moneyView; // 可提现金额
	EditText moneyInput; // 提现金额输入
	private Button applyButton;
	private ScrollView contentScroll;
	private RelativeLayout notificationLayout;
	private RelativeLayout nullBankLayout;
	private RelativeLayout bankAccountLayout;
	private LoadingImageView loadingView;
	private View loadingProgress;
	/**
	 * Starts as an empty Settings2 in initViews. showBankInfo and the amount check in
	 * submitApplyMoney both read it. It is package-private, like moneyInput, accountApi and
	 * uiHandler, so other classes in this package can reach it.
	 */
	Settings2 bankInfo;
	private ThreadPoolManager requestManager;
	private ImageLoader imageLoader;
	UserRepository accountApi;
	/**
	 * Built when the field is initialised, so it exists before onCreate runs.
	 */
	TransferMoneyHandler uiHandler = new TransferMoneyHandler(this);

	/**
	 * 加载银行卡信息
	 */
	private void loadBankInfo() {
		// Only the loading view stays visible until showState makes the content or the
		// notification visible again.
		loadingView.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		// 发起一个线程来加载数据
		requestManager.execute(new TransferMoneyCheckTask(this));
	}

	/**
	 * 显示对应的银行信息
	 */
	private void showBankInfo() {
		nullBankLayout.setVisibility(View.GONE);
		bankAccountLayout.setVisibility(View.VISIBLE);
		imageLoader.displayWithPlaceholder(bankInfo.getPath(), bankLogo, null);
		bankTypeView.setText(bankInfo.getBankName() + "");
		// Mode 1 is labelled a personal account and any other mode an enterprise account.
		String s1 = (bankInfo.getMode() == 1) ? "的个人账户" : "的企业账户";
		// A card number that fails the check-digit test is shown as illegal and makes the submit
		// button unclickable.
		if (!CommonUtils.isValidCheckDigit(bankInfo.getSummary())) {
			bankNumberView.setText("非法银行卡");
			applyButton.setClickable(false);
		} else {
			String temp = bankInfo.getSummary();
			// Takes the last four characters, so a summary ending in 3445 with mode 1 reads
			// 尾号3445的个人账户.
			String s = temp.substring(temp.length() - 4, temp.length());
			bankNumberView.setText("尾号" + s + s1);
			applyButton.setClickable(true);
		}
		moneyView.setText(bankInfo.getCount() + "元");
	}

	/**
	 * 用户没有绑定银行卡时显示提示信息
	 */
	private void showNullBank() {
		nullBankLayout.setVisibility(View.VISIBLE);
		bankAccountLayout.setVisibility(View.GONE);
		moneyView.setText("0元");
	}

	/** 初始化视图控件 */
	private void initViews() {
		bankInfo = new Settings2();
		requestManager = ThreadPoolManager.getInstance();
		imageLoader = new ImageLoader(getApplicationContext());
		accountApi = new UserRepository(getApplicationContext());
		contentScroll = (ScrollView) findViewById(R.id.sll_view);
		notificationLayout = (RelativeLayout) findViewById(R.id.llay_notification);
		nullBankLayout = (RelativeLayout) findViewById(R.id.null_bank);
		bankAccountLayout = (RelativeLayout) findViewById(R.id.manage_bank_account);
		bankLogo = (ImageView) findViewById(R.id.manage_bank_account_ImageView);
		bankTypeView = (TextView) findViewById(R.id.manage_bank_account_type);
		bankNumberView = (TextView) findViewById(R.id.manage_bank_account_number);
		moneyView = (TextView) findViewById(R.id.money_title_value);
		moneyInput = (EditText) findViewById(R.id.edit_user_enter_money_value);
		applyButton = (Button) findViewById(R.id.apply_transfer_money_btn);
		loadingView = (LoadingImageView) findViewById(R.id.view_loading);
		loadingProgress = findViewById(R.id.pb_loading);
	}

	/**
	 * 显示状态
	 */
	public void showState(int state) {
		// Resets to the common state first: content visible, input enabled, button clickable. Each
		// case then changes only what differs. Case 1 can make the button unclickable again
		// through showBankInfo.
		loadingProgress.setVisibility(View.GONE);
		contentScroll.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		moneyInput.setEnabled(true);
		moneyInput.setFocusable(true);
		applyButton.setClickable(true);
		switch (state) {
		case 1:
			showBankInfo();
			break;
		case 2:
			contentScroll.setVisibility(View.GONE);
			notificationLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			moneyInput.setEnabled(false);
			moneyInput.setFocusable(false);
			applyButton.setClickable(false);
			showNullBank();
			break;
		case 4:
			// Passes the typed amount as the "money" extra, and the result returns to
			// onActivityResult with request code 0.
			Intent it = new Intent(this,
					ManageApplyTransferSuccessActivity.class);
			it.putExtra("money", moneyInput.getText().toString());
			startActivityForResult(it, 0);
			break;
		case 5:
			ToastUtil.show(getApplicationContext(), "请检查网络连接稍后再试！");
			break;
		case 6:
			ToastUtil.show(getApplicationContext(), "提交失败，请稍后重试！");
			break;
		default:
			break;
		}
	}

	/** 关闭提现界面 */
	public void cancel(View v) {
		finish();
	}

	/** 提现银行账号 */
	public void clickScreenBank(View v) {
		loadBankInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result intent carries a "value" extra, or is null when the success page was swiped
		// away; "ok" means the withdrawal flow is finished and this page closes as well.
		if (data != null && data.getStringExtra("value").equals("ok")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_apply_transfer_money);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBankInfo();
	}

	/** 提交申请 */
	public void submitApplyMoney(View v) {
		// An empty input gets a prompt before any parsing is tried.
		if (CommonUtils.isBlank(moneyInput.getText() + "")) {
			ToastUtil.show(getApplicationContext(), "请输入提现金额！");
			return;
		}
		int amount;
		try {
			// Only whole numbers in int range parse. Input such as "12.5" or a value above
			// Integer.MAX_VALUE shows the invalid-amount toast instead.
			amount = Integer.parseInt(moneyInput.getText().toString());
		} catch (NumberFormatException e) {
			ToastUtil.show(getApplicationContext(), "请输入正确的提现金额！");
			return;
		}
		// With a count of 100, an input of 150 gets the too-much toast, 0 or -3 gets the zero
		// toast, and 50 is submitted.
		if (amount > bankInfo
				.getCount()) {
			ToastUtil.show(getApplicationContext(), "不要调皮哦，您可提现的金额可没这么多！");
		} else if (amount < 1) {
			ToastUtil.show(getApplicationContext(), "转出金额不能为0");
		} else {
			// The progress bar shows and the button is made unclickable so that a second tap
			// cannot queue another submit while the task runs.
			loadingProgress.setVisibility(View.VISIBLE);
			applyButton.setClickable(false);
			requestManager.execute(new TransferMoneySubmitTask(this));
		}
	}

	public void toApplyTransferSuccess(View v) {
		// Opens the success page without a money extra and without asking for a result.
		Intent it = new Intent(this, ManageApplyTransferSuccessActivity.class);
		startActivity(it);
	}

}
