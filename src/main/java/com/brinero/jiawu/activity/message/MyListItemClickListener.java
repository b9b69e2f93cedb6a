/*
 * Opens the detail screen for a tapped requirement in MyListActivity, using the same routing rules
 * on priority, version, rating and index as the all-list.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.requirement.DeepCleanDetailActivity;
import com.brinero.jiawu.activity.requirement.EmployeeReceivedOrderActivity;
import com.brinero.jiawu.activity.requirement.EmployeeTradingActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWaitingCandidateActivity;
import com.brinero.jiawu.activity.requirement.ReleasedReqActivity;
import com.brinero.jiawu.activity.requirement.ReleasedReqTade;
import com.brinero.jiawu.message.model.DetailInfo;

class MyListItemClickListener implements AdapterView.OnItemClickListener {
	final MyListActivity activity;

	MyListItemClickListener(MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position minus one indexes items, so position 1 reads items.get(0).
		DetailInfo item = (DetailInfo) this.activity.items
				.get(arg2 - 1);
		Intent intent = new Intent();
		// Order matters: priority 2 is tested before version, and version 0 before the rating
		// checks, so rating 7 goes to ReleasedReqTade when version is 0 and to
		// EmployeeReceivedOrderActivity otherwise.
		if (item.getPriority() == 2) {
			intent.setClass(this.activity, DeepCleanDetailActivity.class);
		} else if (item.getVersion() == 0) {
			if ((item.getRating() == 2) || (item.getRating() == 3)
					|| (item.getRating() == 7)) {
				intent.setClass(this.activity, ReleasedReqTade.class);
			} else {
				intent.setClass(this.activity, ReleasedReqActivity.class);
			}
		} else if ((item.getRating() == 1)
				|| (item.getRating() == 7)) {
			intent.setClass(this.activity, EmployeeReceivedOrderActivity.class);
		} else if ((item.getRating() == 0)
				|| (item.getRating() == 6)) {
			intent.setClass(this.activity,
					EmployeeWaitingCandidateActivity.class);
			// Only index 0 or 1 sets candidateState; other values send no such extra.
			if (item.getIndex() == 1) {
				intent.putExtra("candidateState", 1);
			} else if (item.getIndex() == 0) {
				intent.putExtra("candidateState", 0);
			}
		} else {
			// Ratings not matched earlier, such as 5 with a non-zero version, open
			// EmployeeTradingActivity with the item's weight as evaluateState.
			intent.setClass(this.activity, EmployeeTradingActivity.class);
			intent.putExtra("evaluateState", item.getWeight());
		}
		// Every branch shares these extras: the item's code as requirementGuid, the activity's
		// userGuid, and the item itself.
		intent.putExtra("requirementGuid", item.getCode());
		intent.putExtra("userGuid", this.activity.userGuid);
		intent.putExtra("ReqOnLine", item);
		this.activity.startActivity(intent);
	}
}
