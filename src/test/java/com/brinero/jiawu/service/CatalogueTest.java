/*
 * Drives the service catalogue screen for one city through to a product's detail screen. It then
 * checks who may book from there. Apps.profile and Apps.city are static and shared, so the test
 * sets them itself before starting any screen. The intent captured from the catalogue click is
 * reused to start the product screen and to check the booking extras. The three toNext calls must
 * follow the login changes in order: no login, then a provider, then a customer.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.activity.service.ServiceTypeActivity;
import com.brinero.jiawu.overall.conf.Apps;

/** Service catalogue to product detail; booking needs a customer's login. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Before
	public void setUp() {
		// Runs before each test so every test starts from the same support setup.
		startStandIns();
	}

	@Test
	public void productFromTheCatalogueShowsItsPriceAndBookingNeedsACustomer() {
		// With no profile, the first toNext call must lead to the login screen.
		Apps.profile = null;
		Apps.city = "北京";
		ServiceTypeActivity types = start(ServiceTypeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceTypeActivity.class).putExtra("city", "北京"));
		ListView list = (ListView) types.findViewById(R.id.lv_product_parent);
		// The catalogue adapter fills in later, so the test polls instead of reading the list at
		// once.
		waitUntil("categories", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			// 北京's categories hold one to three products: each grid is padded to one row of four
			View shown = list.getAdapter().getView(row, null, list);
			assertEquals(4, ((GridView) shown.findViewById(R.id.grid_pro)).getAdapter().getCount());
		}
		// getView with a null convert view builds a fresh first row, whose grid is then clicked at
		// position 0.
		GridView cells = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.grid_pro);
		cells.performItemClick(null, 0, 0);
		Intent intent = nextStarted(types);
		assertEquals(ServiceDisplayActivity.class.getName(), intent.getComponent().getClassName());

		ServiceDisplayActivity product = start(ServiceDisplayActivity.class, intent);
		waitUntil("the price", () -> text(product, R.id.tv_dispay_price).startsWith("￥"));
		assertTrue(text(product, R.id.tv_t).length() > 0);
		// The loading view is hidden once evaluations have arrived, so the screen is settled
		// before booking.
		waitUntil("the evaluations", () -> product.findViewById(R.id.view_loading).getVisibility() == View.GONE);

		// The handler is called directly with a null view rather than through a click.
		product.toNext(null);
		assertEquals(LoginActivity.class.getName(), nextStarted(product).getComponent().getClassName());

		loginAsProvider("jiajie", "123456");
		product.toNext(null);
		// A provider login gets a toast and no new screen.
		assertEquals("服务商用户不可以预约~", ShadowToast.getTextOfLatestToast());

		loginAsCustomer("13800000001");
		product.toNext(null);
		Intent booking = nextStarted(product);
		// A product may lead to either of two booking screens, so both names are accepted.
		assertTrue(booking.getComponent().getClassName().contains("ReqKindList") || booking.getComponent().getClassName().contains("ReleaseDeepClean"));
		// The product's guid must be passed on as workGuid.
		assertEquals(intent.getStringExtra("guid"), booking.getStringExtra("workGuid"));
	}
}
