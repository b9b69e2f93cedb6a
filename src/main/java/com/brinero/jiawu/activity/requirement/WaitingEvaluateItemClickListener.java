/*
 * Always opens ReleasedReqTade for the tapped requirement. It passes the item's service name as
 * requirementGuid and the whole item as rmsg, reading both by position from activity.requirements.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.ServiceInfo;

import java.io.Serializable;

class WaitingEvaluateItemClickListener implements AdapterView.OnItemClickListener {
	WaitingEvaluateItemClickListener(WaitingEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick (AdapterView<?> adapter, View v, int pos, long id) {
    	Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), ReleasedReqTade.class);
		intent.putExtra("requirementGuid", ((ServiceInfo) activity.requirements.get(pos)).getServiceName());
		// The cast needs the stored item to implement Serializable; otherwise the tap throws
		// ClassCastException.
		intent.putExtra("rmsg", (Serializable) activity.requirements.get(pos));
		activity.startActivity(intent);
    }

    final WaitingEvaluateListActivity activity;
}
