/*
 * Shows a multi-choice list of the content_array strings, marked in advance from the checked int
 * array through PropertyMultiChoseAdapter, and returns the selection. Clicks go to
 * PropertyMultiChoseItemClickListener. sure reads the adapter's flags and returns them along with
 * a comma-joined string of the chosen items.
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

public class PropertyMultiChoseActivity extends GestureActivity {
	private ListView listView;
	private String[] contents;
	PropertyMultiChoseAdapter adapter;
	int[] checked;
	private RelativeLayout submitLayout;
	private int stringId;

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_property_chose);
		listView = (ListView) this.findViewById(R.id.property_content_listView);
		submitLayout = (RelativeLayout) this.findViewById(R.id.tittlesubmit);
		Intent data = getIntent();
		checked = data.getIntArrayExtra("checked");
		contents = data.getStringArrayExtra("content_array");

		// The footer is non-selectable and is added before setAdapter, so item clicks never report
		// it as a choice.
		if (this.getIntent().getIntExtra("string_id", -1) != -1) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View footer = inflater.inflate(R.layout.footer_simple_select_list, null);
			TextView txt = (TextView) footer.findViewById(R.id.simple_select_list_txt);
			stringId = this.getIntent().getIntExtra("string_id", -1);
			txt.setText(getResources().getString(stringId));
			listView.addFooterView(footer, null, false);
		}

		listView.setOnItemClickListener(new PropertyMultiChoseItemClickListener(this));
		adapter = new PropertyMultiChoseAdapter(this, contents, this, checked);

		listView.setAdapter(adapter);

	}

	public void sure(View view) {
		Intent data = new Intent();
		// A flag of 1 at an index means that item is chosen. The flags are indexed against
		// contents, so the array must not be longer than contents.
		int[] result = adapter.getSelectedFlags();
		// The raw flags come back under the same checked key this screen reads, so they can be
		// passed in again.
		data.putExtra("checked", result);
		StringBuilder appendId = new StringBuilder();
		for (int index = 0; index < result.length; index++) {
			if (result[index] == 1) {
				appendId.append(contents[index]).append(",");
			}
		}
		// Strips the trailing comma. For example, contents {A, B, C} with flags {1, 0, 1} gives
		// "A,C". With no flag set, the value stays empty.
		if (appendId.toString().length() != 0) {
			appendId.delete(appendId.length() - 1, appendId.length());
		}
		data.putExtra("checked_value", appendId.toString());
		this.setResult(RESULT_OK, data);
		this.finish();

	}
}
