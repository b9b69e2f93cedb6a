/*
 * Drives the wallet's recharge flow as PaymentTest.CUSTOMER through each payment way and checks
 * the messages shown. rechargeScreen opens the purse, picks the first tier and opens the recharge
 * screen. Each test then chooses a way and calls save. The payment outcome is set by static test
 * hooks on WXAPIFactory, WXPayEntryActivity and UPPayAssistEx, and finally blocks reset them so
 * they cannot carry into later tests.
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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentTest;
import com.brinero.jiawu.activity.main.RechargePaysuccessActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

/** Recharging the wallet through the billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PaymentTest.CUSTOMER);
	}

	static void waitToast(String text) {
		// Polls, because the payment answers are shown asynchronously.
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks the first recharge way in the wallet and opens the recharge screen. */
	static ManageRechargeActivity rechargeScreen() {
		ManageMyPurseActivity purse = start(ManageMyPurseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ManageMyPurseActivity.class).putExtra("user", new UserRepository(RuntimeEnvironment.getApplication()).getCurrentUser()));
		ListView ways = (ListView) purse.findViewById(R.id.recharge_way);
		// All three recharge tiers must be loaded before a row can be clicked.
		waitUntil("recharge ways", () -> ways.getAdapter() != null && ways.getAdapter().getCount() == 3);
		shadowOf(ways).performItemClick(0);
		purse.toRechare(null);
		Intent next = nextStarted(purse);
		// Row 0 is the first tier, and toRechare passes its amount on, which is 100 here.
		assertEquals("100", next.getStringExtra("rechargeValue"));
		return start(ManageRechargeActivity.class, next);
	}

	@Test
	public void rechargeThroughEachWayStaysUnpaid() {
		ManageRechargeActivity screen = rechargeScreen();
		assertEquals("100", text(screen, R.id.pay_money_ET));
		assertEquals(PaymentTest.CUSTOMER, text(screen, R.id.phone_TV));
		screen.save(null);
		// While WeChat is reported as not installed, save refuses at once with a toast.
		assertEquals("您未安装微信！", ShadowToast.getTextOfLatestToast());
		WXAPIFactory.setInstalledForTest(true);
		// Reset to -1 so that the wait below sees save setting the flag to 1 when the prepay
		// request is sent.
		WXPayEntryActivity.payResultFlag = -1;
		try {
			screen.save(null);
			waitUntil("prepay sent", () -> WXPayEntryActivity.payResultFlag == 1);
		} finally {
			WXAPIFactory.setInstalledForTest(false);
		}
		WXPayEntryActivity answer = start(WXPayEntryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
		// Started with an empty intent, the WeChat answer screen finishes at once with the
		// recharge-failed toast, so the recharge stays unpaid.
		assertTrue(answer.isFinishing());
		assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());

		// With no UnionPay answer set, saving ends in the user-cancelled toast, and the Alipay
		// button gives its own cancel toast.
		click(screen, R.id.pay_btn);
		screen.save(null);
		waitToast("用户取消了充值");
		click(screen, R.id.pay_ali_btn);
		screen.save(null);
		waitToast("您已取消充值");
	}

	@Test
	public void paidUnionPayRechargeShowsSuccess() {
		ManageRechargeActivity screen = rechargeScreen();
		click(screen, R.id.pay_btn);
		// With a success answer, save starts the success screen directly, so the test reads the
		// next started intent without waiting.
		UPPayAssistEx.setAnswerForTest("success");
		try {
			screen.save(null);
			Intent done = nextStarted(screen);
			assertEquals(RechargePaysuccessActivity.class.getName(), done.getComponent().getClassName());
			// The success screen states the 100 taken from the first tier.
			assertEquals("您已成功支付100元", text(start(RechargePaysuccessActivity.class, done), R.id.money_payed));
		} finally {
			UPPayAssistEx.setAnswerForTest(null);
		}
	}
}
