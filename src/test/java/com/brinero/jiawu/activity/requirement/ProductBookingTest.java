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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.activity.main.PaymentTest;
import com.brinero.jiawu.activity.message.OrderBoardTest;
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

	/** Books 全屋深度保洁 as the logged-in customer, 2 of its first kind and 1 of its second, and pays offline from 下单成功 › 去支付; returns the order's guid. */
	static String bookTwoKinds() {
		// as ServiceDisplayActivity.toNext starts it for a product of status 1
		ReqKindListMulActivity kinds = start(ReqKindListMulActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ReqKindListMulActivity.class).putExtra("workGuid", "P0000000000000000000000000000002").putExtra("workName", "全屋深度保洁"));
		ListView list = (ListView) kinds.findViewById(R.id.list_req_kind);
		waitUntil("the kinds", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		for (int row : new int[] { 0, 0, 1 })
			list.getAdapter().getView(row, null, list).findViewById(R.id.add).performClick();
		kinds.toNext(null);
		PaymentActivity pay = PaymentTest.bookAndOpenPayment(start(ReleaseDeepCleanActivity.class, nextStarted(kinds)));
		click(pay, R.id.payed_btn);
		PaymentTest.shownDialog(R.id.tv_dialog_context).findViewById(R.id.btn_Y).performClick();
		nextStarted(pay);
		return pay.getIntent().getStringExtra("guid");
	}

	@Test
	public void bookedProductIsListedWithItsWorkAndMoneyAndReachesItsProviders() {
		String guid = bookTwoKinds();
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		waitUntil("the orders", () -> tab.orders != null && !tab.orders.isEmpty());
		DetailInfo order = (DetailInfo) tab.orders.get(0);
		assertEquals(guid, order.getCode());
		assertEquals(2, order.getItems().size());
		View row = tab.listView.getAdapter().getView(tab.listView.getHeaderViewsCount(), null, tab.listView);
		assertEquals("深度保洁", ((TextView) row.findViewById(R.id.tv_work_name)).getText().toString());
		assertEquals("已支付，等待确认", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("￥208", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

		// the company that offers the product's work finds it on its board, for the third-party accept
		loginAsProvider("jiajie", "123456");
		assertEquals(EmployeeTaoBaoActivity.class.getName(), OrderBoardTest.openRow(guid).getComponent().getClassName());
	}
}
