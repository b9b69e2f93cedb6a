/*
 * Runs the service company's side of orders. Each test publishes an order with OrderBoardTest's
 * static helpers, opens it from the company's board with openFromBoard, and drives the screen it
 * leads to. It then checks the server with the same searches the apps use. Screens started from
 * another screen are opened by hand and answer through receiveResult, so each step depends on the
 * state the previous one left. setUp logs in as jiajie. The last test switches logins partway
 * through and must log back in as jiajie before opening its board.
 */
package com.brinero.jiawu.activity.requirement;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.message.OrderBoardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentTest;
import com.brinero.jiawu.activity.manage.ManageEmployeeOfCompanyAddBySendActivity;
import com.brinero.jiawu.activity.message.MyAllListActivity;
import com.brinero.jiawu.activity.message.MyListActivity;
import com.brinero.jiawu.message.model.DetailInfo;

/** A service company applies for, accepts, dispatches and grabs orders. */
@RunWith(RobolectricTestRunner.class)
public class ProviderOrdersTest {

	@Before
	public void setUp() {
		startStandIns();
		loginAsProvider("jiajie", "123456");
	}

	/** Opens the order's row on the company's order board (tab 0) and starts the screen it asks for. */
	static <T extends Activity> T openFromBoard(String guid, Class<T> screen) {
		// openRow returns the intent started by the board's row. The class-name assert fails early
		// when the order's type routes it to a different screen.
		Intent next = openRow(guid);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	/** How often the provider stands among the order's candidates, as the customer's app fetches them. */
	static int candidates(String guid, String who) {
		// Searches with CUSTOMER as the userGuid, so the count matches the candidate list the
		// customer's app fetches.
		JSONArray rows = server("candidate/SearchCandidate", "requirementGuid", guid, "userGuid", CUSTOMER).optJSONArray("rows");
		int n = 0;
		// A missing rows array counts as 0. Every row for the same provider adds 1, so a result of
		// 1 means exactly one application.
		for (int i = 0; rows != null && i < rows.length(); i++)
			n += who.equals(rows.optJSONObject(i).optString("userGuid")) ? 1 : 0;
		return n;
	}

	/** The rows of the logged-in provider's list on that screen (MyListActivity: of that status), filled as they come. */
	static List<DetailInfo> listed(Class<? extends Activity> screen, String status) {
		// The list is returned live: the screen fills it after its load, so callers poll it with
		// waitUntil.
		return ReflectionHelpers.getField(start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("status", status)), "items");
	}

	static JSONObject order(String guid) {
		// Only the first row is read; the search by requirementGuid is taken to match a single
		// order.
		return server("requirement/SearchMyCandidateRequirement", "requirementGuid", guid).optJSONArray("rows").optJSONObject(0);
	}

	static EmployeeWaitingCandidateActivity apply(String guid) {
		EmployeeWaitingCandidateActivity order = openFromBoard(guid, EmployeeWaitingCandidateActivity.class);
		waitUntil("order shown", () -> text(order, R.id.tv_work_name).equals("日常保洁"));
		assertEquals("[待应征]", text(order, R.id.tv_req_status));
		// On an order still at 待应征, the middle button opens the application form.
		order.clickMiddleButton(null);
		Intent toApply = nextStarted(order);
		ServiceCandidateActivity form = start(ServiceCandidateActivity.class, toApply);
		((EditText) form.findViewById(R.id.et_price)).setText("60");
		form.clickMiddleButton(null);
		// A price of 60 lies outside the 15–50 range, so the form shows this toast and stays open.
		// The 40 typed next is accepted.
		assertEquals("请把价格设定在15～50元范围之内！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_price)).setText("40");
		((EditText) form.findViewById(R.id.et_addition)).setText("三年经验");
		form.clickMiddleButton(null);
		Intent success = nextStarted(form);
		assertEquals(EmployeeCandidateSuc.class.getName(), success.getComponent().getClassName());
		EmployeeCandidateSuc done = start(EmployeeCandidateSuc.class, success);
		done.confirm(null);
		// Confirming the success screen returns OK to the form, which finishes. The form's result
		// then goes back to the order screen.
		shadowOf(form).receiveResult(success, Activity.RESULT_OK, shadowOf(done).getResultIntent());
		assertTrue(form.isFinishing());
		shadowOf(order).receiveResult(toApply, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		return order;
	}

	@Test
	public void applyForOpenOrderAndCustomerSeesCandidate() {
		String open = publish("0", "");
		EmployeeWaitingCandidateActivity order = apply(open);
		assertEquals("[已应征]", text(order, R.id.tv_req_status));
		// After this single application the screen reports one applicant.
		assertEquals("目前已有1人应征，您需要等待雇主最后的选择!", text(order, R.id.tv_candidate_info));
		assertEquals(1, candidates(open, JIAJIE));
	}

	@Test
	public void withdrawApplication() {
		String open = publish("0", "");
		// Applies directly on the server with price 40, so the screen opens already in the applied
		// state.
		server("candidate/AddCandidate", "requirementGuid", open, "userGuid", JIAJIE, "candidatePrice", "40");
		EmployeeWaitingCandidateActivity order = openFromBoard(open, EmployeeWaitingCandidateActivity.class);
		assertEquals("[已应征]", text(order, R.id.tv_req_status));
		waitUntil("applied price shown", () -> text(order, R.id.tv_intend_price).startsWith("40元/"));
		order.clickMiddleButton(null);
		// btn_Y confirms the withdrawal. The order then returns to requirementStage 0 with no
		// candidate left.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("withdrawn", () -> text(order, R.id.tv_req_status).equals("[待应征]"));
		assertEquals(0, candidates(open, JIAJIE));
		assertEquals(0, order(open).optInt("requirementStage"));
	}

	@Test
	public void refuseAssignedOrder() {
		String booked = publish("1", JIAJIE);
		EmployeeReceivedOrderActivity order = openFromBoard(booked, EmployeeReceivedOrderActivity.class);
		waitUntil("order shown", () -> text(order, R.id.tv_work_name).equals("日常保洁"));
		order.refused(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("refused", () -> order.isFinishing());
		assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
		// The result intent carries delete set to 1; the default 0 would mean the extra was
		// missing.
		assertEquals(1, shadowOf(order).getResultIntent().getIntExtra("delete", 0));
		// Refusing returns the assigned order to stage 0 on the server.
		assertEquals(0, order(booked).optInt("requirementStage"));
	}

	@Test
	public void acceptOrderDispatchingAWorkerAddedOnTheWay() {
		String booked = publish("1", JIAJIE);
		EmployeeReceivedOrderActivity order = openFromBoard(booked, EmployeeReceivedOrderActivity.class);
		waitUntil("order shown", () -> text(order, R.id.tv_work_name).equals("日常保洁"));
		order.confirmReceived(null);
		Intent toSend = nextStarted(order);
		SendEmployeeActivity send = start(SendEmployeeActivity.class, toSend);
		ListView workers = send.findViewById(R.id.employee_of_intermediary);
		waitUntil("company's workers", () -> workers.getAdapter() != null && workers.getAdapter().getCount() > 0);
		// The count before adding is kept so the test can check the list grew by exactly one.
		int before = workers.getAdapter().getCount();

		send.tonew(null);
		Intent toAdd = nextStarted(send);
		ManageEmployeeOfCompanyAddBySendActivity add = start(ManageEmployeeOfCompanyAddBySendActivity.class, toAdd);
		// Appends 8 digits from nanoTime to 139, giving a new 11-digit phone each run. For
		// example, a nanoTime ending in 67890123 gives 13967890123, and %08d keeps any leading
		// zeros.
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
		((EditText) add.findViewById(R.id.user_real_name_value)).setText("赵阿姨");
		((EditText) add.findViewById(R.id.user_idcard_value)).setText("11010519491231002X");
		((EditText) add.findViewById(R.id.user_phone_value)).setText(phone);
		((EditText) add.findViewById(R.id.et_fixed_price)).setText("30");
		add.sure(null);
		waitUntil("worker added", () -> add.isFinishing());
		shadowOf(send).receiveResult(toAdd, 8, shadowOf(add).getResultIntent());
		// The new worker appears in the dispatch list once the add screen's result has been
		// delivered.
		assertEquals(before + 1, workers.getAdapter().getCount());

		send.confirm(null);
		// btn_L confirms the dispatch dialog, after which the send screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick();
		waitUntil("dispatched", () -> send.isFinishing());
		shadowOf(order).receiveResult(toSend, Activity.RESULT_OK, shadowOf(send).getResultIntent());
		// With the dispatch returned as OK, the order screen moves on to EmployeeTradingActivity.
		assertEquals(EmployeeTradingActivity.class.getName(), nextStarted(order).getComponent().getClassName());
		assertEquals(2, order(booked).optInt("requirementStage"));
		// The dispatched worker is the one just added, matched by phone in the first
		// requirementOrderList entry.
		assertEquals(phone, order(booked).optJSONArray("requirementOrderList").optJSONObject(0).optString("userPhone"));
	}

	@Test
	public void grabShortTermOrderAndAcceptThirdPartyOrder() {
		// publishing returns the server's whole publish answer rather than only the guid, so the
		// number of providers the order was pushed to can be read.
		JSONObject published = publishing("3", "");
		assertEquals(1, published.optInt("requirementPushSize")); // jiajie, not his worker
		String shortTerm = published.optString("requirementGuid");
		EmployeeShortTermActivity grab = openFromBoard(shortTerm, EmployeeShortTermActivity.class);
		waitUntil("order shown", () -> text(grab, R.id.tv_work_name).equals("日常保洁"));
		grab.clickMiddleButton(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("grabbed", () -> "您已抢单成功".equals(ShadowToast.getTextOfLatestToast()));
		// Grabbing moves the short-term order straight to stage 2.
		assertEquals(2, order(shortTerm).optInt("requirementStage"));

		String thirdParty = publish("4", JIAJIE);
		EmployeeTaoBaoActivity accept = openFromBoard(thirdParty, EmployeeTaoBaoActivity.class);
		waitUntil("order shown", () -> text(accept, R.id.tv_work_name).equals("日常保洁"));
		ShadowToast.reset(); // the grab above showed the same toast
		accept.clickMiddleButton(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("accepted", () -> "您已抢单成功".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting the type 4 order likewise moves it to stage 2.
		assertEquals(2, order(thirdParty).optInt("requirementStage"));
	}

	@Test
	public void acceptProductBookingPushedToTheCompany() {
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
		String booked = ProductBookingTest.bookAndPayTwoKinds();
		String daily = publish("3", ""); // like the product order, for the companies' boards only
		String open = publish("0", "");
		// WORKER applies for the open order, so that order is the one his all-list is expected to
		// show.
		server("candidate/AddCandidate", "requirementGuid", open, "userGuid", WORKER, "candidatePrice", "40");
		// a personal worker: no screen of his takes either; his orders tab opens the customer's screens, so it holds
		// his own orders only, not even the one he applied for
		loginAsProvider("13700000003", "123456");
		OrderListMainActivity his = start(OrderListMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListMainActivity.class));
		waitUntil("his orders", () -> his.loadingView.getVisibility() == View.GONE);
		// None of the three guids may appear in the worker's own orders tab.
		for (Object o : his.orders)
			assertFalse(List.of(booked, daily, open).contains(((DetailInfo) o).getCode()));
		List<DetailInfo> all = listed(MyAllListActivity.class, "");
		waitUntil("所有抢单和预约", () -> shows(all, open));
		// Daily and product orders never reach the worker's all-list; they go to the companies'
		// boards only.
		assertFalse(shows(all, daily) || shows(all, booked));
		loginAsProvider("jiajie", "123456");
		List<DetailInfo> waiting = listed(MyListActivity.class, "0");
		waitUntil("可应征的需求", () -> shows(waiting, open));
		// The company's list of status 0 holds only orders open for application, so the daily and
		// booked orders stay off it.
		assertFalse(shows(waiting, daily) || shows(waiting, booked));
		// The company's balance before accepting; accepting the paid booking must credit its full
		// 216.
		int before = PaymentTest.balance(JIAJIE);
		EmployeeTaoBaoActivity accept = openFromBoard(booked, EmployeeTaoBaoActivity.class);
		waitUntil("order shown", () -> text(accept, R.id.tv_work_name).equals("深度保洁"));
		ListView items = (ListView) accept.findViewById(R.id.lv_property);
		assertEquals(2, items.getAdapter().getCount());
		// Row 0 is the kind booked twice in bookTwoKinds.
		assertTrue(ProductBookingTest.cell(items, 0, R.id.tv_req_price).getText().toString().endsWith(" * 2")); // the count the customer chose
		// middleButtonLayout must be visible for the accept button to be reachable at all.
		assertEquals(View.VISIBLE, accept.middleButtonLayout.getVisibility());
		accept.clickMiddleButton(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("accepted", () -> "您已抢单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, order(booked).optInt("requirementStage"));
		// The accepting company is stored as the first requirementOrderPost entry.
		assertEquals(JIAJIE, order(booked).optJSONArray("requirementOrderPost").optJSONObject(0).optString("userGuid"));
		assertEquals(before + 216, PaymentTest.balance(JIAJIE));
	}
}
