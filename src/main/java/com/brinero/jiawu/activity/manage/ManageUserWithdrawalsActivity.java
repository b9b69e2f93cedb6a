/*
 * Lets the user withdraw money to a bound bank card. On each resume it shows the loading view and
 * runs WithdrawalsFetchTask, and the outcome reaches updateUi as a result code. Code 1 shows the
 * card and balance, code 2 shows the error layout, code 3 shows the prompt to bind a card, code 4
 * opens the success screen, and codes 5 and 6 show toasts. One button serves two roles: with
 * bindState 3 it opens ManageAddBankActivity, and otherwise submitApplyMoney checks the amount and
 * runs WithdrawalSubmitTask. The success screen's "value" result decides whether this screen
 * closes too.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

public class ManageUserWithdrawalsActivity extends GestureActivity {
	private RelativeLayout nullBankLayout;
	private RelativeLayout bankAccountLayout;
	private LinearLayout noBindingLayout;
	private LinearLayout withdrawalsLayout;
	private ImageView bankIcon;
	private TextView bankTypeText;
	private TextView accountNumberText;
	private TextView balanceText;
	private TextView userNameText;
	private LoadingImageView loadingView;
	private ScrollView contentScroll;
	private View progressBar;
	private Button applyButton;
	EditText amountInput;
	Settings2 bankCard;
	/**
	 * Created at field initialisation, so it exists before any task is started.
	 */
	WithdrawalsHandler handler = new WithdrawalsHandler(this);
	OrderRecord userInfo;
	private ImageLoader imageLoader;
	/**
	 * 3 means no card is bound, which sends the button to the bind screen; showBankInfo sets it
	 * back to 0.
	 */
	private int bindState;
	private RelativeLayout notificationLayout;
	private ThreadPoolManager requestHelper;
	UserRepository bankService;

	/**
	 * Resets the screen to the loading state and also starts the fetch; onResume and the bank tap
	 * both go through here.
	 */
	private void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
		this.contentScroll.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.GONE);
		this.noBindingLayout.setVisibility(View.GONE);
		this.notificationLayout.setVisibility(View.GONE);
		requestHelper.execute(new WithdrawalsFetchTask(this));
	}

	/**
	 * Fills the card views from the bankCard field, so bankCard must hold the fetched card before
	 * code 1 arrives.
	 */
	private void showBankInfo() {
		this.loadingView.setVisibility(View.GONE);
		this.contentScroll.setVisibility(View.VISIBLE);
		this.noBindingLayout.setVisibility(View.GONE);
		this.withdrawalsLayout.setVisibility(View.VISIBLE);
		this.applyButton.setText("确认提现");
		this.bindState = 0;
		this.userNameText.setText(this.bankCard.getCode());
		this.imageLoader.displayWithPlaceholder(this.bankCard.getPath(),
				this.bankIcon, null);
		this.bankTypeText.setText(this.bankCard.getBankName() + "");
		// Mode 1 reads as a personal account; every other mode is worded as a company account.
		String str1 = this.bankCard.getMode() == 1 ? "的账户" : "的企业账户";
		String str2 = this.bankCard.getSummary();
		// At least 4 characters are needed to show a tail; for example, "6222001234" is shown as
		// "尾号1234的账户". Anything shorter is labelled invalid and the button is disabled.
		if (str2.length() < 4) {
			this.accountNumberText.setText("非法银行卡");
			this.applyButton.setClickable(false);
		} else {
			String str3 = str2.substring(str2.length() - 4, str2.length());
			this.accountNumberText.setText("尾号" + str3 + str1);
			this.applyButton.setClickable(true);
		}
		// The balance shown is getCount() followed by "元", the same value submitApplyMoney checks
		// against.
		this.balanceText.setText(this.bankCard.getCount() + "元");
	}

	private void showUnbindPrompt() {
		this.noBindingLayout.setVisibility(View.VISIBLE);
		this.withdrawalsLayout.setVisibility(View.GONE);
		this.applyButton.setText("去绑定银行卡");
	}

	private void initViews() {
		this.bankCard = new Settings2();
		this.requestHelper = ThreadPoolManager.getInstance();
		this.imageLoader = new ImageLoader(
				getApplicationContext());
		this.bankService = new UserRepository(getApplicationContext());
		this.contentScroll = ((ScrollView) findViewById(R.id.sll_view));
		this.userNameText = ((TextView) findViewById(R.id.user_name_value));
		this.noBindingLayout = ((LinearLayout) findViewById(R.id.no_binding));
		this.withdrawalsLayout = ((LinearLayout) findViewById(R.id.withdrawals_rly));
		this.nullBankLayout = ((RelativeLayout) findViewById(R.id.null_bank));
		this.bankAccountLayout = ((RelativeLayout) findViewById(R.id.manage_bank_account));
		this.bankIcon = ((ImageView) findViewById(R.id.manage_bank_account_ImageView));
		this.bankTypeText = ((TextView) findViewById(R.id.manage_bank_account_type));
		this.accountNumberText = ((TextView) findViewById(R.id.manage_bank_account_number));
		this.balanceText = ((TextView) findViewById(R.id.money_title_value));
		this.amountInput = ((EditText) findViewById(R.id.edit_user_enter_money_value));
		this.applyButton = ((Button) findViewById(R.id.apply_transfer_money_btn));
		this.loadingView = ((LoadingImageView) findViewById(R.id.view_loading));
		this.notificationLayout = ((RelativeLayout) findViewById(R.id.llay_notification));
		this.userInfo = (OrderRecord) getIntent().getSerializableExtra("user");
		progressBar = findViewById(R.id.pb_loading);
	}

	/**
	 * Every code first resets to the content view with the button visible and clickable, which
	 * also undoes the disabling done by submitApplyMoney.
	 */
	public void updateUi(int paramInt) {
		this.notificationLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		this.contentScroll.setVisibility(View.VISIBLE);
		this.loadingView.setVisibility(View.GONE);
		this.noBindingLayout.setVisibility(View.GONE);
		this.applyButton.setClickable(true);
		this.applyButton.setVisibility(View.VISIBLE);
		switch (paramInt) {
		case 1:
			showBankInfo();
			break;
		case 2:
			this.contentScroll.setVisibility(View.GONE);
			this.noBindingLayout.setVisibility(View.GONE);
			this.withdrawalsLayout.setVisibility(View.GONE);
			this.notificationLayout.setVisibility(View.VISIBLE);
			this.applyButton.setVisibility(View.GONE);
			break;
		case 3:
			this.bindState = 3;
			showUnbindPrompt();
			break;
		case 4:
			// Passes the typed amount as text; the success screen prints it as given.
			Intent oIntent = new Intent(this,
					ManageWithdrawalsSuccessActivity.class);
			oIntent.putExtra("money", amountInput.getText().toString());
			// Request code 0; the reply is read in onActivityResult.
			startActivityForResult(oIntent, 0);
			break;
		case 5:
			ToastUtil.showToast(getApplicationContext(), "请检查网络连接稍后再试！");
			break;
		case 6:
			ToastUtil.showToast(getApplicationContext(), "提交失败，请稍后重试！");
			break;
		}
	}

	public void cancel(View v) {
		finish();
	}

	public void clickScreenBank(View v) {
		showLoading();
	}

	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
		// "ok" from the success screen's confirm closes this screen as well; "no" from cancel or
		// Back keeps it open.
		if (data.getStringExtra("value").equals("ok")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_withdrawals);
		initViews();
		this.noBindingLayout.setVisibility(View.GONE);
		this.withdrawalsLayout.setVisibility(View.VISIBLE);
		this.applyButton.setText("确定提现");
		userInfo = (OrderRecord) getIntent().getSerializableExtra("user");
	}

	@Override
	protected void onResume() {
		// Fetching on resume means that returning from the bind screen shows the newly bound card.
		super.onResume();
		showLoading();
	}

	public void submitApplyMoney(View paramView) {
		if (CommonUtils.isBlank(amountInput.getText() + "")) {
			ToastUtil.showToast(getApplicationContext(), "请输入提现金额！");
			return;
		}
		int amount;
		try {
			// Only whole numbers pass; "12.5" or "abc" gives the invalid-amount toast.
			amount = Integer.parseInt(amountInput.getText().toString());
		} catch (NumberFormatException e) {
			ToastUtil.showToast(getApplicationContext(), "请输入正确的提现金额！");
			return;
		}
		// The balance check runs before the minimum check; for example, with a balance of 100, an
		// amount of 150 is refused here.
		if (amount > this.bankCard
				.getCount()) {
			ToastUtil.showToast(getApplicationContext(),
					"不要调皮哦，您可提现的金额可没这么多，可参加活动获取更多的RMB!");
			return;
		}
		// Zero and negative amounts are refused.
		if (amount < 1) {
			ToastUtil.showToast(getApplicationContext(), "转出金额不能为0");
			return;
		}
		// The button stays disabled until the next updateUi call re-enables it, which blocks a
		// second submit.
		progressBar.setVisibility(View.VISIBLE);
		applyButton.setClickable(false);
		this.requestHelper.execute(new WithdrawalSubmitTask(this));
	}

	public void toApplyTransferSuccess(View v) {
		startActivity(new Intent(this, ManageApplyTransferSuccessActivity.class));
	}

	public void toBinding(View v) {
		// The button opens the bind screen only when no card is bound; otherwise it submits the
		// withdrawal.
		if (bindState == 3) {
			startActivity(new Intent(this, ManageAddBankActivity.class));
		} else {
			submitApplyMoney(v);
		}
	}
}
