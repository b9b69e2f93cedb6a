/*
 * Books priced products as the customer and follows them to payment and back to the orders tab.
 * The first test books a single kind at 40. bookTwoKinds picks two kinds of another product for a
 * total of 2 × 8 + 200 = 216, and bookAndPayTwoKinds pays that total by balance so
 * ProviderOrdersTest can use a paid booking. In the listing test the tab is started before
 * booking, because the new order reaches it only through the app's refresh broadcast.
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

import org.robolectric.util.ReflectionHelpers;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PayZysuccessActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.activity.main.PaymentTest;
import com.brinero.jiawu.message.model.DetailInfo;

/** Booking a priced product from its kind list, through to payment. */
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
		// Kinds load asynchronously, so right after start the adapter can be null or empty.
		waitUntil("the kinds", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("日常保洁（小时）", text(kinds, R.id.tv_pro_notice));
		shadowOf(list).performItemClick(0);
		Intent toRelease = nextStarted(kinds);

		ReleaseDeepCleanActivity release = start(ReleaseDeepCleanActivity.class, toRelease);
		ListView prices = (ListView) release.findViewById(R.id.my_list_view);
		// Clicking one kind on the list gives a price list of exactly one row on the release form.
		assertEquals(1, prices.getAdapter().getCount());
		PublishRequirementTest.fillForm(release);
		click(release, R.id.btn_release);
		Intent done = nextStarted(release);
		assertEquals(ProductSuccessActivity.class.getName(), done.getComponent().getClassName());

		ProductSuccessActivity success = start(ProductSuccessActivity.class, done);
		success.toPay(null);
		Intent pay = nextStarted(success);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The pay intent carries the single kind's price as the string "40", not as a number.
		assertEquals("40", pay.getStringExtra("money"));
		assertEquals(done.getStringExtra("reqGuid"), pay.getStringExtra("guid"));
		// For this product order, the server stores 4 in maxAge.
		assertEquals(4, new com.brinero.jiawu.data.rating.EvaluationService(app)
				.fetchRequirement(pay.getStringExtra("guid"), OrdersTest.CUSTOMER_GUID, null).getMaxAge());

		// unpaid, the order opens from the orders tab on the payment screen
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		waitUntil("the orders", () -> tab.orders != null && !tab.orders.isEmpty());
		assertEquals(pay.getStringExtra("guid"), ((DetailInfo) tab.orders.get(0)).getCode());
		// Row 1 is the row for tab.orders.get(0), checked just above. An unpaid product order
		// opened from here goes straight to PaymentActivity.
		shadowOf((ListView) tab.findViewById(R.id.listView)).performItemClick(1);
		Intent again = nextStarted(tab);
		assertEquals(PaymentActivity.class.getName(), again.getComponent().getClassName());
		// The default of -1 makes the assert fail if the tab leaves out the type extra, rather
		// than reading it as 0.
		assertEquals(0, again.getIntExtra("type", -1));
	}

	/** Books 全屋深度保洁 as the logged-in customer, 2 of its first kind (8 元/平米) and 1 of its second (200 元), and opens 下单成功 › 去支付. */
	static PaymentActivity bookTwoKinds() {
		// as ServiceDisplayActivity.toNext starts it for a product of status 1
		ReqKindListMulActivity kinds = start(ReqKindListMulActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ReqKindListMulActivity.class).putExtra("workGuid", "P0000000000000000000000000000002").putExtra("workName", "全屋深度保洁"));
		ListView list = (ListView) kinds.findViewById(R.id.list_req_kind);
		waitUntil("the kinds", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Clicking add on row 0 twice and on row 1 once books 2 of the first kind and 1 of the
		// second, so the total is 2 × 8 + 1 × 200 = 216.
		for (int row : new int[] { 0, 0, 1 })
			list.getAdapter().getView(row, null, list).findViewById(R.id.add).performClick();
		kinds.toNext(null);
		// toNext leaves the release intent for nextStarted; PaymentTest.bookAndOpenPayment carries
		// the form through to the payment screen.
		PaymentActivity pay = PaymentTest.bookAndOpenPayment(start(ReleaseDeepCleanActivity.class, nextStarted(kinds)));
		assertEquals("216", text(pay, R.id.pay_money_value));
		return pay;
	}

	/** As bookTwoKinds, paid by balance with the SMS code; returns the order's guid. */
	static String bookAndPayTwoKinds() {
		PaymentActivity pay = bookTwoKinds();
		PaymentTest.payByBalance(pay);
		nextStarted(pay);
		// The order's guid is read from the extra the payment screen was started with.
		return pay.getIntent().getStringExtra("guid");
	}

	static TextView cell(ListView list, int row, int id) {
		// Builds a new row view from the adapter, so a row can be read whether or not the ListView
		// has laid out its children.
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
	}

	@Test
	public void bookedProductIsListedWithItsWorkAndMoneyThenPaidFromTheList() {
		// the orders tab, as MainActivity keeps it, refreshes on the app's broadcasts
		OrderListMainActivity tab = start(OrderListMainActivity.class, new Intent(app, OrderListMainActivity.class));
		// The tab finishes its first load before booking starts, so whatever sits at index 0
		// afterwards comes from the refresh that booking triggers.
		waitUntil("the orders", () -> tab.loadingView.getVisibility() == View.GONE);
		String guid = bookTwoKinds().getIntent().getStringExtra("guid");
		waitUntil("the order", () -> tab.orders.size() > 0 && guid.equals(((DetailInfo) tab.orders.get(0)).getCode()));
		assertEquals(2, ((DetailInfo) tab.orders.get(0)).getItems().size());
		// Header rows come first in the ListView, so the first order's row index equals the header
		// count.
		int first = tab.listView.getHeaderViewsCount();
		assertEquals("深度保洁", cell(tab.listView, first, R.id.tv_work_name).getText().toString());
		assertEquals("￥216", cell(tab.listView, first, R.id.tv_money).getText().toString());

		shadowOf(tab.listView).performItemClick(first);
		Intent toPay = nextStarted(tab);
		PaymentActivity pay = start(PaymentActivity.class, toPay);
		assertEquals("216", text(pay, R.id.pay_money_value));
		int before = PaymentTest.balance();
		PaymentTest.payByBalance(pay);
		Intent done = nextStarted(pay);
		// The balance drops by exactly the order total: before − 216.
		assertEquals(before - 216, PaymentTest.balance());
		PayZysuccessActivity detail = start(PayZysuccessActivity.class, done);
		ListView items = (ListView) detail.findViewById(R.id.req_poject_list);
		waitUntil("the items", () -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
		assertEquals("￥8元/平米 × 2", cell(items, 0, R.id.pay_dealMoney).getText().toString());
		// The second kind was booked once, so its price shows with no × multiplier.
		assertEquals("￥200元/平米", cell(items, 1, R.id.pay_dealMoney).getText().toString());

		// back on the list: its rows, in the new state
		detail.cancel(null);
		// The back stack is unwound by hand: the detail's result goes to payment, then payment's
		// result goes to the tab, which then reloads its rows.
		shadowOf(pay).receiveResult(done, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(tab).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		waitUntil("the rows", () -> tab.loadingView.getVisibility() == View.GONE && tab.orders.size() > 0);
		assertEquals(guid, ((DetailInfo) tab.orders.get(0)).getCode());
		assertEquals("已支付，等待确认", cell(tab.listView, first, R.id.tv_status).getText().toString());
		// headerText is a private field of the list and is read by reflection; 刷新成功 there shows
		// the reload finished through the list's own header.
		assertEquals("刷新成功", ((TextView) ReflectionHelpers.getField(tab.listView, "headerText")).getText().toString());
	}
}
