package com.brinero.jiawu.activity.requirement;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.message.model.DetailInfo;

/** Job 3: booking a priced product from its kind list, through to payment. */
@RunWith(RobolectricTestRunner.class)
public class ProductBookingTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startStandIns();
		loginAsCustomer(PublishRequirementTest.CUSTOMER);
	}

	@Test
	public void bookAPricedProductThenPay() {
		// as ServiceDisplayActivity.toNext starts it for the product 日常保洁
		ReqKindListActivity kinds = start(ReqKindListActivity.class, new Intent(app, ReqKindListActivity.class)
				.putExtra("workGuid", "P0000000000000000000000000000001").putExtra("workName", "日常保洁"));
		ListView list = (ListView) kinds.findViewById(R.id.list_req_kind);
		waitUntil("the kinds", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("日常保洁（小时）", text(kinds, R.id.tv_pro_notice));
		shadowOf(list).performItemClick(0);
		Intent toRelease = nextStarted(kinds);

		ReleaseDeepCleanActivity release = start(ReleaseDeepCleanActivity.class, toRelease);
		ListView prices = (ListView) release.findViewById(R.id.my_list_view);
		assertEquals(1, prices.getAdapter().getCount());
		PublishRequirementTest.fillForm(release);
		click(release, R.id.btn_release);
		Intent done = nextStarted(release);
		assertEquals(ProductSuccessActivity.class.getName(), done.getComponent().getClassName());

		ProductSuccessActivity success = start(ProductSuccessActivity.class, done);
		success.toPay(null);
		Intent pay = nextStarted(success);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("40", pay.getStringExtra("money"));
		assertEquals(done.getStringExtra("reqGuid"), pay.getStringExtra("guid"));
		assertEquals(4, new com.brinero.jiawu.data.rating.EvaluationService(app)
				.fetchRequirement(pay.getStringExtra("guid"), OrdersTest.CUSTOMER_GUID, null).getMaxAge());

		// unpaid, the order opens from the orders tab on the payment screen
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		waitUntil("the orders", () -> tab.orders != null && !tab.orders.isEmpty());
		assertEquals(pay.getStringExtra("guid"), ((DetailInfo) tab.orders.get(0)).getCode());
		shadowOf((ListView) tab.findViewById(R.id.listView)).performItemClick(1);
		Intent again = nextStarted(tab);
		assertEquals(PaymentActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(0, again.getIntExtra("type", -1));
	}
}
