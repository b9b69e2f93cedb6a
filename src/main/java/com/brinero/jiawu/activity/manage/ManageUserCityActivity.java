/*
 * List screen for choosing a place. If the FLAG extra is "area" it lists the districts for the
 * given province and city indexes, and otherwise it lists provinces, both from AreaHelper. Taps go
 * to CityItemClickListener. When a child screen started with request code 1 returns RESULT_OK,
 * this screen returns the child's choice and its own chosenValue to its caller.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.AreaHelper;
import com.brinero.jiawu.overall.view.adapter.SimpleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageUserCityActivity extends GestureActivity {

	/**
	 * Static, so its value is shared by all instances of this screen and outlives each one.
	 */
	public static int lastChosenIndex = 0;
	private List cityList;
	String chosenValue;
	private ListView listView;
	private SimpleSelectAdapter cityAdapter;
	private OrderRecord selection;
	AreaHelper cityProvider;
	private int provinceIndex;
	private int cityIndex;
	int districtPos;
	int detailAddressPos;
	final String tag = getClass().getSimpleName();
	/**
	 * Returned as "second_pos" and stays -1 unless another class in this package sets it.
	 */
	int secondPos = -1;

	public void loadCities() {
		Bundle data = this.getIntent().getExtras();
		// A missing FLAG falls through to the province list, and the getInt calls give 0 for
		// absent indexes.
		if (data.getString("FLAG") != null
				&& data.getString("FLAG").equals("area")) {
			cityList = cityProvider.getDistrictNames(
					data.getInt("provinceIndex"), data.getInt("cityIndex"));
		} else {
			cityList = cityProvider.getProvinceNames();
		}
	}

	public void cancel(View v) {
		ManageUserCityActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 1) {
				Intent it2 = new Intent();
				// "value" carries the child's choice and "chosed_value" carries this screen's
				// chosenValue; ManageUserDetailActivity joins the two for the native place.
				it2.putExtra("value", data.getExtras().getString("chosed_value"));
				it2.putExtra("chosed_value", chosenValue);
				// The child's position is shifted by one, so a child pos of 0 is returned as
				// first_pos 1.
				it2.putExtra("first_pos", data.getExtras().getInt("pos") + 1);
                it2.putExtra("second_pos", secondPos);
				setResult(RESULT_OK, it2);
				ManageUserCityActivity.this.finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.activity_manage_user_city);
		listView = (ListView) findViewById(R.id.FilingShowFirst_aListView);
		cityProvider = new AreaHelper(this);
		selection = new OrderRecord();
		selection.setCustomerName(this.getIntent().getStringExtra("Guid"));
		selection.setSequence(-1);
		cityList = new ArrayList();
		final Intent intent = this.getIntent();
		// Each index defaults to -1 when its extra is absent.
		provinceIndex = intent.getIntExtra("provinceIndex", -1);
		cityIndex = intent.getIntExtra("cityIndex", -1);
		districtPos = intent.getIntExtra("districtListPos", -1);
		detailAddressPos = intent.getIntExtra("detailAddress", -1);	
		Log.i(tag + "provinceIndex", provinceIndex + "");
		Log.i(tag + "cityIndex", cityIndex + "");
		
		// The footer is added only for the exact string "true". The false argument makes it
		// unselectable, and it is added before setAdapter.
		if (this.getIntent().getStringExtra("hasFooter").equals("true")) {
			listView.addFooterView(LayoutInflater.from(this).inflate(
					R.layout.footer_simple_select_list, null), null, false);
		}

		listView.setOnItemClickListener(new CityItemClickListener(this));
		// The list is filled before the adapter is built so that the adapter starts with the
		// loaded names.
		loadCities();
		cityAdapter = new SimpleSelectAdapter(cityList, this, 0, -1);
		listView.setAdapter(cityAdapter);
	}
}
