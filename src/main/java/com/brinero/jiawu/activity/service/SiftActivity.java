/*
 * Lets the user choose a sort order and an address or distance, starting from values passed in the
 * intent. sortBy maps the id of the tapped row to sortType 0–3, and highlightSort recolours the
 * four rows so only the chosen one is red. selectDistence opens SelectAddressActivity with request
 * code 0, and onActivityResult takes back the address, range and two selection indices. The "完成"
 * layout in the title bar gets a SiftConfirmListener built on this activity. onCreate calls
 * initViews before readIntentExtras because the latter writes to the views.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 筛选条件页面
 */
public class SiftActivity extends GestureActivity {

	/** 标题 */
	private TextView titleText;
	/** 完成按钮 */
	private RelativeLayout titleRightLayout;
	/** 完成字符串 */
	private TextView titleRightText;
	/** 最新 */
	private RelativeLayout newestLayout;
	private TextView newestText;
	/** 服务时间 */
	private RelativeLayout serviceTimeLayout;
	private TextView serviceTimeText;
	/** 评价 */
	private RelativeLayout evaluateLayout;
	private TextView evaluateText;
	/** 距离 */
	private RelativeLayout distanceLayout;
	private TextView distanceText;
	/** 显示选择的地址 */
	private TextView addressText;

	/** 排序方式(0:最新,1:服务时间,2:评价,3:距离,默认为3) */
	int sortType = 3;

	/** 选择的地址 */
	String address;

	/** 选择的距离 */
	String range = "";

	/** 地址选择的样式 */
	int leftSelected = 1;
	/**
	 * leftSelected and rightSelected are passed to and from SelectAddressActivity unchanged; their
	 * defaults here match the fallbacks used when the extras are read.
	 */
	int rightSelected = 0;

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		titleRightLayout.setOnClickListener(new SiftConfirmListener(this));
	}

	/**
	 * 高亮组件
	 */
	private void highlightSort(int highlightIndex) {
		// Each case sets all four rows, which clears the previous highlight; an index outside 0–3
		// leaves the colours as they were.
		switch (highlightIndex) {
		case 0:
			newestLayout.setBackgroundColor(getResources().getColor(R.color.txt_red));
			serviceTimeLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			evaluateLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			distanceLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));

			newestText.setTextColor(getResources().getColor(R.color.txt_red));
			serviceTimeText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			evaluateText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			distanceText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			break;
		case 1:
			newestLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			serviceTimeLayout.setBackgroundColor(getResources().getColor(R.color.txt_red));
			evaluateLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			distanceLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));

			newestText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			serviceTimeText.setTextColor(getResources().getColor(R.color.txt_red));
			evaluateText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			distanceText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			break;
		case 2:
			newestLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			serviceTimeLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			evaluateLayout.setBackgroundColor(getResources().getColor(R.color.txt_red));
			distanceLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));

			newestText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			serviceTimeText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			evaluateText.setTextColor(getResources().getColor(R.color.txt_red));
			distanceText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			break;
		case 3:
			newestLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			serviceTimeLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			evaluateLayout.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			distanceLayout.setBackgroundColor(getResources().getColor(R.color.txt_red));

			newestText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			serviceTimeText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			evaluateText.setTextColor(getResources().getColor(R.color.txt_grey_black));
			distanceText.setTextColor(getResources().getColor(R.color.txt_red));
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化所有组件
	 */
	private void initViews() {
		// 标题
		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText("筛选条件");
		// 完成按钮
		titleRightLayout = (RelativeLayout) findViewById(R.id.rlay_app_title_right);
		// Shows the right-hand title area so the "完成" button and its listener can be used.
		titleRightLayout.setVisibility(View.VISIBLE);
		titleRightText = (TextView) findViewById(R.id.tv_app_title_right);
		titleRightText.setText("完成");
		// 最新
		newestLayout = (RelativeLayout) findViewById(R.id.rlay_newest);
		// 服务时间
		serviceTimeLayout = (RelativeLayout) findViewById(R.id.rlay_service_time);
		// 评价
		evaluateLayout = (RelativeLayout) findViewById(R.id.rlay_evaluate);
		// 距离
		distanceLayout = (RelativeLayout) findViewById(R.id.rlay_distance);
		// 最新下的字样
		newestText = (TextView) findViewById(R.id.tv_newest);
		// 服务时间下的字样
		serviceTimeText = (TextView) findViewById(R.id.tv_service_time);
		// 评价的字样
		evaluateText = (TextView) findViewById(R.id.tv_evaluate);
		// 距离的字样
		distanceText = (TextView) findViewById(R.id.tv_distance);
		// 地址
		addressText = (TextView) findViewById(R.id.tv_address);
	}

	/**
	 * 读取意图传递的额外信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Falls back to the field's initial 3 (distance) when orderByTerm is absent.
		sortType = intent.getIntExtra("orderByTerm", sortType);
		address = intent.getStringExtra("orderAddress");
		range = intent.getStringExtra("range");
		leftSelected = intent.getIntExtra("leftSelected", 1);
		rightSelected = intent.getIntExtra("rightSelected", 0);

		// A non-blank range takes priority and is shown with a metre suffix, for example "500米";
		// otherwise the address is shown.
		if (CommonUtils.isBlank(range)) {
			addressText.setText(address);
		} else {
			addressText.setText(range + "米");
		}

		// Passes the same value through, so a sortType outside 0–3 leaves no row highlighted.
		switch (sortType) {
		case 0:
			highlightSort(0);
			break;
		case 1:
			highlightSort(1);
			break;
		case 2:
			highlightSort(2);
			break;
		case 3:
			highlightSort(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 取消操作
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 is the one selectDistence uses; a cancelled picker keeps the earlier address and
		// range.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			address = data.getStringExtra("address");
			range = data.getStringExtra("range");
			leftSelected = data.getIntExtra("leftSelected", 1);
			rightSelected = data.getIntExtra("rightSelected", 0);
			if (CommonUtils.isBlank(range)) {
				addressText.setText(address);
			} else {
				addressText.setText(range + "米");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把标题栏设置为隐藏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_sift);
		initViews();
		readIntentExtras();
		bindListeners();
	}

	/**
	 * 选择距离操作
	 * 
	 * @param view
	 */
	public void selectDistence(View view) {
		Intent intent = new Intent(getApplicationContext(), SelectAddressActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("range", range);
		intent.putExtra("leftSelected", leftSelected);
		intent.putExtra("rightSelected", rightSelected);
		// Sends the current choices so the picker starts from them, and the result comes back to
		// onActivityResult with code 0.
		startActivityForResult(intent, 0);
	}

	/**
	 * 选择排序的方式
	 * 
	 * @param view
	 */
	public void sortBy(View view) {
		// Only the four sort-row ids are handled; taps from any other view leave sortType
		// unchanged.
		switch (view.getId()) {
		case R.id.rlay_newest:
			sortType = 0;
			highlightSort(sortType);
			break;
		case R.id.rlay_service_time:
			sortType = 1;
			highlightSort(sortType);
			break;
		case R.id.rlay_evaluate:
			sortType = 2;
			highlightSort(sortType);
			break;
		case R.id.rlay_distance:
			sortType = 3;
			highlightSort(sortType);
			break;
		default:
			break;
		}
	}
}
