/*
 * Shows a single-choice list of the strings passed in content_array, with the row given by the
 * checked extra marked through SimpleSelectAdapter. The optional extras string_id and logo add a
 * footer text and an image resource. Clicks go to PropertyChoseItemClickListener, which receives
 * this activity. The title bar's submit area is hidden on this screen.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.view.adapter.SimpleSelectAdapter;

public class PropertyChoseActivity extends GestureActivity {
	private ListView listView;
	private String[] contents;
	private RelativeLayout titleSubmitLayout;
	private int stringId;

	public void cancel(View view) {
		finish();
	}

	SimpleSelectAdapter adapter;
	int mode;
	String selectedValue;

	int checkedIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_property_chose);

		listView = (ListView) this.findViewById(R.id.property_content_listView);
		titleSubmitLayout = (RelativeLayout) this.findViewById(R.id.tittlesubmit);
		titleSubmitLayout.setVisibility(View.INVISIBLE);

		Intent intent = this.getIntent();
		// -1 when the caller passes no checked index.
		checkedIndex=intent.getIntExtra("checked",-1);
		contents = intent.getStringArrayExtra("content_array");
		mode = intent.getIntExtra("mode", 0);

		// The footer is added before setAdapter and marked non-selectable, so tapping it is not
		// reported to the item listener as a choice.
		if (this.getIntent().getIntExtra("string_id", -1) != -1) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View footer = inflater.inflate(R.layout.footer_simple_select_list, null);
			TextView txt = (TextView) footer.findViewById(R.id.simple_select_list_txt);
			stringId = this.getIntent().getIntExtra("string_id", -1);
			txt.setText(getResources().getString(stringId));
			listView.addFooterView(footer, null, false);
		}

		// -1 when no logo extra is given; the value is passed to the adapter unchanged.
		int imageResId = this.getIntent().getIntExtra("logo", -1);

		adapter = new SimpleSelectAdapter(contents, this, imageResId,checkedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PropertyChoseItemClickListener(this));
	}
}
