/*
 * Turns a tap on a work row into showWork for that row.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AdapterView;

class PersonEmployeeItemClickListener implements AdapterView.OnItemClickListener {
    final PersonEmployeeDetailActivity activity;
    PersonEmployeeItemClickListener(PersonEmployeeDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is passed unchanged, so it must match showWork's indexing.
		activity.showWork(position);
	}
	
};
