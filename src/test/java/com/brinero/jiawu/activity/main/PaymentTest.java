/*
 * Drives paying for orders from PaymentActivity and the paid order's detail in
 * PayZysuccessActivity. The helpers build the state each test needs: publish sends a cleaning
 * order through ReleaseReqActivityNew, orderInTrade has jiajie confirm it through RequirementHttp,
 * payScreen opens it in ReleasedReqTade and follows the pay tap, and productPayScreen books a
 * product through ReqKindListActivity and ProductSuccessActivity. Robolectric only records started
 * activities, so each outgoing intent is taken with nextStarted and started by hand, and results
 * are handed back with receiveResult. Outcomes are checked on both sides: the screen reached or
 * toast shown, the balance from DataCacheFacade and the order read back through ConfigRepository.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.requirement.AvailableCouponActivity;
import com.brinero.jiawu.activity.requirement.DeepCleanAddressActivity;
import com.brinero.jiawu.activity.requirement.EvaluateCandidateActivity;
import com.brinero.jiawu.activity.requirement.ProductSuccessActivity;
import com.brinero.jiawu.activity.requirement.PublishRequirementTest;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.activity.requirement.ReleasedReqTade;
import com.brinero.jiawu.activity.requirement.ReleaseDeepCleanActivity;
import com.brinero.jiawu.activity.requirement.ReqKindListActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.data.user.ConfigRepository;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.parser.RequirementHttp;
import com.brinero.jiawu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.StubServer;

/** Paying for an order from PaymentActivity, and the paid order's detail. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * The customer logged in before every test; its guid is the one the server returns for this
	 * phone. JIAJIE is the provider who confirms orders, and CLEANING is the work guid used to
	 * publish them.
	 */
	public static final String CUSTOMER = "13800000001";
	static final String CUSTOMER_GUID = "A1B2C3D4E5F60718293A4B5C6D7E8F01";
	static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02";
	static final String CLEANING = "f80aff2bf0cc523ed14c9011f80f8873";

	@Before
	public void setUp() {
		startStandIns();
		// Every test pays as this customer, so the balance and the orders' owner are the same
		// throughout.
		loginAsCustomer(CUSTOMER);
	}

	/** The customer publishes a cleaning order through the app (stage 0). */
	static String publish() {
		ReleaseReqActivityNew screen = start(ReleaseReqActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), ReleaseReqActivityNew.class)
						.putExtra("workName", "日常保洁").putExtra("workGuid", CLEANING).putExtra("type", 0));
		// Opening the time picker and confirming it takes the picker's preset time.
		click(screen, R.id.tv_release_time);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_datetime_sure).performClick();
		// Address entry is a separate screen: the first district in its popup list is chosen, a
		// street is typed, and its result intent is passed back to the publishing screen as
		// RESULT_OK.
		click(screen, R.id.tv_release_address);
		Intent toAddress = nextStarted(screen);
		DeepCleanAddressActivity address = start(DeepCleanAddressActivity.class, toAddress);
		address.displayPopu(address.findViewById(R.id.tv_deep_clean_area));
		shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_distinct)).performItemClick(0);
		((EditText) address.findViewById(R.id.edt_release_address)).setText("幸福路8号");
		address.comfirm(null);
		shadowOf(screen).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		click(screen, R.id.btn_release);
		// The screen started after publishing carries the new order's guid as reqGuid.
		return nextStarted(screen).getStringExtra("reqGuid");
	}

	/** A published order that jiajie has confirmed through the provider's request (stage 2). */
	static String orderInTrade() {
		String guid = publish();
		// intermediaryReq returns true once the provider's request has moved the order into trade.
		assertTrue(new RequirementHttp(RuntimeEnvironment.getApplication()).intermediaryReq(guid, JIAJIE));
		return guid;
	}

	/** Opens the order in trade as the orders list does, and taps "pay". */
	static PaymentActivity payScreen(String guid) {
		ReleasedReqTade trade = start(ReleasedReqTade.class, new Intent(RuntimeEnvironment.getApplication(),
				ReleasedReqTade.class).putExtra("requirementGuid", guid).putExtra("userGuid", CUSTOMER_GUID));
		// trade_main turns VISIBLE only after the order has loaded, and toPay needs the loaded
		// order to build the payment intent.
		waitUntil("order loaded", () -> trade.findViewById(R.id.trade_main).getVisibility() == View.VISIBLE);
		trade.toPay(null);
		Intent toPay = nextStarted(trade);
		assertEquals(PaymentActivity.class.getName(), toPay.getComponent().getClassName());
		PaymentActivity pay = start(PaymentActivity.class, toPay);
		// The balance text appears once the balance request has returned, so tests can read the
		// starting balance from here on.
		waitUntil("balance shown", () -> text(pay, R.id.pay_tyjw_btn_text).contains("您可用余额"));
		return pay;
	}

	/** Books the product 日常保洁 (40 元) through its kind list, as ProductBookingTest does, and taps 下单成功 › 去支付. */
	static PaymentActivity productPayScreen() {
		ReqKindListActivity kinds = start(ReqKindListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ReqKindListActivity.class).putExtra("workGuid", "P0000000000000000000000000000001").putExtra("workName", "日常保洁"));
		ListView list = (ListView) kinds.findViewById(R.id.list_req_kind);
		waitUntil("the kinds", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The first kind in the list is the 40 元 product that
		// productOrderIsPaidByBalanceRightAfterBooking expects.
		shadowOf(list).performItemClick(0);
		PaymentActivity pay = bookAndOpenPayment(start(ReleaseDeepCleanActivity.class, nextStarted(kinds)));
		waitUntil("balance shown", () -> text(pay, R.id.pay_tyjw_btn_text).contains("您可用余额"));
		return pay;
	}

	/** Fills and sends the product's booking form, then taps 下单成功 › 去支付. */
	public static PaymentActivity bookAndOpenPayment(ReleaseDeepCleanActivity release) {
		PublishRequirementTest.fillForm(release);
		click(release, R.id.btn_release);
		ProductSuccessActivity success = start(ProductSuccessActivity.class, nextStarted(release));
		success.toPay(null);
		return start(PaymentActivity.class, nextStarted(success));
	}

	/** Taps pay, then enters the SMS code the server sent. */
	public static void payByBalance(PaymentActivity pay) {
		// Balance payment asks for an SMS code in a dialog recognised by its et_mobile_number
		// field; the code typed is the last one the server issued for the customer.
		click(pay, R.id.yes_payed_btn);
		Dialog dialog = shownDialog(R.id.et_mobile_number);
		((EditText) dialog.findViewById(R.id.et_mobile_number)).setText(StubServer.lastCode(CUSTOMER));
		dialog.findViewById(R.id.btn_Y).performClick();
	}

	public static int balance() {
		return balance(CUSTOMER_GUID);
	}

	public static int balance(String user) {
		// getSales holds the user's balance in whole yuan.
		return new DataCacheFacade(RuntimeEnvironment.getApplication()).getStateAndBalance(user).getSales();
	}

	/** The order as the app reads it after payment (requirementInfoAfterPayUrl). */
	static Map<?, ?> order(String guid) {
		// listEntries returns the order as a list; its first entry is a map of field names to
		// string values such as dealMoney and requirementStage.
		return (Map<?, ?>) new ConfigRepository(RuntimeEnvironment.getApplication()).listEntries(guid).get(0);
	}

	/** The dialog now showing that holds the view (progress dialogs aside). */
	public static Dialog shownDialog(int view) {
		// Waits for a showing dialog that holds the view, so a progress dialog shown first is
		// passed over until the expected dialog replaces it.
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(view) != null);
		return ShadowDialog.getLatestDialog();
	}

	static void waitToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void balancePayWithSmsCodeShowsSuccessAndLowersBalance() {
		String guid = orderInTrade();
		PaymentActivity pay = payScreen(guid);
		int before = balance();
		// The balance text has the form 余额支付 then a line break and the available amount; with 200
		// yuan it ends 您可用余额200元.
		assertEquals("余额支付：\n您可用余额" + before + "元", text(pay, R.id.pay_tyjw_btn_text));
		pay.payMoneyInput.setText("30");
		click(pay, R.id.yes_payed_btn);
		Dialog dialog = shownDialog(R.id.et_mobile_number);
		((EditText) dialog.findViewById(R.id.et_mobile_number)).setText(StubServer.lastCode(CUSTOMER));
		dialog.findViewById(R.id.btn_Y).performClick();
		Intent done = nextStarted(pay);
		assertEquals(PaysuccessActivity.class.getName(), done.getComponent().getClassName());
		PaysuccessActivity success = start(PaysuccessActivity.class, done);
		assertEquals("您已成功支付30元", text(success, R.id.money_payed));
		// Paying 30 from a balance of 200 leaves 170, and the order records a deal amount of 30.
		assertEquals(before - 30, balance());
		assertEquals("30", order(guid).get("dealMoney"));
		// Closing the success screen returns a result that, handed back, finishes the payment
		// screen with payStatus 1.
		success.cancel(null);
		shadowOf(pay).receiveResult(done, shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
		assertTrue(pay.isFinishing());
		assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("payStatus", 0));
	}

	@Test
	public void productOrderIsPaidByBalanceRightAfterBooking() {
		PaymentActivity pay = productPayScreen();
		int before = balance();
		// The booking fills in the product's price of 40 as the amount to pay.
		assertEquals("40", pay.payMoneyInput.getText().toString());
		payByBalance(pay);
		Intent done = nextStarted(pay);
		assertEquals(PayZysuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(before - 40, balance());
		// After balance payment the product order's detail shows it as paid and awaiting
		// confirmation.
		assertEquals("已支付，等待确认...", text(detail(done), R.id.requirement_stage));
	}

	@Test
	public void couponBelowItsThresholdIsRefused() {
		PaymentActivity pay = productPayScreen();
		int before = balance();
		pay.toAvailableCoupon(null);
		Intent toCoupon = nextStarted(pay);
		AvailableCouponActivity coupons = start(AvailableCouponActivity.class, toCoupon);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
		// the customer's 日常保洁 coupon is offered on the product 日常保洁
		waitUntil("the cleaning coupon", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1
				&& "保洁满100减20".equals(((CachedItem) list.getAdapter().getItem(0)).getSourceUrl()));
		shadowOf(list).performItemClick(0);
		shadowOf(pay).receiveResult(toCoupon, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		payByBalance(pay);
		// The order is 40 元, below the coupon's threshold of 100, so the payment is refused and
		// the balance stays unchanged.
		waitToast("订单金额未满100元，不能使用该优惠券");
		assertEquals(before, balance());
	}

	@Test
	public void balancePayRefusesWrongCodeAndOffersOtherWaysWhenShort() {
		String guid = orderInTrade();
		PaymentActivity pay = payScreen(guid);
		int before = balance();
		pay.payMoneyInput.setText("10");
		click(pay, R.id.yes_payed_btn);
		Dialog code = shownDialog(R.id.et_mobile_number);
		((EditText) code.findViewById(R.id.et_mobile_number)).setText("000000");
		// A wrong code is refused with the server's toast and nothing is deducted.
		code.findViewById(R.id.btn_Y).performClick();
		waitToast("验证码错误");
		assertEquals(before, balance());

		// Asking for 50 more than the balance opens the choice of other payment ways, whose title
		// names the 50 still owed.
		pay.payMoneyInput.setText(String.valueOf(before + 50));
		click(pay, R.id.yes_payed_btn);
		Dialog ways = shownDialog(R.id.pay_ali_btn);
		assertEquals("还需50元，请选择一种完成支付", ((TextView) ways.findViewById(R.id.tv_dialog_title)).getText().toString());
		// Choosing the Alipay way and confirming ends with the cancelled-payment toast, so the
		// order's deal amount stays 0.
		ways.findViewById(R.id.pay_ali_btn).performClick();
		ways.findViewById(R.id.btn_Y).performClick();
		waitToast("您已取消支付");
		assertEquals("0", order(guid).get("dealMoney"));
	}

	@Test
	public void couponLowersAmountAndSettlesWhenItCoversAll() {
		String guid = orderInTrade();
		// a coupon without threshold, which may settle the whole amount
		assertTrue(new OrderCache(RuntimeEnvironment.getApplication()).exchangeCoupon("NEW50", CUSTOMER_GUID));
		PaymentActivity pay = payScreen(guid);
		pay.payMoneyInput.setText("100");
		pay.toAvailableCoupon(null);
		Intent toCoupon = nextStarted(pay);
		AvailableCouponActivity coupons = start(AvailableCouponActivity.class, toCoupon);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
		waitUntil("coupons listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// The coupon is found by its title because its position in the list is not fixed;
		// getDuration holds its value in yuan.
		int row = 0;
		while (!"新人50元券".equals(((CachedItem) list.getAdapter().getItem(row)).getSourceUrl()))
			row++;
		int value = ((CachedItem) list.getAdapter().getItem(row)).getDuration();
		shadowOf(list).performItemClick(row);
		shadowOf(pay).receiveResult(toCoupon, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		// The pay button subtracts the coupon: with 100 entered and a coupon of 50 it reads
		// 还需支付50元，确定.
		assertEquals("还需支付" + (100 - value) + "元，确定", text(pay, R.id.yes_payed_btn));

		// With the amount equal to the coupon nothing is left to pay, so no code dialog appears
		// and the success screen opens at once, with the coupon cut recorded on the order.
		pay.payMoneyInput.setText(String.valueOf(value));
		click(pay, R.id.yes_payed_btn);
		Intent done = nextStarted(pay);
		assertEquals(PaysuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(String.valueOf(value), order(guid).get("couponCutPrice"));
	}

	@Test
	public void offlinePaymentIsRecorded() {
		String guid = orderInTrade();
		PaymentActivity pay = payScreen(guid);
		pay.payMoneyInput.setText("50");
		click(pay, R.id.payed_btn);
		// Offline payment only asks for confirmation; the success screen receives the amount as
		// the int extra money and the order records it as the deal amount.
		shownDialog(R.id.tv_dialog_context).findViewById(R.id.btn_Y).performClick();
		Intent done = nextStarted(pay);
		assertEquals(PaysuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(50, done.getIntExtra("money", 0));
		assertEquals("50", order(guid).get("dealMoney"));
	}

	@Test
	public void onlinePaymentsLeaveTheOrderUnpaid() {
		String guid = orderInTrade();
		PaymentActivity pay = payScreen(guid);
		pay.payMoneyInput.setText("40");
		click(pay, R.id.pay_btn);
		click(pay, R.id.yes_payed_btn);
		// With no payment app answering, the first two ways end with the cancelled-payment toast
		// and the order stays unpaid.
		waitToast("您已取消支付");

		click(pay, R.id.pay_ali_btn);
		// Cleared so the second wait cannot be met by the toast left from the first attempt.
		ShadowToast.reset();
		click(pay, R.id.yes_payed_btn);
		waitToast("您已取消支付");

		click(pay, R.id.pay_wx_btn);
		click(pay, R.id.yes_payed_btn);
		waitToast("您未安装微信！");
		// Marks the payment app as installed for these calls; payResultFlag is set to -1 so the
		// wait sees it reach 0 when the prepay request goes out, and the finally block puts the
		// installed flag back.
		WXAPIFactory.setInstalledForTest(true);
		WXPayEntryActivity.payResultFlag = -1;
		try {
			click(pay, R.id.pay_wx_btn);
			click(pay, R.id.yes_payed_btn);
			waitUntil("prepay sent", () -> WXPayEntryActivity.payResultFlag == 0);
		} finally {
			WXAPIFactory.setInstalledForTest(false);
		}
		// Started with no payment result in its intent, the callback screen finishes at once with
		// a failure toast and the order's deal amount stays 0.
		WXPayEntryActivity answer = start(WXPayEntryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
		assertTrue(answer.isFinishing());
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", order(guid).get("dealMoney"));
	}

	/** Opens the order as the orders list does for a self-run order (reqType 4) of pay type 1. */
	static PaymentActivity fromOrderList(String guid, int reqState) {
		// Always asks for 100 元 with a start time far in the future; reqState sets the stage the
		// screen believes the order is in.
		return start(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
				.putExtra("guid", guid).putExtra("money", "100").putExtra("reqType", 4).putExtra("reqState", reqState)
				.putExtra("reqStartTime", "2030-01-01 09:00").putExtra("type", 1).putExtra("workGuid", CLEANING));
	}

	@Test
	public void cancelClosesTheOrderOrOffersACallOnceConfirmed() {
		String inTrade = orderInTrade();
		PaymentActivity pay = payScreen(inTrade);
		Intent toPay = pay.getIntent();
		pay.phoneShow(null);
		Intent dial = nextStarted(pay);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone extra sent to the payment screen is dialled as a tel: URI.
		assertFalse(toPay.getStringExtra("phone").isEmpty());
		assertEquals("tel:" + toPay.getStringExtra("phone"), dial.getDataString());

		// For an order at stage 2 cancelling is not offered; a dialog with a service phone number
		// is shown instead.
		fromOrderList(inTrade, 2).toCancel(null);
		Dialog call = shownDialog(R.id.tv_dialog_context);
		assertTrue(((TextView) call.findViewById(R.id.tv_dialog_context)).getText().toString().contains("400-000-0000"));

		String open = publish();
		PaymentActivity cancel = fromOrderList(open, 0);
		click(cancel, R.id.cancel_tw);
		Dialog kept = shownDialog(R.id.tv_dialog_context);
		// Declining the cancel dialog keeps the order at stage 0.
		kept.findViewById(R.id.btn_N).performClick();
		assertFalse(kept.isShowing());
		assertEquals("0", order(open).get("requirementStage"));
		click(cancel, R.id.cancel_tw);
		// The wait needs a dialog other than the declined one before its confirm button is
		// pressed.
		waitUntil("confirm dialog", () -> ShadowDialog.getLatestDialog() != kept);
		Dialog confirm = shownDialog(R.id.tv_dialog_context);
		confirm.findViewById(R.id.btn_Y).performClick();
		Intent main = nextStarted(cancel);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Confirming cancels the order, moving it to stage 4, and returns to MainActivity with
		// notify 0.
		assertEquals(0, main.getIntExtra("notify", -1));
		assertEquals("4", order(open).get("requirementStage"));
	}

	static PayZysuccessActivity detail(Intent intent) {
		PayZysuccessActivity detail = start(PayZysuccessActivity.class, intent);
		// The loading view turns GONE once the order detail has been read, so the texts checked
		// next are filled in.
		waitUntil("order detail", () -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
		return detail;
	}

	@Test
	public void paidOrderDetailEvaluatesThenSharesAndCancelsWhereAllowed() {
		String guid = orderInTrade();
		PaymentActivity pay = payScreen(guid);
		pay.payMoneyInput.setText("50");
		click(pay, R.id.payed_btn);
		shownDialog(R.id.tv_dialog_context).findViewById(R.id.btn_Y).performClick();
		// The order is first paid offline with 50, so the detail opened next shows a confirmed,
		// paid order.
		nextStarted(pay);

		PayZysuccessActivity detail = detail(new Intent(RuntimeEnvironment.getApplication(), PayZysuccessActivity.class)
				.putExtra("guid", guid).putExtra("type", 1));
		assertEquals("已确认，等待服务...", text(detail, R.id.requirement_stage));
		// With no coupon the detail shows a coupon of 0 and the full 50 paid.
		assertEquals("优惠券0元 实付50元", text(detail, R.id.user_conpon));
		assertEquals("您已成功支付50元", text(detail, R.id.money_payed));
		assertEquals("评价本次服务", text(detail, R.id.yes_payed_btn));
		click(detail, R.id.yes_payed_btn);
		Intent toEva = nextStarted(detail);
		assertEquals(guid, toEva.getStringExtra("requirementGuid"));
		EvaluateCandidateActivity eva = start(EvaluateCandidateActivity.class, toEva);
		((RatingBar) eva.findViewById(R.id.rb_quality)).setRating(5);
		((RatingBar) eva.findViewById(R.id.rb_attitude)).setRating(4);
		((RatingBar) eva.findViewById(R.id.rb_speed)).setRating(5);
		// Rating all three aspects and confirming finishes the evaluation screen; handing its
		// result back turns the detail's main button into a share button that opens a popup.
		eva.confirmEvaluate(null);
		waitUntil("evaluated", eva::isFinishing);
		shadowOf(detail).receiveResult(toEva, shadowOf(eva).getResultCode(), shadowOf(eva).getResultIntent());
		assertEquals("分享", text(detail, R.id.yes_payed_btn));
		click(detail, R.id.yes_payed_btn);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// Opened with reqType 4 instead of type 1, the detail shows the order as completed and
		// offers the service phone number rather than cancelling.
		PayZysuccessActivity fromList = detail(new Intent(RuntimeEnvironment.getApplication(), PayZysuccessActivity.class)
				.putExtra("guid", guid).putExtra("reqType", 4));
		assertEquals("服务完成", text(fromList, R.id.requirement_stage));
		assertEquals("分享", text(fromList, R.id.yes_payed_btn));
		fromList.toCancel(null);
		Dialog call = shownDialog(R.id.tv_dialog_context);
		assertTrue(((TextView) call.findViewById(R.id.tv_dialog_context)).getText().toString().contains("400-000-0000"));

		String open = publish();
		PayZysuccessActivity unpaid = detail(new Intent(RuntimeEnvironment.getApplication(), PayZysuccessActivity.class)
				.putExtra("guid", open).putExtra("reqType", 4));
		// An unpaid published order shows it is waiting for applicants and can still be cancelled;
		// confirming returns to MainActivity and moves the order to stage 4.
		assertEquals("待应征", text(unpaid, R.id.requirement_stage));
		click(unpaid, R.id.cancel_txt);
		shownDialog(R.id.tv_dialog_context).findViewById(R.id.btn_Y).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(unpaid).getComponent().getClassName());
		assertEquals("4", order(open).get("requirementStage"));
	}
}
