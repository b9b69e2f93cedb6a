/*
 * Drives the keyword search screen under Robolectric. openSearch registers a real LocationService
 * binder, opens the home tab for 北京 and follows its search action to SearchHistoryActivity. The
 * test first logs in as a customer and delivers a Beijing fix. It then searches the first hot
 * word, opens its first result and searches a term with no match. After onPause it reopens the
 * screen and reads the history back, newest first.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.SearchHistoryActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.activity.service.ServiceMainActivity;
import com.brinero.jiawu.overall.service.LocationService;

/** Keyword search from the home tab: hot words, history kept per user, paged results, a result opens the provider. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	private static SearchHistoryActivity openSearch() {
		// Robolectric binds no service by itself: hand it the real LocationService's binder
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), LocationService.class);
		// Registered before the home tab opens, so a bind made there for this intent gets the
		// binder of a freshly created service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				bind.getComponent(), Robolectric.buildService(LocationService.class).create().get().onBind(bind));
		ServiceMainActivity home = HomeTabTest.homeTab("北京");
		home.toSearch(null);
		Intent intent = nextStarted(home);
		// Checked before starting, so a wrong target fails here rather than as an odd screen
		// later.
		assertEquals(SearchHistoryActivity.class.getName(), intent.getComponent().getClassName());
		return start(SearchHistoryActivity.class, intent);
	}

	@Test
	public void hotWordFindsProvidersAndIsKeptInTheHistory() {
		loginAsCustomer("13800000001");
		ServiceTests.locate("北京市", 39.99, 116.47);
		SearchHistoryActivity search = openSearch();
		// voice input opens the speech dialog (the stand-in recognises nothing)
		search.openMike(null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		search.findViewById(R.id.btnFirst).performClick();
		ListView results = (ListView) search.findViewById(R.id.resultlistView);
		// The adapter counts header and footer views too, so with one of each a count of 3 means
		// one real result.
		waitUntil("results", () -> results.getAdapter().getCount() > results.getHeaderViewsCount() + results.getFooterViewsCount());
		// The first row after the headers is the first result.
		results.performItemClick(null, results.getHeaderViewsCount(), 0);
		Intent detail = nextStarted(search);
		assertEquals(ServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertNotNull(detail.getStringExtra("guid"));
		assertEquals(1, detail.getIntExtra("goType", 0));

		// an unknown term finds nothing
		search.editSearchContent(null);
		((EditText) search.findViewById(R.id.searchEdit_history)).setText("无此服务");
		search.startSearch(null);
		waitUntil("no result", () -> search.findViewById(R.id.tv_search_no_result).getVisibility() == View.VISIBLE);

		// the history is saved on pause and read back for the same user
		search.onPause();
		SearchHistoryActivity again = openSearch();
		ListView history = (ListView) again.findViewById(R.id.historylistView);
		waitUntil("history", () -> history.getAdapter().getCount() >= history.getHeaderViewsCount() + 2);
		// Newest first: the unmatched term, searched last, leads, then 保洁, the word btnFirst
		// searched.
		assertEquals("无此服务", row(history, history.getHeaderViewsCount()));
		assertEquals("保洁", row(history, history.getHeaderViewsCount() + 1));
	}

	private static String row(ListView list, int position) {
		// Positions are the list's own, headers included, because a ListView with headers wraps
		// its adapter.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvSearchRecord)).getText().toString();
	}
}
