/*
 * Opens PersonDetailAcitvity for the tapped employee, passing the employee's guid, the activity's
 * workGuid and workName, and a btnFlag of 1.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.PersonDetailAcitvity;
import com.brinero.jiawu.dto.member.WorkUser;

class PendingEmployeeItemClickListener implements AdapterView.OnItemClickListener {

	final PendingEmployeeListActivity activity;

	PendingEmployeeItemClickListener(PendingEmployeeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Guards against clicks while the list is empty or on the footer row.
		if (activity.employees.size() == 0 || position >= activity.employees.size()) {
			return;
		}
		Intent toDetail = new Intent(activity.getApplicationContext(),
				PersonDetailAcitvity.class);
		toDetail.putExtra("guid", ((WorkUser) activity.employees.get(position)).getUserGuid());
		toDetail.putExtra("workGuid", activity.workGuid);
		toDetail.putExtra("selectedWorkName", activity.workName);
		toDetail.putExtra("btnFlag", 1);
		// The row position is passed as the request code, so onActivityResult receives it back
		// together with the detail screen's result.
		activity.startActivityForResult(toDetail, position);

	}

}
