/*
 * Handles a tap in DistinctActivity's list by opening AreaActivity for a result. It carries over
 * the province and city indexes and passes the tapped position as distinctIndex.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class DistinctItemClickListener2 implements AdapterView.OnItemClickListener {
    final DistinctActivity activity;

    DistinctItemClickListener2(DistinctActivity activity) {
		this.activity = activity;
	}

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), AreaActivity.class);
        // Both indexes come from the activity's own fields, so the child screen gets the full path
        // of province, city and distinct.
        intent.putExtra("provinceIndex", activity.provinceIndex);
        intent.putExtra("cityIndex", activity.cityIndex);
        intent.putExtra("distinctIndex", position);
        // The tapped name, plus two trailing spaces, is stored before the launch so it is set by
        // the time the result returns.
        activity.selectedName = activity.distincts.get(position) + "  ";
        activity.startActivityForResult(intent, 0);
    }
}
