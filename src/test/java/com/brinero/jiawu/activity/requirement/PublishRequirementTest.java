/*
 * Drives the requirement-publishing screen in Robolectric as a logged-in customer. fillForm
 * supplies the time and the address the way a user would, publishIntent builds the launch Intent,
 * and publish chains the two to return the success screen's Intent for other tests. The tests
 * check two cases: a complete grab order leads to ReleaseReqSuc, whose notice quotes the pushed
 * count, and a missing time or an emptied contact only shows a toast and starts nothing.
 * ReservationTest reuses fillForm and publishIntent, so their steps must keep this order.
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
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;

/** A customer publishes a requirement through ReleaseReqActivityNew. */
@RunWith(RobolectricTestRunner.class)
public class PublishRequirementTest {

	/**
	 * Phone number the customer logs in with; ReservationTest logs in with the same one.
	 */
	static final String CUSTOMER = "13800000001";

	@Before
	public void setUp() {
		// Every test starts from the same prepared backend and a fresh customer login, so one
		// test's login state cannot carry into the next.
		startStandIns();
		loginAsCustomer(CUSTOMER);
	}

	/** Fills the form as a user does: time from the picker, district and street from the address screen. */
	public static void fillForm(Activity screen) {
		click(screen, R.id.tv_release_time);
		// Tapping the time field opens a popup; pressing its confirm button writes the picker's
		// current value back to the form.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_datetime_sure).performClick();
		click(screen, R.id.tv_release_address);
		// The publish screen starts the address screen; its Intent is kept so the result can later
		// be routed back against that same Intent.
		Intent toAddress = nextStarted(screen);
		DeepCleanAddressActivity address = start(DeepCleanAddressActivity.class, toAddress);
		// Opens the district popup directly, and item 0 picks the first district, so the test does
		// not depend on what the list contains.
		address.displayPopu(address.findViewById(R.id.tv_deep_clean_area));
		ListView districts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_distinct);
		shadowOf(districts).performItemClick(0);
		((EditText) address.findViewById(R.id.edt_release_address)).setText("幸福路8号");
		address.comfirm(null);
		// comfirm must finish the address screen, or there is no result Intent to deliver.
		assertTrue(address.isFinishing());
		// Hands the address screen's result to the publish screen as onActivityResult would, which
		// fills in the address field.
		shadowOf(screen).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
	}

	/**
	 * The grab-order tests pass type 0 and ReservationTest passes 1 for bookings; the other extras
	 * name the work being published.
	 */
	static Intent publishIntent(int type) {
		return new Intent(RuntimeEnvironment.getApplication(), ReleaseReqActivityNew.class)
				.putExtra("workName", "保姆").putExtra("workGuid", "3a1f0c2e9b7d4e5fa6c8d2b1e0f9a7c3").putExtra("type", type);
	}

	/** Publishes a grab order through the screen as the logged-in customer; returns ReleaseReqSuc's Intent. */
	public static Intent publish() {
		// Same steps as the first test without the demand text, for callers that only need a
		// published order.
		ReleaseReqActivityNew screen = start(ReleaseReqActivityNew.class, publishIntent(0));
		fillForm(screen);
		click(screen, R.id.btn_release);
		return nextStarted(screen);
	}

	@Test
	public void publishGrabOrderShowsProvidersPushedTo() {
		ReleaseReqActivityNew screen = start(ReleaseReqActivityNew.class, publishIntent(0));
		fillForm(screen);
		((EditText) screen.findViewById(R.id.tv_release_demand)).setText("会做饭");
		click(screen, R.id.btn_release);
		Intent next = nextStarted(screen);
		assertEquals(ReleaseReqSuc.class.getName(), next.getComponent().getClassName());
		ReleaseReqSuc done = start(ReleaseReqSuc.class, next);
		// The success screen's notice must contain the "num" extra that the publish screen passed
		// on.
		assertTrue(text(done, R.id.tv_notice).contains("推送给" + next.getStringExtra("num")));
	}

	@Test
	public void publishRefusesMissingTimeAndContact() {
		ReleaseReqActivityNew screen = start(ReleaseReqActivityNew.class, publishIntent(0));
		click(screen, R.id.btn_release);
		// With nothing filled in, the time check fires first.
		assertEquals(screen.getString(R.string.date_no_null), ShadowToast.getTextOfLatestToast());
		fillForm(screen);
		((EditText) screen.findViewById(R.id.tv_release_contact)).setText("");
		click(screen, R.id.btn_release);
		assertEquals(screen.getString(R.string.contact_no_null), ShadowToast.getTextOfLatestToast());
		// Neither refusal may start another screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
