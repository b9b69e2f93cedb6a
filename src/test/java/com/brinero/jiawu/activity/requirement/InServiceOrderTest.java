/*
 * Puts a published order into service through server calls only, then checks what the customer
 * sees of it. The orders tab opens ReleasedReqTade, whose buttons start payment and chat aimed at
 * JIAJIE, and the waiting-for-evaluation list links back to the same order. The evaluation screen
 * then stores a rating, and the provider's history must return it. orderInService is static so
 * DailyCleaningTest-style tests can reuse it.
 */
package com.brinero.jiawu.activity.requirement;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.requirement.OrdersTest.JIAJIE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.account.SessionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.MemberLog;
import com.brinero.jiawu.map.ServiceHttp;

/** An order in service, opened from the orders tab; paying, chatting and evaluating the provider. */
@RunWith(RobolectricTestRunner.class)
public class InServiceOrderTest {

	/**
	 * The guid passed as the worker to saveSession.
	 */
	static final String JIAJIE_WORKER = "C1D2E3F4A5B60718293A4B5C6D7E8F03";

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
	}

	/** A published order that jiajie applied for, the customer chose and jiajie accepted by sending its worker. */
	static String orderInService(Application app) {
		String reqGuid = PublishRequirementTest.publish().getStringExtra("reqGuid");
		EvaluationService es = new EvaluationService(app);
		// Each call returns true when the server accepted it. A failed step therefore stops the
		// helper on its own line, instead of surfacing later as a screen wait that never ends.
		assertTrue(es.checkRecordWithLevel(reqGuid, JIAJIE, "准时", 300));
		assertTrue(es.checkRecord(reqGuid, OrdersTest.CUSTOMER_GUID, JIAJIE));
		assertTrue(new SessionCache(app).saveSession(reqGuid, JIAJIE_WORKER));
		return reqGuid;
	}

	@Test
	public void orderInServiceOpensFromTheTabPaysChatsAndIsEvaluated() {
		String reqGuid = orderInService(app);
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		waitUntil("the orders", () -> tab.orders != null && !tab.orders.isEmpty());
		// Position 1 is the first order's row: row indices run one ahead of tab.orders, as
		// OrdersTest also relies on.
		shadowOf((ListView) tab.findViewById(R.id.listView)).performItemClick(1);
		Intent open = nextStarted(tab);
		assertEquals(ReleasedReqTade.class.getName(), open.getComponent().getClassName());
		assertEquals(reqGuid, open.getStringExtra("requirementGuid"));

		ReleasedReqTade trade = start(ReleasedReqTade.class, open);
		waitUntil("the order", () -> trade.findViewById(R.id.trade_main).isShown());
		assertEquals("保姆", text(trade, R.id.tv_work_name));
		click(trade, R.id.rela_comfirm);
		Intent pay = nextStarted(trade);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(reqGuid, pay.getStringExtra("guid"));
		// Besides the order's guid, the pay intent carries the provider as detailGuid.
		assertEquals(JIAJIE, pay.getStringExtra("detailGuid"));
		click(trade, R.id.img_chat);
		Intent chat = nextStarted(trade);
		assertEquals(MessagePrivateActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(JIAJIE, chat.getStringExtra("guid"));
		// the me tab's waiting-for-evaluation list holds it too
		WaitingEvaluateListActivity waiting = start(WaitingEvaluateListActivity.class,
				new Intent(app, WaitingEvaluateListActivity.class).putExtra("userGuid", OrdersTest.CUSTOMER_GUID));
		ListView toRate = (ListView) waiting.findViewById(R.id.lv_requirement);
		waitUntil("the orders to evaluate", () -> toRate.getAdapter() != null && toRate.getAdapter().getCount() > 0);
		shadowOf(toRate).performItemClick(0);
		// Only the outgoing intent is checked here; the trade screen started earlier is the one
		// used for the rest of the test.
		assertEquals(reqGuid, nextStarted(waiting).getStringExtra("requirementGuid"));

		click(trade, R.id.btn_eva);
		Intent toEvaluate = nextStarted(trade);

		EvaluateCandidateActivity evaluate = start(EvaluateCandidateActivity.class, toEvaluate);
		((RatingBar) evaluate.findViewById(R.id.rb_quality)).setRating(5);
		((RatingBar) evaluate.findViewById(R.id.rb_attitude)).setRating(4);
		((RatingBar) evaluate.findViewById(R.id.rb_speed)).setRating(3);
		((RadioButton) evaluate.findViewById(R.id.rb_2)).setChecked(true);
		((EditText) evaluate.findViewById(R.id.edt_evaluate_text)).setText("干净利落");
		evaluate.confirmEvaluate(null);
		// confirmEvaluate completes asynchronously. The activity finishing marks the point where
		// the store has returned and the result code is set.
		waitUntil("the evaluation stored", evaluate::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
		// Reads the provider's history through ServiceHttp, so the check does not depend on any
		// screen.
		List<MemberLog> ratings = new ServiceHttp(app).getHistoryEvaluations(JIAJIE, 50, 1, 0);
		boolean shown = false;
		// The |= keeps shown true once any log matches. An empty history leaves it false, and the
		// assert fails.
		for (MemberLog log : ratings)
			shown |= "干净利落".equals(log.getContent()) && log.getServeQuality() == 5 && log.getServeSpeed() == 3;
		assertTrue(shown);

		// Once the evaluation's result is delivered, the trade screen shows the text and
		// R.string.middle_evaluate as its average label.
		shadowOf(trade).receiveResult(toEvaluate, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());
		assertEquals("干净利落", text(trade, R.id.tv_evaluate_text));
		assertEquals(trade.getString(R.string.middle_evaluate), text(trade, R.id.tv_average_evaluate_sure));
	}
}
