/*
 * Copies the tapped address from cityList into the activity's area field and dismisses the popup
 * that shows the list.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

class CleanAddressItemClickListener implements AdapterView.OnItemClickListener {
	final ManageCleanAddressActivity activity;
	
	CleanAddressItemClickListener(ManageCleanAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.areaView.setText((CharSequence) activity.cityList.get(position));
		activity.popup.dismiss();
	}

}
