/*
 * Opens ManageEmployeeOfCompanyInfoActivity for the tapped employee, passed under the employee
 * key, and waits for a result with request code 0.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class IntermediaryItemClickListener implements AdapterView.OnItemClickListener {
	final ManageEmployeeOfIntermediary intermediary;
	IntermediaryItemClickListener (ManageEmployeeOfIntermediary intermediary) {
		this.intermediary = intermediary;
	}

    @Override  
    public void onItemClick(AdapterView parent, View v, int pos, long id) {

    	// Taps are ignored while employees is null, for example during a fetch or after a failed
    	// load, because IntermediaryLoadTask clears the list first.
    	if (null != intermediary.employees) {
    		Intent intent = new Intent(intermediary.getApplicationContext(), ManageEmployeeOfCompanyInfoActivity.class);
        	intent.putExtra("employee",(Serializable) intermediary.employees.get(pos));
        	intermediary.startActivityForResult(intent, 0);
    	}
    }
}
