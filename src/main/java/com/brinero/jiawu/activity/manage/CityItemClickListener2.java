/*
 * Handles a tap on a city row in CityActivity by opening DistinctActivity for a result. It passes
 * the current province index and the tapped position as the city index, and stores the tapped
 * city's name in cityName.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {
    final CityActivity activity;

    CityItemClickListener2(CityActivity activity) {
		this.activity = activity;
	}

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), DistinctActivity.class);
        // The position is used directly as the city index, so the row order must match the order
        // of activity.cities.
        intent.putExtra("provinceIndex", activity.provinceIndex);
        intent.putExtra("cityIndex", position);
        // Two spaces are appended to the name, and cityName is set before the launch so it is
        // already in place when the result comes back.
        activity.cityName = activity.cities.get(position) + "  ";
        activity.startActivityForResult(intent, 0);
    }
}
