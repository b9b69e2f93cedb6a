/*
 * Opens PersonDetailAcitvity for the tapped worker and passes the worker's guid. Only when the
 * adapter has a non-empty work guid does it also pass the selected work name, the work guid and
 * mode 11, so the detail screen can act on that selection.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinero.jiawu.activity.service.PersonDetailAcitvity;
import com.brinero.jiawu.dto.member.WorkUser;

class WorkerClickListener implements View.OnClickListener {
	final WorkerAdapter adapter;
	private final WorkUser worker;

	WorkerClickListener(WorkerAdapter adapter, WorkUser worker) {
		this.adapter = adapter;
		this.worker = worker;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PersonDetailAcitvity.class);
		Bundle bundle = new Bundle();
		bundle.putString("guid", worker.getUserGuid());
		if (!TextUtils.isEmpty(adapter.workGuid)) {
			bundle.putString("selectedWorkName", adapter.workName);
			bundle.putString("workGuid", adapter.workGuid);
			bundle.putInt("mode", 11);//selectedWorker
		}
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
