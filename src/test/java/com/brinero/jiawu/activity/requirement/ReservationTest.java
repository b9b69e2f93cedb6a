/*
 * Covers booking a named company or worker through the same publish screen, then acting on the
 * booking's detail screen. Each test publishes with PublishRequirementTest.fillForm and expects
 * ReserveSuc next. It then reads the stored requirement back with
 * EvaluationService.fetchRequirement and compares getMinAge before and after each action. The
 * first test starts from the company's works grid and cancels through the detail screen's dialog.
 * The second books a named worker, saves a session through SessionCache, and expects the detail
 * screen to offer payment and evaluation.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.JobOrder;

/** Booking a named company (work type first), and the order detail: cancel. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	/**
	 * Application context shared by the Intents and by the services the test builds.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
	}

	@Test
	public void bookANamedCompanyThenCancelTheBooking() {
		// as ServiceCompanyDetailActivity starts it for the company jiajie
		EmployeeWorksActivity works = start(EmployeeWorksActivity.class, new Intent(app, EmployeeWorksActivity.class)
				.putExtra("userGuid", JIAJIE).putExtra("appointment", 1).putExtra("type", 1)
				.putExtra("name", "家洁").putExtra("userName", "jiajie"));
		GridView cleaning = (GridView) works.findViewById(R.id.gd_gamble);
		// The grid's adapter fills in the background, so the click waits until at least one work
		// is listed.
		waitUntil("the company's works", () -> cleaning.getAdapter() != null && cleaning.getAdapter().getCount() > 0);
		shadowOf(cleaning).performItemClick(0);
		Intent toRelease = nextStarted(works);
		// A booking started from the works grid carries type 1, unlike the type 0 grab order.
		assertEquals(1, toRelease.getIntExtra("type", 0));

		ReleaseReqActivityNew release = start(ReleaseReqActivityNew.class, toRelease);
		PublishRequirementTest.fillForm(release);
		click(release, R.id.btn_release);
		Intent booked = nextStarted(release);
		assertEquals(ReserveSuc.class.getName(), booked.getComponent().getClassName());
		// The requirement's guid comes from ReserveSuc's Intent and is the key for every later
		// lookup and for the detail screen.
		String reqGuid = booked.getStringExtra("reqGuid");
		// Reads the requirement back as the customer, with null as the third argument.
		JobOrder order = new EvaluationService(app).fetchRequirement(reqGuid, OrdersTest.CUSTOMER_GUID, null);
		// getMinAge reads 1 right after booking; the cancel below must change it to 4.
		assertEquals(1, order.getMinAge());

		// as ReleaseReqSuc.confirm opens a booking's detail
		DeepCleanDetailActivity detail = start(DeepCleanDetailActivity.class, new Intent(app, DeepCleanDetailActivity.class)
				.putExtra("userGuid", OrdersTest.CUSTOMER_GUID).putExtra("requirementGuid", reqGuid));
		// The detail screen loads the booking in the background, and the test waits until
		// activity_main is shown.
		waitUntil("the booking", () -> detail.findViewById(R.id.activity_main).isShown());
		// The order-number label is built from getSalaryText of the fetched record.
		assertEquals("订单号：" + order.getSalaryText(), text(detail, R.id.tv_req_num));
		detail.confirm(null);
		// confirm opens a dialog, and its btn_L button carries out the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick();
		// The cancel reply arrives asynchronously, and the test treats this toast as its signal.
		waitUntil("cancelled", () -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh fetch is needed because the earlier order object still holds the state from
		// before the cancel.
		assertEquals(4, new EvaluationService(app).fetchRequirement(reqGuid, OrdersTest.CUSTOMER_GUID, null).getMinAge());
	}

	@Test
	public void bookingANamedWorkerPublishes() {
		// as ServiceEmployeeDetailActivity books a company's worker
		ReleaseReqActivityNew release = start(ReleaseReqActivityNew.class, PublishRequirementTest.publishIntent(1)
				.putExtra("userGuid", JIAJIE).putExtra("name", "家洁").putExtra("workerUserGuid", InServiceOrderTest.JIAJIE_WORKER)
				.putExtra("workerUserName", "李阿姨"));
		// The tip names the worker passed in workerUserName.
		assertTrue(text(release, R.id.tv_tip).contains("李阿姨"));
		PublishRequirementTest.fillForm(release);
		click(release, R.id.btn_release);
		Intent booked = nextStarted(release);
		assertEquals(ReserveSuc.class.getName(), booked.getComponent().getClassName());
		String reqGuid = booked.getStringExtra("reqGuid");
		// A named-worker booking reads back the same getMinAge of 1 as a company booking.
		assertEquals(1, new EvaluationService(app).fetchRequirement(reqGuid, OrdersTest.CUSTOMER_GUID, null).getMinAge());

		// once the company sends its worker, the booking's detail offers payment and evaluation
		assertTrue(new SessionCache(app).saveSession(reqGuid, InServiceOrderTest.JIAJIE_WORKER));
		DeepCleanDetailActivity detail = start(DeepCleanDetailActivity.class, new Intent(app, DeepCleanDetailActivity.class)
				.putExtra("userGuid", OrdersTest.CUSTOMER_GUID).putExtra("requirementGuid", reqGuid));
		waitUntil("the booking", () -> detail.findViewById(R.id.activity_main).isShown());
		assertEquals("服务中", text(detail, R.id.tv_status));
		// In this state confirm leads to payment for this requirement instead of the cancel
		// dialog.
		detail.confirm(null);
		Intent pay = nextStarted(detail);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(reqGuid, pay.getStringExtra("guid"));
		// evaEmp opens the evaluation screen for the same requirement.
		detail.evaEmp(null);
		Intent evaluate = nextStarted(detail);
		assertEquals(EvaluateCandidateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals(reqGuid, evaluate.getStringExtra("requirementGuid"));
	}
}
