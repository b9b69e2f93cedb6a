/*
 * Covers the wallet, bank cards, withdrawals and coupons by driving the screens with intents and
 * polling their asynchronous loads through waitUntil. Tests act either as the existing "jiajie"
 * account or as a customer newly registered by newCustomer. Several helpers here (loginAsProvider,
 * newCustomer, intent, clickText, follow) are statically imported by ProviderPagesTest. money
 * turns displayed amounts into integers, so balances can be compared before and after a
 * withdrawal.
 */
package com.brinero.jiawu.activity.manage;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.activity.main.CompanyLoginActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;

/** Wallet, bank cards, withdrawals and coupons, from the screens the "me" tab opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Counter for newCustomer's phone numbers, shared across this class and never reset.
	 */
	private static int phones;

	@Before
	public void setUp() {
		startStandIns();
	}

	/** Logs a user in through the service-company login screen; returns the user the "me" tab hands on. */
	static OrderRecord loginAsProvider(String name) {
		// Cleared first, so that the wait below sees the profile set by this login rather than by
		// an earlier one.
		Apps.profile = null;
		CompanyLoginActivity login = start(CompanyLoginActivity.class, intent(CompanyLoginActivity.class));
		((EditText) login.findViewById(R.id.usernameUnregisterEditText)).setText(name);
		((EditText) login.findViewById(R.id.passwordUnregisterEditText)).setText("123456");
		click(login, R.id.unregisterLoginBtn);
		waitUntil("login of " + name, () -> Apps.profile != null && login.isFinishing());
		return new UserRepository(RuntimeEnvironment.getApplication()).getCurrentUser();
	}

	/** A customer of this test's own, registered through the app's calls, logged in on the login screen. */
	static OrderRecord newCustomer() {
		// Same scheme as ProviderPagesTest.freshPhone: "136" plus the last eight digits of the
		// time in hundredths of a second plus the counter.
		String phone = "136" + String.format("%08d", (System.currentTimeMillis() / 10 + ++phones) % 100000000);
		UserHttp api = new UserHttp(RuntimeEnvironment.getApplication());
		api.checkPhone(phone);
		// Registers as user type 2, then logs in through the same company login screen as
		// providers do.
		assertNotNull(api.register("北京", phone, StubServer.lastCode(phone), Md5Utils.md5("123456"), 2, "", ""));
		return loginAsProvider(phone);
	}

	/** The number of the coupon the customer gets for this exchange code (through the app's coupon calls). */
	static String exchange(OrderRecord customer, String code) {
		OrderCache coupons = new OrderCache(RuntimeEnvironment.getApplication());
		// The cache's last key serves as the failure message if the exchange is refused.
		assertTrue(coupons.getLastKey(), coupons.exchangeCoupon(code, customer.getCustomerName()));
		// Returns the label of the first entry on the first page of up to 10 coupons.
		return ((CachedItem) coupons.listPage(customer.getCustomerName(), 1, 10, 1).get(0)).getLabel();
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static int rows(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		// Counts only item rows, leaving out headers and footers, and gives 0 while no adapter is
		// set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/** Clicks the view showing this text, or the row holding it (the layouts' onClick views without an id). */
	static void clickText(Activity screen, String label) {
		// Takes the first TextView whose text equals the label in depth-first order, then climbs
		// to the nearest ancestor with a click listener.
		View view = find(screen.getWindow().getDecorView(), label);
		assertNotNull("no view shows " + label, view);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static View find(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Only a ViewGroup enters the loop, because the instanceof test is part of the loop
		// condition.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the screen the given one started, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	static int money(String shown) {
		// Strips every non-digit, so "￥1200" and "1200元" both give 1200.
		return Integer.parseInt(shown.replaceAll("[^0-9]", ""));
	}

	/** On a phone-sized screen, where the recharge list shows all its rows (a row's tier is read as it is drawn). */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void walletShowsBalanceRechargeWaysAndLogs() {
		OrderRecord user = loginAsProvider("jiajie");
		ManageMyPurseActivity purse = start(ManageMyPurseActivity.class, intent(ManageMyPurseActivity.class).putExtra("user", user));
		// The balance must show as "￥" followed by a positive whole number with no leading zero.
		waitUntil("balance", () -> text(purse, R.id.user_monery_value).matches("￥[1-9]\\d*"));
		waitUntil("recharge ways", () -> rows(purse, R.id.recharge_way) == 3);
		shadowOf((ListView) purse.findViewById(R.id.recharge_way)).performItemClick(1);
		// Row 1 is the second tier, which sets the static selectedRecharge to 300.
		waitUntil("second tier chosen", () -> ManageMyPurseActivity.selectedRecharge == 300);
		clickText(purse, "充值");
		assertEquals("300", nextStarted(purse).getStringExtra("rechargeValue"));

		clickText(purse, "充值消费记录");
		ManageUserRechargeSpendingList log = follow(purse, ManageUserRechargeSpendingList.class);
		waitUntil("spending log", () -> log.findViewById(R.id.view_loading).getVisibility() != View.VISIBLE);

		ManageUserMoneyActivity account = start(ManageUserMoneyActivity.class,
				intent(ManageUserMoneyActivity.class).putExtra("accountMoney", "1200元"));
		// The account screen shows the accountMoney extra exactly as given.
		assertEquals("1200元", text(account, R.id.user_money_info_value));
		clickText(account, "交易记录");
		ManageTransactionLog book = follow(account, ManageTransactionLog.class);
		waitUntil("account book", () -> book.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
		assertEquals(View.GONE, book.findViewById(R.id.llay_notification).getVisibility());
	}

	@Test
	public void bindCardChecksDigitThenWithdrawalScreenShowsIt() {
		OrderRecord user = newCustomer();
		ManageUserWithdrawalsActivity withdraw = start(ManageUserWithdrawalsActivity.class,
				intent(ManageUserWithdrawalsActivity.class).putExtra("user", user));
		// A user without a card sees the bind-card text on the apply button, and that button opens
		// the bind screen.
		waitUntil("no card yet (14004)", () -> "去绑定银行卡".equals(text(withdraw, R.id.apply_transfer_money_btn)));
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.no_binding).getVisibility());
		click(withdraw, R.id.apply_transfer_money_btn);
		ManageAddBankActivity bind = follow(withdraw, ManageAddBankActivity.class);

		((EditText) bind.findViewById(R.id.user_real_name_value)).setText("李四");
		((EditText) bind.findViewById(R.id.user_idcard_value)).setText("6217000010005678");
		clickText(bind, "绑定");
		// This number fails the screen's card-number check before the bank is looked at. Changing
		// only its last digit passes the check, so the next refusal is the missing bank.
		assertEquals("请输入正确的银行卡号！", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.user_idcard_value)).setText("6217000010005672");
		clickText(bind, "绑定");
		assertEquals("请选择开户行！", ShadowToast.getTextOfLatestToast());

		((View) bind.findViewById(R.id.user_bank_value).getParent()).performClick();
		Intent toBanks = nextStarted(bind);
		BindingBankListActivity banks = start(BindingBankListActivity.class, toBanks);
		assertEquals(3, rows(banks, R.id.property_content_listView));
		shadowOf((ListView) banks.findViewById(R.id.property_content_listView)).performItemClick(1);
		// The bank picker's result is handed back by hand. Row 1 is "中国建设银行".
		shadowOf(bind).receiveResult(toBanks, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		assertEquals("中国建设银行", text(bind, R.id.user_bank_value));
		clickText(bind, "绑定");
		waitUntil("card saved", bind::isFinishing);

		ManageUserWithdrawalsActivity again = start(ManageUserWithdrawalsActivity.class,
				intent(ManageUserWithdrawalsActivity.class).putExtra("user", user));
		// The new card is shown by its last four digits, "5672".
		waitUntil("the new card", () -> text(again, R.id.manage_bank_account_number).startsWith("尾号5672"));
		assertEquals("中国建设银行", text(again, R.id.manage_bank_account_type));
	}

	@Test
	public void withdrawAndTransferOutWithinBalanceAreRecordedAndRefusedAbove() {
		OrderRecord user = loginAsProvider("jiajie");
		ManageUserWithdrawalsActivity screen = start(ManageUserWithdrawalsActivity.class,
				intent(ManageUserWithdrawalsActivity.class).putExtra("user", user));
		waitUntil("card", () -> text(screen, R.id.manage_bank_account_number).startsWith("尾号1235"));
		int before = money(text(screen, R.id.money_title_value));
		// One more than the balance is refused with the over-balance toast.
		screen.amountInput.setText(String.valueOf(before + 1));
		click(screen, R.id.apply_transfer_money_btn);
		assertEquals("不要调皮哦，您可提现的金额可没这么多，可参加活动获取更多的RMB!", ShadowToast.getTextOfLatestToast());
		screen.amountInput.setText("10000000000");
		click(screen, R.id.apply_transfer_money_btn);
		// This much larger figure gets the invalid-amount message rather than the over-balance
		// one.
		assertEquals("请输入正确的提现金额！", ShadowToast.getTextOfLatestToast());
		screen.amountInput.setText("50");
		click(screen, R.id.apply_transfer_money_btn);
		// An amount within the balance goes straight to the success screen, which carries the
		// amount.
		Intent done = nextStarted(screen);
		assertEquals(ManageWithdrawalsSuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("50", done.getStringExtra("money"));

		ManageUserApplyTransferMoneyActivity transfer = start(ManageUserApplyTransferMoneyActivity.class,
				intent(ManageUserApplyTransferMoneyActivity.class));
		waitUntil("transfer-out card", () -> text(transfer, R.id.manage_bank_account_number).startsWith("尾号1235"));
		// The transfer-out screen shows the balance lowered by the 50 just withdrawn.
		assertEquals(before - 50, money(text(transfer, R.id.money_title_value)));
		transfer.moneyInput.setText("20");
		click(transfer, R.id.apply_transfer_money_btn);
		assertEquals(ManageApplyTransferSuccessActivity.class.getName(), nextStarted(transfer).getComponent().getClassName());

		ManageTurnOutLog history = start(ManageTurnOutLog.class, intent(ManageTurnOutLog.class));
		// At least two rows, because the shared "jiajie" account can hold entries from earlier
		// runs.
		waitUntil("withdrawal history", () -> rows(history, R.id.lv_log) >= 2);
		ManageUserRechargeSpendingList book = start(ManageUserRechargeSpendingList.class,
				intent(ManageUserRechargeSpendingList.class).putExtra("user", user));
		waitUntil("account book", () -> rows(book, R.id.employee_of_intermediary) >= 2);
	}

	@Test
	public void couponsListedAndCodeExchangedWrongCodeRefused() {
		OrderRecord user = newCustomer();
		// Exchanges one coupon before the list opens, so the list starts with exactly one.
		exchange(user, "NEW50");
		ManageCouponActivity coupons = start(ManageCouponActivity.class,
				intent(ManageCouponActivity.class).putExtra("invitedCode", user.getTag()));
		waitUntil("unused coupons", () -> coupons.loadFinished);
		assertEquals(1, coupons.couponItems.size());

		clickText(coupons, "兑换");
		coupons.exchangeInput.setText("NOSUCH");
		coupons.exchangeDialog.findViewById(R.id.exitBtn1).performClick();
		// An unknown code is refused with a toast, and the list is left as it was.
		waitUntil("refusal", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

		clickText(coupons, "兑换");
		coupons.exchangeInput.setText("JIAWU20");
		coupons.exchangeDialog.findViewById(R.id.exitBtn1).performClick();
		// Waits for a dialog other than the exchange one that holds the content view, which is the
		// success dialog.
		waitUntil("success dialog", () -> ShadowDialog.getLatestDialog() != coupons.exchangeDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_context) != null);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) result.findViewById(R.id.tv_dialog_context)).getText().toString().contains("保洁满100减20"));
		// Cleared before confirming, so the wait below sees the reload the button starts rather
		// than the earlier load.
		coupons.loadFinished = false;
		result.findViewById(R.id.btn_Y).performClick();
		waitUntil("the new coupon listed", () -> coupons.loadFinished && coupons.couponItems.size() == 2);

		ManageMyCouponActivity mine = start(ManageMyCouponActivity.class, intent(ManageMyCouponActivity.class));
		// The customer's own coupon screen lists the same two coupons on its available tab.
		waitUntil("available tab", () -> rows(mine, R.id.lv_coupon) == 2);
	}

	@Test
	public void couponDetailShowsShopsAndAllShopsOpenProvider() {
		OrderRecord user = newCustomer();
		// Keeps the exchanged coupon's number to compare with the serial the detail shows.
		String number = exchange(user, "JIAJIE30");
		ManageCouponActivity coupons = start(ManageCouponActivity.class,
				intent(ManageCouponActivity.class).putExtra("invitedCode", user.getTag()));
		waitUntil("unused coupons", () -> coupons.loadFinished && coupons.couponItems.size() == 1);
		shadowOf(coupons.couponListView).performItemClick(0);
		ManageCouponDetailActivity detail = follow(coupons, ManageCouponDetailActivity.class);
		waitUntil("detail", () -> detail.findViewById(R.id.conpon).getVisibility() == View.VISIBLE);
		assertEquals("家政满200减30", text(detail, R.id.tv_title));
		assertEquals(number, text(detail, R.id.tv_serial_number));
		assertEquals("30元", text(detail, R.id.tv_price));
		assertEquals("两家店通用\n每单限用一张", text(detail, R.id.tv_instructions_context));
		// The coupon applies to two shops, and both are listed on the detail.
		assertEquals(2, rows(detail, R.id.lv_universal_shop));

		click(detail, R.id.tv_all_shop);
		ManageCouponAllShopActivity all = follow(detail, ManageCouponAllShopActivity.class);
		waitUntil("all shops", () -> all.resultList != null && all.resultList.size() == 2);
		shadowOf((ListView) all.findViewById(R.id.lv_all_shop)).performItemClick(1);
		Intent provider = nextStarted(all);
		assertEquals(ServiceDetailsActivity.class.getName(), provider.getComponent().getClassName());
		// Choosing a shop opens the provider detail with that shop's guid.
		assertNotNull(provider.getStringExtra("guid"));
	}

	@Test
	public void shopRedeemsCouponOnceAndRefusesUnknownAndUsed() {
		// The coupon is exchanged as a new customer first, and only then does the shop log in,
		// since loginAsProvider replaces the current user.
		String number = exchange(newCustomer(), "NEW50");
		loginAsProvider("jiajie");
		ManageVerificateCouponActivity screen = start(ManageVerificateCouponActivity.class,
				intent(ManageVerificateCouponActivity.class));
		waitUntil("received tab loaded", () -> screen.loadView.getVisibility() == View.GONE);
		// Switches to the redeem tab, where a serial number is entered.
		click(screen, R.id.tv_verificate_coupon);
		screen.serialInput.setText("12345678");
		click(screen, R.id.tv_ok);
		// An unknown serial is refused without a confirmation dialog.
		waitUntil("unknown coupon", () -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));

		screen.serialInput.setText(number);
		click(screen, R.id.tv_ok);
		waitUntil("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("used", () -> "使用成功".equals(ShadowToast.getTextOfLatestToast()));

		screen.serialInput.setText(number);
		click(screen, R.id.tv_ok);
		// Entering the same serial again is refused because it is already used.
		waitUntil("used coupon refused", () -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));

		click(screen, R.id.tv_receive_coupon);
		// The received tab then lists at least this coupon.
		waitUntil("received list", () -> screen.coupons.size() >= 1);
	}
}
