/*
 * Runs a city picker: an alphabet-indexed list of CityInfo entries, loaded by CityLocationLoader
 * on the thread pool. Message 0 then triggers sorting, display and listener binding. A location
 * update that carries a city regroups the list: the current city goes first, then Beijing and
 * Shanghai as hot cities, then the rest by index letter. buildLetterIndex then maps each sidebar
 * label to the first row of its group. filteredCityList always follows the list last shown, for
 * the search and click listeners.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.dto.location.CityInfo;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.overall.view.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ServiceCityActivity extends GestureActivity implements
		AMapLocationListener {
	private AlphabetListView alphabetListView;
	EditText searchEdit;

	private CityListAdapter cityAdapter;
	List cityList;
	List filteredCityList;
	List<List<CityInfo>> sortedBuckets;
	private View loadingView;
	
	private LocationManagerProxy locationManager;
	private double longitude;
	private double latitude;
	Handler handler = new CityActivityHandler(this);
	String currentCity = "";
	/**
	 * These 28 labels follow the same order as the "#!ABCDEFGHIJKLMNOPQRSTUVWXYZ" string used for
	 * grouping: the first label stands for "#" (current city), the second for "!" (hot cities).
	 */
	public static String[] indexLetters = new String[] { "定", "热", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	InputMethodManager inputMethodManager;
	private HashMap letterPositions;

	private void bindListeners() {
		searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));

		alphabetListView.listView
				.setOnItemClickListener(new CityPickListener2(this));
	}

	/**
	 * Expects a list already grouped in the 28-bucket order, and records only the first row of
	 * each letter. Districts [#, !, A, A, B] give 定→0, 热→1, A→2, B→4; letters outside the string
	 * give -1 and are never indexed.
	 */
	void buildLetterIndex(List list) {
		letterPositions.clear();
		int lastIndex = -1;
		for (int index = 0; index < list.size(); index++) {
			CityInfo cityInfo = (CityInfo) list.get(index);
			if (cityInfo.getDistrict().equals("#")) {
				letterPositions.put("定", 0);
			} else if (cityInfo.getDistrict().equals("!") && lastIndex != 0) {
				letterPositions.put("热", index);
				lastIndex = 0;
			} else {
				String letter = cityInfo.getDistrict();
				if (lastIndex < "#!ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter)) {
					lastIndex = "#!ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
					letterPositions.put(letter, index);
				}
			}
		}
	}
	
	private void showAllCities(){
		buildLetterIndex(cityList);
		refresh(cityList);
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEdit = (EditText) this.findViewById(R.id.search_edit);

		alphabetListView = (AlphabetListView) this
				.findViewById(R.id.city_aListView);
		alphabetListView.setAlphabet(indexLetters);

		loadingView = this.findViewById(R.id.pb_loading);
		loadingView.setVisibility(View.VISIBLE);
		this.filteredCityList = new ArrayList();
		this.letterPositions = new HashMap();
		cityList = new ArrayList();
		cityAdapter = new CityListAdapter(this, cityList);
		alphabetListView.setAdapter(cityAdapter);
	}
	
	private void startLocating(){
		ThreadPoolManager.getInstance().execute(new CityLocationLoader(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_city);
		this.initViews();
		this.startLocating();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * A null city stores an empty name and keeps listening. A real city regroups the list, redraws
	 * it only if the search box is blank so typed filter results stay, and then stops and releases
	 * the location manager.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		Log.i("location", location.toString());
		this.longitude = location.getLongitude();
		this.latitude = location.getLatitude();
		this.currentCity = location.getCity();

		if (this.currentCity == null) {
			this.currentCity = "";
		} else {
			sortCities();
			if(CommonUtils.isBlank(this.searchEdit.getText().toString()))
				showAllCities();
			if (locationManager != null) {
				locationManager.removeUpdates(this);
				locationManager.destory();
			}
			locationManager = null;
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	/**
	 * Builds 28 buckets in the string's order. A city goes first if its name is contained in the
	 * located city name (for example "上海市" contains "上海"). Otherwise Beijing and Shanghai go to
	 * the hot bucket, and any other city goes by its district letter. The first two cases rewrite
	 * the district to "#" or "!" so buildLetterIndex can find them. Cities with an unknown letter
	 * are dropped from the new list.
	 */
	private void sortCities() {
		Log.i("Sort", new StringBuilder(String.valueOf(this.currentCity))
				.toString());
		sortedBuckets = new ArrayList();
		for (int i = 0; i < 28; i++) {
			List bucket = new ArrayList();
			sortedBuckets.add(bucket);
		}
		for (int index = 0; index < cityList.size(); index++) {
			CityInfo cityInfo = (CityInfo) cityList.get(index);
			if (this.currentCity.contains(cityInfo.getCity())) {
				((List) sortedBuckets.get(0)).add(cityInfo);
				cityInfo.setDistrict("#");
			} else if (cityInfo.getCity().equals("北京")
					|| ((CityInfo) cityList.get(index)).getCity().equals("上海")) {
				((List) sortedBuckets.get(1)).add(cityInfo);
				cityInfo.setDistrict("!");
			} else {
				int pos = "#!ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(cityInfo
						.getDistrict());
				if (pos != -1)
					((List) sortedBuckets.get(pos)).add(cityInfo);
			}
		}
		this.cityList = new ArrayList();
		for (int index = 0; index < 28; index++)
			this.cityList.addAll((Collection) sortedBuckets.get(index));

		this.filteredCityList = this.cityList;
	}

	/**
	 * Uses the letter positions from the last buildLetterIndex call, so that call must come first
	 * for the sidebar to match the rows.
	 */
	final void refresh(List cityList) {
		cityAdapter.setCities(cityList);
		alphabetListView.setAlphabetIndex(letterPositions);

		this.filteredCityList = cityList;
	}

	public void TitleBack(View view) {
		ServiceCityActivity.this.finish();
	}

	/**
	 * Any message hides the loading view. Message 0 means the cities are loaded, and listeners are
	 * bound only here, so search and clicks do nothing before it arrives.
	 */
	public void handleMessage(Message msg) {
		loadingView.setVisibility(View.GONE);

		switch (msg.what) {
		case 0:
			sortCities();
			showAllCities();
			bindListeners();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alphabetListView.removeOverlay();
	}
}
