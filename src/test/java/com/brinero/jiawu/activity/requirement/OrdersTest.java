/*
 * Covers the customer's side of a published order: the orders tab listing and opening it, choosing
 * a candidate, closing it, and the history list. serverOrder reads the stored order through the
 * app's own EvaluationService fetch. Assertions on getMinAge therefore check what the server kept,
 * not what a screen shows. JIAJIE and CUSTOMER_GUID are shared with the other requirement tests
 * through static imports.
 */
package com.brinero.jiawu.activity.requirement;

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
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.message.model.DetailInfo;

/** The customer's orders tab and managing a published order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Provider guid used as the candidate here and as the pay and chat target in the other
	 * requirement tests.
	 */
	static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02";
	static final String CUSTOMER_GUID = "A1B2C3D4E5F60718293A4B5C6D7E8F01";

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
	}

	/** The order's state on the server, read through the app's own fetch. */
	JobOrder serverOrder(String reqGuid) {
		// Every caller shown passes null as the third argument.
		return new EvaluationService(app).fetchRequirement(reqGuid, CUSTOMER_GUID, null);
	}

	@Test
	public void ordersTabListsCurrentOrdersAndOpensTheOrder() {
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		ListView list = (ListView) tab.findViewById(R.id.listView);
		// publishing broadcasts the refresh that the open tab reloads on
		String reqGuid = PublishRequirementTest.publish().getStringExtra("reqGuid");
		// The order is published after the tab is already open. The wait passes only once the tab
		// has reloaded and its first entry carries the new guid.
		waitUntil("the new order", () -> tab.orders != null && !tab.orders.isEmpty()
				&& reqGuid.equals(((DetailInfo) tab.orders.get(0)).getCode()));
		// Row 1 shows tab.orders.get(0), which was checked just above, so row indices are one
		// ahead of the data.
		shadowOf(list).performItemClick(1);
		Intent open = nextStarted(tab);
		assertEquals(ReleasedReqActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(reqGuid, open.getStringExtra("requirementGuid"));
	}

	@Test
	public void choosingACandidateConfirmsThemOnTheServer() {
		Intent suc = PublishRequirementTest.publish();
		String reqGuid = suc.getStringExtra("reqGuid");
		assertTrue(new EvaluationService(app).checkRecordWithLevel(reqGuid, JIAJIE, "准时", 300));
		ReleasedReqActivity screen = start(ReleasedReqActivity.class, new Intent(app, ReleasedReqActivity.class)
				.putExtra("userGuid", suc.getStringExtra("userGuid")).putExtra("requirementGuid", reqGuid));
		ListView candidates = (ListView) screen.findViewById(R.id.lv_candidate_list);
		waitUntil("the candidates", () -> screen.candidates != null && !screen.candidates.isEmpty());
		assertEquals("保姆", text(screen, R.id.tv_work_name));
		shadowOf(candidates).performItemClick(0);
		Intent profile = nextStarted(screen);
		assertEquals(JIAJIE, profile.getStringExtra("guid"));
		// Plays back the profile screen's answer: RESULT_OK with candidateGuid set to JIAJIE. The
		// order screen answers by confirming and starting ConfirmEmpSuc.
		shadowOf(screen).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("candidateGuid", JIAJIE));
		Intent confirmed = nextStarted(screen);
		assertEquals(ConfirmEmpSuc.class.getName(), confirmed.getComponent().getClassName());
		// After a candidate is chosen, the server's getMinAge reads 1; closing the order, as
		// tested below, gives 4.
		assertEquals(1, serverOrder(reqGuid).getMinAge());

		// reopened, the chosen provider shows with a chat to them, and the order can be shared
		ReleasedReqActivity chosen = start(ReleasedReqActivity.class,
				new Intent(app, ReleasedReqActivity.class).putExtra("requirementGuid", reqGuid));
		// img_chat can be absent until the chosen provider has loaded, hence the null check before
		// isShown.
		waitUntil("the chosen provider", () -> chosen.findViewById(R.id.img_chat) != null && chosen.findViewById(R.id.img_chat).isShown());
		click(chosen, R.id.img_chat);
		Intent chat = nextStarted(chosen);
		assertEquals(MessagePrivateActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(JIAJIE, chat.getStringExtra("guid"));
		click(chosen, R.id.rlay_title_right);
		// rlay_title_right opens sharing as a popup window on the application, not as a new
		// activity.
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void closingAnOrderClosesItOnTheServer() {
		String reqGuid = PublishRequirementTest.publish().getStringExtra("reqGuid");
		ReleasedReqActivity screen = start(ReleasedReqActivity.class,
				new Intent(app, ReleasedReqActivity.class).putExtra("requirementGuid", reqGuid));
		waitUntil("the order", () -> screen.findViewById(R.id.activity_main).isShown());
		assertEquals("暂未支付", text(screen, R.id.tv_pay_status));
		click(screen, R.id.rela_comfirm);
		// On the confirmation dialog, btn_L is the choice that goes ahead with closing; the status
		// then turns to 已取消.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick();
		waitUntil("closed", () -> "已取消".equals(text(screen, R.id.tv_status)));
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, serverOrder(reqGuid).getMinAge());
		// fetchRequirement and queryRecord both read the stored order and must agree on 4.
		assertEquals(4, new EvaluationService(app).queryRecord(reqGuid).getMinAge());

		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		tab.historyOrder(null);
		HistoryOrderActivity history = start(HistoryOrderActivity.class, nextStarted(tab));
		ListView closed = (ListView) history.findViewById(R.id.listView);
		// The history adapter's count includes its footer views. A count above the footer count
		// therefore means at least one closed order is listed.
		waitUntil("the history", () -> closed.getAdapter().getCount() > closed.getFooterViewsCount());
	}

	@Test
	public void historyWithoutClosedOrdersSaysNoOrders() {
		// This provider has no closed orders, so the history shows not_order with an empty
		// adapter.
		loginAsProvider("haijia", "123456");
		HistoryOrderActivity history = start(HistoryOrderActivity.class, new Intent(app, HistoryOrderActivity.class));
		waitUntil("no orders", () -> history.findViewById(R.id.not_order).isShown());
		assertEquals(0, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
