/*
 * Opens the detail screen for a tapped requirement, choosing the target activity from the item's
 * priority, version, rating and index fields and passing the item along.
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

class MyAllItemClickListener implements AdapterView.OnItemClickListener {
	final MyAllListActivity activity;

	MyAllItemClickListener(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list position minus one indexes items, so position 3 reads items.get(2).
		DetailInfo item = (DetailInfo) this.activity.items
				.get(arg2 - 1);
		Intent intent = new Intent();
		// Priority 2 wins over every other field; the version check comes next, so an item with
		// version 0 and rating 7 goes to ReleasedReqTade, while version 1 and rating 7 goes to
		// EmployeeReceivedOrderActivity.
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
			// candidateState is set only for index 0 or 1; any other index leaves the extra out.
			if (item.getIndex() == 1) {
				intent.putExtra("candidateState", 1);
			} else if (item.getIndex() == 0) {
				intent.putExtra("candidateState", 0);
			}
		} else {
			// Any rating not matched above (for example 4 with a non-zero version) lands here,
			// with the item's weight sent as evaluateState.
			intent.setClass(this.activity, EmployeeTradingActivity.class);
			intent.putExtra("evaluateState", item.getWeight());
		}
		// These three extras are added for every target, whatever branch was taken.
		intent.putExtra("requirementGuid", item.getCode());
		intent.putExtra("userGuid", this.activity.userGuid);
		intent.putExtra("ReqOnLine", item);
		this.activity.startActivity(intent);
	}
}
