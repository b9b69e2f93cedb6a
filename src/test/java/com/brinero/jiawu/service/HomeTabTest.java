/*
 * Drives the home tab of the main screen through the app's own activities. homeTab sets the chosen
 * city in Apps, starts MainActivity and takes the embedded tab out of its LocalActivityManager.
 * Each test then taps views or calls the tab's click handlers, and checks either the intent that
 * was started or the text that loads. The tests share the static Apps fields (city, profile,
 * location_city, the area indexes), so each test sets the ones it relies on before building the
 * tab.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.activity.planActivity.AdvertiseWebActivity;
import com.brinero.jiawu.activity.service.CityActivity;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.activity.service.ServiceMainActivity;
import com.brinero.jiawu.activity.service.ServiceTypeActivity;
import com.brinero.jiawu.activity.service.ServiceWorkListActivity;
import com.brinero.jiawu.activity.widget.WeatherDetailsActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.view.AutoScrollBanner;

/** The home tab inside MainActivity: grids, temperature, city choice, entries, weather details. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	/**
	 * Apps.city is set before MainActivity starts, so the city is already in place when the tab is
	 * created. Passing null leaves the tab without a chosen city, which the location tests use.
	 * The cast assumes the child registered as "home" is the ServiceMainActivity.
	 */
	static ServiceMainActivity homeTab(String city) {
		Apps.city = city;
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return (ServiceMainActivity) main.getLocalActivityManager().getActivity("home");
	}

	@Test
	public void gridsAndTemperatureOfTheCityReloadForTheChosenCity() {
		ServiceMainActivity home = homeTab("北京");
		GridView shortGrid = (GridView) home.findViewById(R.id.grd_short_work);
		// More than one cell is required because the last cell is the catalogue entry, so a count
		// of 1 means no product has loaded yet.
		waitUntil("short-term grid", () -> shortGrid.getAdapter() != null && shortGrid.getAdapter().getCount() > 1);
		assertTrue(((GridView) home.findViewById(R.id.grd_long_work)).getAdapter().getCount() > 0);
		waitUntil("temperature", () -> text(home, R.id.tv_current_temp).equals("3℃"));
		assertEquals("北京", text(home, R.id.service_city));
		ViewGroup page = (ViewGroup) home.findViewById(R.id.service_page);
		waitUntil("the adverts' banner", () -> page.getChildAt(0) instanceof AutoScrollBanner);

		// a cell opens the product, the last one ("全部分类") the catalogue
		shortGrid.performItemClick(null, 0, 0);
		// performItemClick with a null view drives the grid's item listener for position 0.
		// nextStarted then yields the intent that tap launched, which must carry the product's
		// guid.
		Intent product = nextStarted(home);
		assertEquals(ServiceDisplayActivity.class.getName(), product.getComponent().getClassName());
		assertNotNull(product.getStringExtra("guid"));
		// Position count - 1 is always the last cell, so the catalogue entry is found whatever
		// number of products loaded.
		shortGrid.performItemClick(null, shortGrid.getAdapter().getCount() - 1, 0);
		assertEquals(ServiceTypeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		GridView longGrid = (GridView) home.findViewById(R.id.grd_long_work);
		longGrid.performItemClick(null, 0, 0);
		Intent providers = nextStarted(home);
		assertEquals(ServiceWorkListActivity.class.getName(), providers.getComponent().getClassName());
		assertFalse(providers.getStringExtra("workGuid").isEmpty());

		// choosing 上海 in CityActivity reloads the tab for it
		home.chooseCity(null);
		Intent pick = nextStarted(home);
		assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
		CityActivity cities = start(CityActivity.class, pick);
		ListView list = (ListView) cities.findViewById(R.id.city_listview);
		list.performItemClick(null, 1, 1);
		Intent chosen = shadowOf(cities).getResultIntent();
		// onActivityResult is protected in Activity, so it is called reflectively. It is given
		// request code 1, RESULT_OK and CityActivity's result intent, as the framework would
		// deliver them.
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "onActivityResult", ClassParameter.from(int.class, 1),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, chosen));
		assertEquals("上海", text(home, R.id.service_city));
		assertEquals("上海", new PrefsHelper(RuntimeEnvironment.getApplication()).getString("city", ""));
		// the area filters read the city's districts by its indexes
		assertTrue(new AreaHelper(RuntimeEnvironment.getApplication()).getDistrictNames(Apps.provinceIndex, Apps.cityIndex).contains("徐汇区"));
		// The condition also needs main_gridview to be shown, so the reload counts as done only
		// once the grid container is visible again, not merely refilled.
		waitUntil("grids of 上海", () -> shortGrid.getAdapter().getCount() > 1 && home.findViewById(R.id.main_gridview).isShown());
		waitUntil("temperature of 上海", () -> text(home, R.id.tv_current_temp).equals("8℃"));

		// Back asks before leaving
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A true return means Back was consumed: a dialog is showing and the activity is not
		// finishing.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void bannerOpensTheTappedAdvertsPageAfterLogin() throws Exception {
		Apps.profile = null;
		ServiceMainActivity home = homeTab("北京");
		ViewGroup page = (ViewGroup) home.findViewById(R.id.service_page);
		waitUntil("the adverts' banner", () -> page.getChildAt(0) instanceof AutoScrollBanner);
		page.getChildAt(0).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		loginAsCustomer("13800000001");
		// currentPage is the banner's private index of the slide on screen. It is read after login
		// so the expected title and page content match whichever slide auto-scrolling has reached;
		// both arrays below assume index 0 or 1.
		int shown = ReflectionHelpers.getField(page.getChildAt(0), "currentPage");
		page.getChildAt(0).performClick();
		Intent advert = nextStarted(home);
		assertEquals(new String[] {"深度保洁八折", "育婴早教体验"}[shown], advert.getStringExtra("title"));
		AdvertiseWebActivity web = start(AdvertiseWebActivity.class, advert);
		String url = shadowOf(web.webView).getLastLoadedUrl();
		assertTrue(url.contains("?userGuid=" + Apps.profile.getCustomerName()));
		// the server serves the advert's page: the product it promotes
		try (InputStream served = new URL(url.substring(0, url.indexOf('?'))).openStream()) {
			// The URL is cut at its first '?' and the page is fetched without the query.
			// try-with-resources closes the stream even when the assertion fails.
			assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains(new String[] {"全屋深度保洁", "入户早教"}[shown]));
		}
	}

	@Test
	public void weatherTileOpensCurrentWeatherAndSixDays() {
		ServiceMainActivity home = homeTab("北京");
		home.findViewById(R.id.rlay_weather_compass).performClick();
		Intent intent = nextStarted(home);
		assertEquals(WeatherDetailsActivity.class.getName(), intent.getComponent().getClassName());
		WeatherDetailsActivity weather = start(WeatherDetailsActivity.class, intent);
		// The details screen shows the same reading as 3° while the home tab shows 3℃, so each
		// screen's own format is matched.
		waitUntil("current temperature", () -> text(weather, R.id.tv_current_temp).equals("3°"));
		waitUntil("six days", () -> "今天".equals(text(weather, R.id.tv_date_one)) && text(weather, R.id.tv_weather_six_up).length() > 0);
		assertEquals("北京", text(weather, R.id.tv_location));
		assertTrue(text(weather, R.id.tv_wetness).startsWith("湿度"));
	}

	@Test
	public void aFixThatNamesNoCityKeepsTheChosenCity() {
		ServiceTests.locate("北京市", 39.9, 116.4);
		ServiceMainActivity home = homeTab(null);
		String chosen = Apps.city;
		// The test relies on locationManager being set while the tab waits for a location and
		// being null again after it handles one. The two waits therefore bracket the handling of
		// the report with no city name.
		waitUntil("the home tab asking for a fix", () -> ReflectionHelpers.getField(home, "locationManager") != null);
		ServiceTests.locate(null, 39.9, 116.4);
		waitUntil("the fix handled", () -> ReflectionHelpers.getField(home, "locationManager") == null);
		assertEquals(chosen, Apps.city);
	}

	@Test
	public void searchNeedsALoginAndAFixNamesTheLocatedCity() {
		Apps.profile = null;
		ServiceTests.locate("北京市", 39.9, 116.4);
		ServiceMainActivity home = homeTab(null);
		home.toSearch(null);
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		// locate is resent on every check, so the report reaches the tab whenever it starts
		// listening. The wait ends once Apps.location_city holds the name without its trailing 市.
		waitUntil("located city", () -> {
			ServiceTests.locate("上海市", 31.23, 121.47);
			return "上海".equals(Apps.location_city);
		});
		assertNotNull(Apps.city);
	}
}
