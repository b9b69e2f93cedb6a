/*
 * Drives a daily-cleaning booking from the release form to payment under Robolectric. The form is
 * filled and given a coupon, the success screen leads to the cleaning detail, and that detail is
 * checked twice: first as published, then after server calls put the order in service. Each screen
 * is started from the intent its predecessor recorded, read with nextStarted, and results are
 * handed back by hand with receiveResult. The steps therefore only work in this order.
 */
package com.brinero.jiawu.activity.requirement;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.requirement.OrdersTest.JIAJIE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.JobOrder;

/** A daily-cleaning order (type 3) published with its workload, its detail, and paying once in service. */
@RunWith(RobolectricTestRunner.class)
public class DailyCleaningTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
	}

	@Test
	public void dailyCleaningOrderShowsItsWorkloadAndIsPaidInService() {
		ReleaseReqActivityNew release = start(ReleaseReqActivityNew.class, new Intent(app, ReleaseReqActivityNew.class)
				.putExtra("workName", "日常保洁").putExtra("workGuid", "f80aff2bf0cc523ed14c9011f80f8873").putExtra("type", 3));
		PublishRequirementTest.fillForm(release);
		((EditText) release.findViewById(R.id.edt_count)).setText("3");
		// the customer's coupon for cleaning: picked, then kept when the picker is left with back
		click(release, R.id.tv_release_coupon);
		Intent toCoupon = nextStarted(release);
		AvailableCouponActivity coupons = start(AvailableCouponActivity.class, toCoupon);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
		waitUntil("the coupons", () -> coupons.coupons.size() > 0);
		shadowOf(list).performItemClick(0);
		// Robolectric does not carry the picker's finish back to the form, so the picker's result
		// intent is delivered to the form directly.
		shadowOf(release).receiveResult(toCoupon, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		String chosen = text(release, R.id.tv_release_coupon);
		assertFalse(chosen.isEmpty());
		click(release, R.id.tv_release_coupon);
		toCoupon = nextStarted(release);
		AvailableCouponActivity again = start(AvailableCouponActivity.class, toCoupon);
		// Leaving the second picker with back must keep the coupon picked the first time; the
		// assert compares against the text saved in chosen.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(release).receiveResult(toCoupon, Activity.RESULT_OK, shadowOf(again).getResultIntent());
		assertEquals(chosen, text(release, R.id.tv_release_coupon));
		click(release, R.id.btn_release);
		Intent suc = nextStarted(release);
		ReleaseReqSuc done = start(ReleaseReqSuc.class, suc);
		assertEquals("日常保洁预约成功", text(done, R.id.tv_title));
		done.confirm(null);
		Intent open = nextStarted(done);
		assertEquals(ReleasedReqBaojieActivity.class.getName(), open.getComponent().getClassName());

		ReleasedReqBaojieActivity detail = start(ReleasedReqBaojieActivity.class, open);
		waitUntil("the order", () -> detail.findViewById(R.id.trade_main).isShown());
		// The 3 typed into edt_count comes back here as the workload line.
		assertEquals("工作量    ：3小时", text(detail, R.id.tv_req_count));
		assertEquals("待服务商确认", text(detail, R.id.tv_req_status1));
		assertEquals("-20元（优惠券号：88000001）", text(detail, R.id.tv_coupon_reduce));

		String reqGuid = suc.getStringExtra("reqGuid");
		EvaluationService es = new EvaluationService(app);
		JobOrder order = es.fetchRequirement(reqGuid, OrdersTest.CUSTOMER_GUID, null);
		// A workload of 3 hours is 3 × 3600000 = 10800000 ms between the order's create time and
		// update time.
		assertEquals(3 * 3600000L, order.getUpdateTime().getTime() - order.getCreateTime().getTime());
		// These are the same three server calls as InServiceOrderTest.orderInService, but with an
		// empty level and 0. Together they put the order in service.
		assertTrue(es.checkRecordWithLevel(reqGuid, JIAJIE, "", 0));
		assertTrue(es.checkRecord(reqGuid, OrdersTest.CUSTOMER_GUID, JIAJIE));
		assertTrue(new SessionCache(app).saveSession(reqGuid, InServiceOrderTest.JIAJIE_WORKER));
		// The detail is reopened with the same intent, so it reloads the changed order and now
		// shows rela_comfirm as the pay button.
		ReleasedReqBaojieActivity inService = start(ReleasedReqBaojieActivity.class, open);
		waitUntil("the pay button", () -> inService.findViewById(R.id.rela_comfirm).isShown());
		click(inService, R.id.rela_comfirm);
		Intent pay = nextStarted(inService);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(reqGuid, pay.getStringExtra("guid"));
	}
}
