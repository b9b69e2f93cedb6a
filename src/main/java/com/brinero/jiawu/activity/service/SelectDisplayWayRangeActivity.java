/*
 * Shows a titled list of options taken from the Data and Title intent extras. Clicks go to
 * DisplayWayClickListener, which receives the same Data array.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;

public class SelectDisplayWayRangeActivity extends GestureActivity {
	private TextView titleText;
	private ListView optionsListView;
	String selectedValue;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tvTitle);
		optionsListView = (ListView) this.findViewById(R.id.listview);
		optionsListView.setHeaderDividersEnabled(true);
		optionsListView.setFooterDividersEnabled(true);

		String[] data = getIntent().getStringArrayExtra("Data");
		String title = getIntent().getStringExtra("Title");

		titleText.setText(title);
		optionsListView
				.setOnItemClickListener(new DisplayWayClickListener(this, data));

		// 设置adapter
		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
				R.layout.item_select);
		// Adds the options in array order, so a list position is also an index into data.
		for (int i = 0; i < data.length; i++)
			adapter.add(data[i]);
		optionsListView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_age_range);
		this.initViews();
	}
}
