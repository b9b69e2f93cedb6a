package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.activity.service.CityActivity;
import com.brinero.jiawu.activity.service.ServiceDisplayActivity;
import com.brinero.jiawu.activity.service.ServiceMainActivity;
import com.brinero.jiawu.activity.service.ServiceTypeActivity;
import com.brinero.jiawu.activity.widget.WeatherDetailsActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;

/** The home tab inside MainActivity: grids, temperature, city choice, entries, weather details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ServiceTests.NoSdkSandbox.class, ServiceTests.EmbeddedActivity.class, ServiceTests.EmbeddedActivityGroup.class })
public class HomeTabTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	static ServiceMainActivity homeTab(String city) {
		Apps.city = city;
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return (ServiceMainActivity) main.getLocalActivityManager().getActivity("home");
	}

	@Test
	public void gridsAndTemperatureOfTheCityReloadForTheChosenCity() {
		ServiceMainActivity home = homeTab("北京");
		GridView shortGrid = (GridView) home.findViewById(R.id.grd_short_work);
		waitUntil("short-term grid", () -> shortGrid.getAdapter() != null && shortGrid.getAdapter().getCount() > 1);
		assertTrue(((GridView) home.findViewById(R.id.grd_long_work)).getAdapter().getCount() > 0);
		waitUntil("temperature", () -> text(home, R.id.tv_current_temp).endsWith("℃"));
		assertEquals("北京", text(home, R.id.service_city));

		// a cell opens the product, the last one ("全部分类") the catalogue
		shortGrid.performItemClick(null, 0, 0);
		Intent product = nextStarted(home);
		assertEquals(ServiceDisplayActivity.class.getName(), product.getComponent().getClassName());
		assertNotNull(product.getStringExtra("guid"));
		shortGrid.performItemClick(null, shortGrid.getAdapter().getCount() - 1, 0);
		assertEquals(ServiceTypeActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		// choosing 上海 in CityActivity reloads the tab for it
		home.chooseCity(null);
		Intent pick = nextStarted(home);
		assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
		CityActivity cities = start(CityActivity.class, pick);
		ListView list = (ListView) cities.findViewById(R.id.city_listview);
		list.performItemClick(null, 1, 1);
		Intent chosen = shadowOf(cities).getResultIntent();
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "onActivityResult", ClassParameter.from(int.class, 1),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, chosen));
		assertEquals("上海", text(home, R.id.service_city));
		assertEquals("上海", new PrefsHelper(RuntimeEnvironment.getApplication()).getString("city", ""));
		waitUntil("grids of 上海", () -> shortGrid.getAdapter().getCount() > 1 && home.findViewById(R.id.main_gridview).isShown());

		// Back asks before leaving
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void weatherTileOpensCurrentWeatherAndSixDays() {
		ServiceMainActivity home = homeTab("北京");
		home.findViewById(R.id.rlay_weather_compass).performClick();
		Intent intent = nextStarted(home);
		assertEquals(WeatherDetailsActivity.class.getName(), intent.getComponent().getClassName());
		WeatherDetailsActivity weather = start(WeatherDetailsActivity.class, intent);
		waitUntil("current temperature", () -> text(weather, R.id.tv_current_temp).endsWith("°"));
		waitUntil("six days", () -> "今天".equals(text(weather, R.id.tv_date_one)) && text(weather, R.id.tv_weather_six_up).length() > 0);
		assertEquals("北京", text(weather, R.id.tv_location));
		assertTrue(text(weather, R.id.tv_wetness).startsWith("湿度"));
	}

	@Test
	public void searchNeedsALoginAndAFixNamesTheLocatedCity() {
		Apps.profile = null;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ServiceMainActivity home = homeTab(null);
		home.toSearch(null);
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		Bundle address = new Bundle();
		address.putString("city", "上海市");
		fix.setExtras(address);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		waitUntil("located city", () -> {
			shadowOf(locations).simulateLocation(fix);
			return "上海".equals(Apps.location_city);
		});
		assertNotNull(Apps.city);
	}
}
