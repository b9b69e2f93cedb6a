/*
 * Opens ServiceCityActivity from the registration page's city row, then checks its list and
 * search. ServiceTests.locate sets a last location first, and the picker puts that city at the top
 * of the list. The test reads the AlphabetListView's inner listView directly, and city builds each
 * row fresh, so checks see the adapter's current filter.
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

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.PersonRegisterActivity;
import com.brinero.jiawu.activity.service.ServiceCityActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.view.AlphabetListView;

/** The full city picker that registration opens: A-Z list, located city first, search by name or pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void locatedCityComesFirstAndSearchFindsByNameOrPinyin() {
		Context app = RuntimeEnvironment.getApplication();
		// Sets Shanghai's coordinates as the last location before the picker opens, so it can be
		// listed first.
		ServiceTests.locate("上海市", 31.23, 121.47);
		assertNotNull(((Apps) app).getDataManager().getLastLocation());

		PersonRegisterActivity register = start(PersonRegisterActivity.class, new Intent(app, PersonRegisterActivity.class));
		register.findViewById(R.id.llay_choose_city).performClick();
		Intent intent = nextStarted(register);
		assertEquals(ServiceCityActivity.class.getName(), intent.getComponent().getClassName());
		ServiceCityActivity picker = start(ServiceCityActivity.class, intent);
		ListView list = ((AlphabetListView) picker.findViewById(R.id.city_aListView)).listView;
		// The list loads asynchronously; more than 8 rows means the full A-Z list is there.
		waitUntil("the A-Z list", () -> list.getAdapter().getCount() > 8);
		assertEquals("上海", city(list, 1));
		// Row 1 holds the located city, and the rest of the list starts at row 2 with Beijing.
		assertEquals("北京", city(list, 2));

		EditText search = (EditText) picker.findViewById(R.id.search_edit);
		search.setText("广");
		assertTrue(list.getAdapter().getCount() > 1);
		// Row 0 is the header, so the loop starts at 1; every match for the typed character must
		// begin with it.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			assertTrue(city(list, i).startsWith("广"));
		}
		// A pinyin prefix also matches, which puts Hangzhou first.
		search.setText("hangz");
		assertEquals("杭州", city(list, 1));

		list.performItemClick(null, 1, 1);
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals("杭州", chosen.getStringExtra("city"));
		// Only the first two characters of the province are compared, so any suffix on the
		// province name does not matter.
		assertEquals("浙江", chosen.getStringExtra("province").substring(0, 2));
		assertTrue(picker.isFinishing());
	}

	/** The city name a row of the list shows (row 0 is the list's header). */
	private static String city(ListView list, int row) {
		// Builds the row with no view to recycle and reads its simple_select_content text.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.simple_select_content)).getText().toString();
	}
}
