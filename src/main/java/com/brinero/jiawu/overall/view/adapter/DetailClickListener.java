/*
 * Opens the detail screen for the tapped worker and passes the worker's guid. When the adapter has
 * a chosen work, it also passes that work's name and guid.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.dto.member.WorkUser;
import com.brinero.jiawu.overall.util.ToastUtil;

class DetailClickListener implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final int position;
    private final WorkUser worker;

    DetailClickListener(WorkerListAdapter adapter, int position, WorkUser worker) {
        this.adapter = adapter;
        this.position = position;
        this.worker = worker;
    }

    @Override
    public void onClick(View v) {
        // A worker with a null or empty skill list is not opened, and a toast says the employee
        // has no position and cannot be viewed.
        if (((WorkUser) adapter.workers.get(position)).getSkills() == null
                || ((WorkUser) adapter.workers.get(position)).getSkills().size() == 0)
            ToastUtil.show(adapter.context, "该员工无职位,无法查看！");
        else {
            Intent intent = new Intent(adapter.context,
                    ServiceDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("guid", worker.getUserGuid());
            // An empty or null workGuid sends neither extra, so the detail screen gets only the
            // guid.
            if (!TextUtils.isEmpty(adapter.workGuid)) {
                bundle.putString("selectedWorkName",
                        adapter.workName);
                bundle.putString("workGuid", adapter.workGuid);
            }

            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
    }
}
