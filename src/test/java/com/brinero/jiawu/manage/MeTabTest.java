/*
 * Starts ManageMainActivityNew under four account states and checks which texts and panels it
 * shows. The states are logged out, a freshly registered customer, the company account haijia and
 * the worker account 13700000003. Each test first sets the state through Me and then opens the tab
 * with an empty Intent. Coupon counts, review state and balance arrive after the screen opens, so
 * they are polled with waitUntil, while the name and panel visibility are checked at once.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.nextStarted;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.text;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.manage.ManageMainActivityNew;
import com.brinero.jiawu.activity.manage.ManageUserDetailActivity;
import com.brinero.jiawu.activity.manage.ManageUserInfoActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.model.OrderRecord;

/** The me tab shows the user, the counts and the panels of the user's type; logged out it offers login. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void loggedOutOffersLogin() {
		Me.logout();
		// An empty Intent is enough; what the tab shows comes from the login state set just
		// before.
		ManageMainActivityNew tab = start(ManageMainActivityNew.class, new Intent());
		assertEquals("尚未登录", text(tab, R.id.tv_name));
		// When logged out, tv_login leads to LoginActivity; for a logged-in customer the same view
		// opens ManageUserInfoActivity.
		click(tab, R.id.tv_login);
		assertEquals(LoginActivity.class.getName(), nextStarted(tab).getComponent().getClassName());
	}

	@Test
	public void customerSeesNameCountsAndCustomerPanels() {
		String phone = Me.freshPhone();
		OrderRecord user = Me.newCustomer(phone);
		ManageMainActivityNew tab = start(ManageMainActivityNew.class, new Intent());
		assertEquals(phone, text(tab, R.id.tv_name));
		// The coupon count loads after the screen opens; "张" appears only once it is filled.
		waitUntil("coupon count", () -> text(tab, R.id.user_coupon_number).contains("张"));
		assertEquals("￥0", text(tab, R.id.user_coupon_money));
		// The invitation code shown is the tag of the record returned at login.
		assertEquals("我的邀请码：" + user.getTag(), text(tab, R.id.invited_code));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.rlay_todayschedule_clipping).getVisibility());
		// A customer sees the schedule panel but not the worker panel.
		assertEquals(View.GONE, tab.findViewById(R.id.employee_info_rl).getVisibility());
		click(tab, R.id.tv_login);
		assertEquals(ManageUserInfoActivity.class.getName(), nextStarted(tab).getComponent().getClassName());
	}

	@Test
	public void companySeesReviewStateNameAndProviderPanels() {
		Me.login("haijia", "123456");
		ManageMainActivityNew tab = start(ManageMainActivityNew.class, new Intent());
		waitUntil("review state", () -> text(tab, R.id.checkstate).equals("已通过"));
		assertEquals("海嘉家政", text(tab, R.id.tv_name));
		// the balance is the server's figure (seeded 300), not the empty one of the shop record stored at login
		String balance = new DataCacheFacade(tab).getStateAndBalance("D1E2F3A4B5C60718293A4B5C6D7E8F04").getDiscount() + "元";
		waitUntil("balance " + balance, () -> text(tab, R.id.user_account_money_value).equals(balance));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.rlay_service_provider_info).getVisibility());
		// A company sees the provider panel and not the customer schedule panel.
		assertEquals(View.GONE, tab.findViewById(R.id.rlay_todayschedule_clipping).getVisibility());
	}

	@Test
	public void workerSwitchesToWorkerPanelsAndOpensHisRecord() {
		Me.login("13700000003", "123456");
		ManageMainActivityNew tab = start(ManageMainActivityNew.class, new Intent());
		// Switching to the worker role is what makes employee_info_rl visible.
		tab.iAmEmployee(null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.employee_info_rl).getVisibility());
		click(tab, R.id.employee_info_rl);
		// Tapping the worker panel opens the worker's detail record.
		assertEquals(ManageUserDetailActivity.class.getName(), nextStarted(tab).getComponent().getClassName());
	}
}
