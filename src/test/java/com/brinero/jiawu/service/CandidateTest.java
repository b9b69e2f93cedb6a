/*
 * Checks the candidate page that PersonDetailAcitvity hosts as an embedded activity with the id
 * company. The page is found through the host's LocalActivityManager once it exists. The first
 * test reuses RatingsTest.setUp to create evaluations, then waits for the company page's list to
 * show them. The second test starts the page with the extras a requirement screen passes, confirms
 * the appointment dialog, and reads the result from the hosting activity.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.PersonCompanyDetailActivity;
import com.brinero.jiawu.activity.service.PersonDetailAcitvity;

/** A candidate's detail, chosen after confirmation: the candidate goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CandidateTest {

	/**
	 * GUID of the candidate whose page both tests open; the same value must come back in the
	 * result.
	 */
	private static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02";

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void candidatePageShowsItsRatings() {
		new RatingsTest().setUp(); // five evaluations of jiajie
		loginAsCustomer("13800000001");
		PersonDetailAcitvity detail = start(PersonDetailAcitvity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDetailAcitvity.class).putExtra("guid", JIAJIE).putExtra("type", 0));
		// The embedded page is created after the host starts, so the test polls until the manager
		// returns it.
		waitUntil("the company page", () -> detail.getLocalActivityManager().getActivity("company") != null);
		PersonCompanyDetailActivity company = (PersonCompanyDetailActivity) detail.getLocalActivityManager().getActivity("company");
		ListView ratings = (ListView) company.findViewById(R.id.evaluate_LV);
		// The adapter stays null until the ratings load, hence the null check inside the wait.
		waitUntil("five ratings", () -> ratings.getAdapter() != null && ratings.getAdapter().getCount() == 5);
	}

	@Test
	public void confirmedCandidateIsReturnedToTheCaller() {
		loginAsCustomer("13800000001");
		// as requirement.CandidateItemClickListener starts it
		PersonDetailAcitvity detail = start(PersonDetailAcitvity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDetailAcitvity.class).putExtra("guid", JIAJIE)
						.putExtra("workGuid", "f80aff2bf0cc523ed14c9011f80f8873").putExtra("selectedWorkName", "日常保洁").putExtra("type", 0));
		waitUntil("the company page", () -> detail.getLocalActivityManager().getActivity("company") != null);
		PersonCompanyDetailActivity company = (PersonCompanyDetailActivity) detail.getLocalActivityManager().getActivity("company");

		company.appointEmployee(null);
		// btn_L confirms the appointment.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick();
		// The result is set on the hosting detail activity, not on the embedded page, and the
		// embedded page then finishes.
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) detail).getResultCode());
		assertEquals(JIAJIE, shadowOf((Activity) detail).getResultIntent().getStringExtra("candidateGuid"));
		assertTrue(company.isFinishing());
	}
}
