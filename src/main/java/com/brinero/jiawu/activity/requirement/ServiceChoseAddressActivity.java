/*
 * Lets the user choose a service area and type a detailed address, restores both from preferences
 * when the saved city matches the current city, and returns them joined as one string. fullArea
 * holds city, the chosen value and the returned value separated by single spaces, and it is built
 * in onActivityResult from the ManageUserCityActivity result. The preference keys here have no
 * user prefix. sure saves the area and detail and returns "value" with result code -1 only when
 * isAreaComplete finds no empty space-separated part.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.activity.manage.ManageUserCityActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.ToastUtil;

public class ServiceChoseAddressActivity extends BaseActivity {

	// 控件
	private EditText addressEdit;
	private TextView chosenAddressView;

	// 地址
	private String cityName;
	private String fullArea = "";// 完整的选择的区域，包括区和镇街
	private String detailAddress = "";// 详细的地址，包括小区栋数室号

	private PrefsHelper prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_chose_address);
		getWindow().setBackgroundDrawable(null);
		addressEdit = (EditText) findViewById(R.id.set_service_address);
		chosenAddressView = (TextView) findViewById(R.id.chose_service_address);

		prefs = new PrefsHelper(this);
		fullArea = prefs.getString(Constants.reqAddKey, "");
		detailAddress = prefs.getString(Constants.reqAddDetKey, "");
		// Splitting on one space gives the city at index 0, which is compared with the current
		// city below.
		String[] distritArray = fullArea.split(" ");

		// When no city is held in memory yet, the city and the province and city indexes are read
		// from preferences, with a default city string.
		if (Apps.city == null) {
			PrefsHelper prefs = new PrefsHelper(this);
			Apps.city = prefs.getString(
					"city", getResources().getString(R.string.default_city_value));
			Apps.provinceIndex =prefs.getInt("provinceIndex", 0);
			Apps.cityIndex = prefs.getInt("cityIndex", 0);
		}
		cityName = Apps.city;

		// 如果本地记录的地址跟当前的已选择不一样，则直接提示需选择地址，是一样的，则直接赋值地址
		if (!"".equals(fullArea) && distritArray[0].equals(cityName)) {
			chosenAddressView.setText(fullArea);
		} else {
			fullArea = "";
			chosenAddressView
					.setText(new StringBuilder().append(cityName)
							.append("~请您选择区域").toString());
		}
		if (!"".equals(detailAddress)) {
		
			addressEdit.setText(detailAddress);
		}

		chosenAddressView.setClickable(true);
	}

	/**
	 * 点击事件‘取消’
	 */

	public void cancel(View view) {
		finish();
	}

	/**
	 * 点击事件，保存地址并回到服务申请界面
	 */

	public void sure(View view) {
		if (isAreaComplete()) {
			detailAddress = addressEdit.getText().toString().trim();

			prefs.putString(Constants.reqAddKey, fullArea);
			prefs.putString(Constants.reqAddDetKey, detailAddress);

			Intent it = new Intent();
			it.putExtra(
					"value",
					new StringBuilder().append(fullArea).append(" ")
							.append(detailAddress).toString());
			// -1 equals RESULT_OK, and the returned value is the area, a space, then the detail.
			setResult(-1, it);
			finish();
		} else {
			ToastUtil.show(getApplicationContext(), "地区选择不完整");
		}

	}

	/**
	 * 点击事件，转跳到城市选择界面
	 */
	public void toConfirmAddress(View view) {
		Intent it = new Intent(this,
				ManageUserCityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("hasFooter", "false");
		bundle.putInt("provinceIndex", Apps.provinceIndex);
		bundle.putInt("cityIndex", Apps.cityIndex);
		bundle.putString("FLAG", "area");
		it.putExtras(bundle);
		startActivityForResult(it, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK && data != null) {
			String value = data.getExtras().getString("value");
			String chosed_value = data.getExtras().getString("chosed_value");
			// Uses the city read in onCreate, not a fresh read of Apps.city.
			fullArea = new StringBuilder().append(cityName).append(" ")
					.append(chosed_value).append(" ").append(value).toString();

			chosenAddressView.setText(fullArea);
		}
	}

	/**
	 * 检查选择的区域是否完整
	 */
	private boolean isAreaComplete() {
		// An empty part means a piece is missing: "City  Town" with no chosen value splits into
		// ["City", "", "Town"] and fails, and the empty starting fullArea splits into [""] and
		// fails too.
		String[] values = fullArea.split(" ");
		for (String value : values) {
			if (TextUtils.isEmpty(value))
				return false;
		}
		return true;
	}
}
