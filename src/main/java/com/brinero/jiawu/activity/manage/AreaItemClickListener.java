/*
 * Handles a tap in the area list: it records the choice on the activity and refreshes the list. It
 * then returns the tapped area string to the caller as the "area" result with RESULT_OK and closes
 * the screen.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AreaActivity activity;
	
	AreaItemClickListener(AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.notifyDataSetChanged();
		Intent i = new Intent();
		activity.selectedText = (String) activity.areas.get(position);
		i.putExtra("area", activity.selectedText);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
