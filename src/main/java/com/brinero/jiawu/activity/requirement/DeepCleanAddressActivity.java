/*
 * Lets the user choose a service address and hands it back to the caller as the extras "area",
 * "detail" and "city" with RESULT_OK. onCreate binds the views, reads saved addresses and the
 * district names for the province and city indices held in Apps, then shows the last known
 * location. The user can confirm that location, pick a saved address, or open a district popup and
 * type a detailed address. The popup is rebuilt each time displayPopu opens it. Its overlay, arrow
 * animation and dismiss listener rely on package-visible fields such as popup, areaArrow and
 * hideLayout, which the adapters and listeners built with this activity can reach.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.R;
import com.brinero.jiawu.data.rating.RecordFacade;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.helper.LocationHelper;

import java.util.List;

/**
 * 类说明：服务地址
 */

public class DeepCleanAddressActivity extends com.brinero.jiawu.activity.GestureActivity {

	/**
	 * distinctList stays null until the first popup is inflated in showDistrictPopup; addList is
	 * bound in initViews.
	 */
	private ListView distinctList, addList;

	PopupWindow popup;
	TextView areaView, cityView, locationView, titleView;
	private EditText addressEdit;
	private InputMethodManager inputMethodManager;
	ImageView areaArrow;
	View hideLayout;
	LayoutInflater inflater;
	Animation outAnim;
	private Animation inAnim;
	private FrameLayout frameView;
	private RecordFacade areaQuery;
	List areas;
	List savedAddresses;
	private DeepCleanUsedAddressAdapter addAdapter;
	private DeepCleanAddressTextAdapter distinctAdapter;
	private LocationHelper locationHelper;
	private AMapLocation location;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_clean_address);
		locationHelper = new LocationHelper(this);
		initViews();
		initData();
		// This runs after initViews because locationView must exist. A null location leaves the
		// label empty and turns confirmLocation into a no-op.
		location = locationHelper.getLastLocation();
		if (location != null) {
			locationView.setText(location.getAddress());
		}
		// initAddList must follow initData, because addAdapter is only created there.
		initAddList();

	}

	/** 显示地区选择popup窗口 */
	private void showDistrictPopup() {
		View view = inflater.inflate(R.layout.dialog_distinct, null);

		// Both -1 values are MATCH_PARENT, so the popup covers the full width and height. The
		// background drawable together with focusability lets a touch outside the popup or a back
		// press dismiss it.
		popup = new PopupWindow(view, -1, -1);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);

		// The popup is anchored directly below frameView, so the layout above it stays visible.
		popup.showAsDropDown(frameView);
		// 显示遮罩层
		hideLayout.setVisibility(View.VISIBLE);
		// 箭头动画
		areaArrow.startAnimation(inAnim);

		// distinctList is re-fetched from each freshly inflated popup, which is why displayPopu
		// sets its adapter only after this method returns.
		distinctList = (ListView) view.findViewById(R.id.list_distinct);
		// 绑定消失监听器
		popup.setOnDismissListener(new DeepCleanAddressDismissListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	private void initAddList() {
		addList.setAdapter(addAdapter);
		addList.setOnItemClickListener(new DeepCleanAddressSelectListener(this));
	}

	private void initData() {
		areaQuery = new RecordFacade(this);
		// Saved addresses are read once, at creation, and are not reloaded in onResume.
		savedAddresses = areaQuery.listAll();
		areas = new AreaHelper(this).getDistrictNames(Apps.provinceIndex,
				Apps.cityIndex);

		inflater = LayoutInflater.from(getApplicationContext());
		addAdapter = new DeepCleanUsedAddressAdapter(this);
		distinctAdapter = new DeepCleanAddressTextAdapter(this);
		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// setFillAfter keeps the arrow at the end state of each animation instead of snapping back
		// when it finishes.
		inAnim = AnimationUtils.loadAnimation(this, R.anim.choose_area_in);
		outAnim = AnimationUtils.loadAnimation(this, R.anim.choose_area_out);
		inAnim.setFillAfter(true);
		outAnim.setFillAfter(true);

	}

	private void initViews() {
		addList = (ListView) findViewById(R.id.list_add);
		areaView = (TextView) findViewById(R.id.tv_deep_clean_area);
		locationView = (TextView) findViewById(R.id.tv_location);
		cityView = (TextView) findViewById(R.id.tv_deep_clean_city);
		addressEdit = (EditText) findViewById(R.id.edt_release_address);
		areaArrow = (ImageView) findViewById(R.id.img_area);
		hideLayout = findViewById(R.id.rly_hide1);
		frameView = (FrameLayout) findViewById(R.id.frm_view);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The same Apps.city value is sent back as the "city" extra by comfirm.
		cityView.setText(Apps.city);
		if (getIntent().hasExtra("title"))
			titleView.setText(getIntent().getStringExtra("title"));
	}

	public void cancel(View view) {

		finish();
	}

	/**
	 * Validation checks the area first. An empty area only turns its hint red and the address is
	 * not checked until an area is present. A result is returned only when both are non-empty.
	 */
	public void comfirm(View view) {

		String area = areaView.getText().toString();
		String address = addressEdit.getText().toString();
		if (area.equals("")) {
			areaView.setHint("请选择区域");
			areaView.setHintTextColor(Color.RED);
		} else if (address.equals("")) {
			addressEdit.setHint("请输入详细地址");
			addressEdit.setHintTextColor(Color.RED);

		} else {
			Intent intent = new Intent();
			intent.putExtra("area", areaView.getText().toString().trim());
			intent.putExtra("detail", addressEdit.getText().toString().trim());
			intent.putExtra("city", Apps.city);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	public void confirmLocation(View view) {
		if (location != null) {
			String area = location.getDistrict();
			String address = location.getStreet();
			// Every occurrence of 市 is removed from the city name, e.g. "杭州市" becomes "杭州".
			String city = location.getCity().replace("市", "");
			Intent intent = new Intent();
			intent.putExtra("area", area);
			intent.putExtra("detail", address);
			intent.putExtra("city", city);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * The keyboard is hidden through the tapped view's window token before the popup is toggled.
	 */
	public void displayPopu(View view) {

		// 隐藏软键盘
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
		// 已显示则收起
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} // 未显示则显示
		else {
			showDistrictPopup();
			// The adapter and listener are attached after showDistrictPopup, because distinctList
			// is only assigned inside it.
			distinctList.setAdapter(distinctAdapter);
			distinctList
					.setOnItemClickListener(new AddressTextItemClickListener(
							this));
		}
	}

}
