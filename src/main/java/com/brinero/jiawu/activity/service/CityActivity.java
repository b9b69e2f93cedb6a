/*
 * Shows a city picker with two fixed entries and hands a location lookup to the ThreadPoolManager
 * singleton when created and on each refresh. The AMap callback stores the latest longitude,
 * latitude and city. Once a city name arrives, it stops and releases the location manager if one
 * is set. Closing by button or back key finishes with a slide-down animation.
 */
package com.brinero.jiawu.activity.service;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends GestureActivity implements
		AMapLocationListener {

	private ListView cityListView;
	List<String> cityList;
	private com.brinero.jiawu.overall.view.adapter.CityAdapter cityAdapter;
	private LocationManagerProxy locationManager;
	ImageView refreshImage;
	TextView locationText;
	String city = "";
	private double longitude;
	private double latitude;

	CityLocateHandler locationHandler = new CityLocateHandler(this);

	private void initViews() {
		refreshImage = (ImageView) findViewById(R.id.im_refurbish);
		locationText = (TextView) findViewById(R.id.tv_location);
		cityListView = (ListView) this.findViewById(R.id.city_listview);
		locationLayout = (RelativeLayout) findViewById(R.id.re_location);
		// 添加数据
		cityList = new ArrayList();
		cityList.add("北京");
		cityList.add("上海");
		cityAdapter = new com.brinero.jiawu.overall.view.adapter.CityAdapter(
				getApplicationContext(), cityList);
		// 给listview提供数据
		cityListView.setAdapter(cityAdapter);
		// 设置ListView数据项的点击事件
		cityListView.setOnItemClickListener(new CityPickListener(this));
		locationLayout.setOnClickListener(new CityConfirmClickListener(this));
	}

	RelativeLayout locationLayout;

	private void requestLocation() {
		// Each call submits a fresh CityLocationFetcher built with this activity to the shared
		// pool.
		ThreadPoolManager.getInstance().execute(new CityLocationFetcher(this));
	}

	public void close(View v) {
		finish();
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		initViews();
		requestLocation();
	}

	/**
	 * 覆盖返回键方法，关闭页面并播放退出动画
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back press (repeat count 0) closes with the slide animation; held-key
		// repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * The platform LocationListener callbacks have empty bodies; only the AMap callback below
	 * records a fix.
	 */
	@Override
	public void onLocationChanged(Location location) {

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

	public void refurbish(View view) {
		// Resets the status text before asking for a location again.
		locationText.setText("正在定位您所在的位置...");
		requestLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation outLocation) {
		Log.i("location", outLocation.toString());
		longitude = outLocation.getLongitude();
		latitude = outLocation.getLatitude();
		city = outLocation.getCity();
		// A null city is stored as an empty string and updates stay on, so a later fix can still
		// supply the name. With a city, updates are removed and the proxy destroyed, then the
		// field is nulled so the guard skips it next time.
		if (city == null) {
			city = "";
		} else {
			if (locationManager != null) {
				locationManager.removeUpdates(this);
				locationManager.destory();
			}
			locationManager = null;
		}

	}
}
