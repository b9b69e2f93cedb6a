/*
 * Shows a two-pane area picker for the current province and city. The left pane lists a nearby
 * entry and an all-areas entry, then the city's districts. The right pane depends on the left
 * choice: distance steps for nearby, a single "all" for all areas, or the chosen district's
 * sub-areas with "all" in front. The previous address, range and both selections come from intent
 * extras. The adapters and click listeners get this activity and read these fields.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends GestureActivity {
	LeftTypeAdapter leftAdapter;
	RightTypeAdapter rightAdapter;
	AreaHelper regionHelper;
	List<String> areaList = new ArrayList();
	int leftSelected = 1;
	int rightSelected = 0;
	int currentLeftSelection = 1;
	List<String> rightList = new ArrayList();
	List<String> distanceList = new ArrayList();
	ListView rightListView;
	String address = Apps.province + "  " + Apps.city;
	String range = "";
	private ListView leftListView;
	private TextView titleText;
	private RelativeLayout titleRightLayout;
	private TextView titleRightText;
	LayoutInflater inflater;

	/**
	 * address and range are replaced by the extras, and the selections fall back to 1 and 0 when
	 * absent; currentLeftSelection starts equal to leftSelected.
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		this.address = intent.getStringExtra("address");
		this.range = intent.getStringExtra("range");
		this.leftSelected = intent
				.getIntExtra("leftSelected", leftSelected);
		this.currentLeftSelection = leftSelected;
		this.rightSelected = intent.getIntExtra("rightSelected",
				rightSelected);
	}

	private void bindListeners() {
		leftListView
				.setOnItemClickListener(new AddressLeftClickListener(this));
		rightListView
				.setOnItemClickListener(new AddressRightClickListener(this));
		titleRightLayout
				.setOnClickListener(new AddressConfirmListener(this));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("选择区域");

		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_app_title_right);
		titleRightLayout.setVisibility(View.VISIBLE);
		titleRightText = (TextView) findViewById(R.id.tv_app_title_right);
		titleRightText.setText("完成");
		leftListView = (ListView) findViewById(R.id.left_listview);
		rightListView = (ListView) findViewById(R.id.right_listview);
		inflater = LayoutInflater.from(getApplicationContext());
		leftAdapter = new LeftTypeAdapter(this);
		rightAdapter = new RightTypeAdapter(this);
		regionHelper = new AreaHelper(this);
	}

	/**
	 * The two entries added at the front shift the districts, so left position n (n ≥ 2) means
	 * district n - 2: leftSelected 4 loads the sub-areas of district 2.
	 */
	private void loadRegions() {
		areaList = this.regionHelper.getDistrictNames(Apps.provinceIndex,
				Apps.cityIndex);
		areaList.add(0, "附近");
		areaList.add(1, "全部区域");
		distanceList.add("500米");
		distanceList.add("1000米");
		distanceList.add("2000米");
		distanceList.add("5000米");

		if (leftSelected == 0)
			rightList.addAll(distanceList);
		else if (leftSelected == 1)
			rightList.add("全部");
		else {
			rightList = regionHelper.getAreaNames(Apps.provinceIndex,
					Apps.cityIndex, leftSelected - 2);
			rightList.add(0, "全部");
		}
	}

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);

		initViews();
		readIntentExtras();
		loadRegions();
		leftListView.setAdapter(this.leftAdapter);
		rightListView.setAdapter(this.rightAdapter);
		bindListeners();
	}
}
