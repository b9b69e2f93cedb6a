/*
 * Handles a tap on a worker row's appoint button by opening the login screen, showing a toast, or
 * opening a booking screen filled from a Bundle. Every value it sends comes from the
 * WorkerListAdapter that created it: the session and account objects, the provider record user,
 * the chosen work, the mode and the worker list. A new listener is made on each bind, so position
 * and worker point at the row as it was bound.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWorksActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.activity.service.ServiceCompanyDetailActivity;
import com.brinero.jiawu.dto.member.WorkUser;
import com.brinero.jiawu.overall.util.ToastUtil;

class AppointClickListener implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final int position;
    private final WorkUser worker;

    AppointClickListener(WorkerListAdapter adapter, int position, WorkUser worker) {
        this.adapter = adapter;
        this.position = position;
        this.worker = worker;
    }

    @Override
    public void onClick(View v) {
        // With no signed-in user only the login screen opens, and nothing about the worker is
        // sent.
        if (adapter.session.getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // When the signed-in account's guid equals the adapter's userGuid, the appointment is
            // refused with the notavailable message.
            if (adapter.accountManager.getUserGuid().equals(adapter.userGuid)) {
                ToastUtil.show(adapter.context, R.string.notavailable);
            } else {
                // A worker whose skill list is null or empty cannot be booked, so a toast says the
                // employee has no position and no screen opens.
                if (((WorkUser) adapter.workers.get(position)).getSkills() == null
                        || ((WorkUser) adapter.workers.get(position)).getSkills().size() == 0) {
                    ToastUtil.show(adapter.context, "该员工无职位");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Mode 0 opens ReleaseReqActivityNew keyed by the adapter's userGuid. Any
                    // other mode opens EmployeeWorksActivity keyed by the worker's own guid.
                    if (adapter.mode == 0) {
                        intent.setClass(adapter.context, ReleaseReqActivityNew.class);
                        bundle.putString("userGuid", adapter.userGuid);
                    } else {
                        intent.setClass(adapter.context, EmployeeWorksActivity.class);
                        bundle.putString("userGuid",
                                ((WorkUser) adapter.workers.get(position))
                                        .getUserGuid());
                    }
                    bundle.putString("userPhoto", adapter.user.getPhoto());
                    bundle.putInt("appointment", 1);
                    bundle.putInt("type", 1);
                    bundle.putString("name", adapter.user.getName());
                    bundle.putString("userName", adapter.user.getName());
                    bundle.putInt("rate", adapter.user.getEvaluateEmployee());
                    bundle.putString("phone", adapter.user.getPhone());
                    // The work details go in only when an entry in the provider's served list has
                    // a form id equal to workName. For example, with workName "A" and served
                    // entries "A" and "B", the work name, guid, the worker's salary for "A" and
                    // the company salary are sent. Otherwise both work fields are sent as empty
                    // strings.
                    if (!adapter.isNotListed(adapter.workName, adapter.user.getUserServes())) {
                        bundle.putString("workName", adapter.workName);
                        bundle.putString("workGuid", adapter.workGuid);
                        bundle.putString("salary", adapter.getSalary(adapter.workName,
                                worker.getSkills()));
                        bundle.putString(
                                "companySalary",
                                ServiceCompanyDetailActivity.getDetailValue(
                                        adapter.workGuid, adapter.user));
                    } else {
                        bundle.putString("workName", "");
                        bundle.putString("workGuid", "");
                    }

                    bundle.putString("workerUserGuid",
                            ((WorkUser) adapter.workers.get(position)).getUserGuid());
                    bundle.putString("workerUserPhoto",
                            ((WorkUser) adapter.workers.get(position)).getUserPhoto());
                    bundle.putString("workerUserName",
                            ((WorkUser) adapter.workers.get(position)).getUserRealName());
                    bundle.putInt("workerUserSex",
                            ((WorkUser) adapter.workers.get(position)).getUserSex());
                    bundle.putInt("count", adapter.user.getCount());
                    intent.putExtras(bundle);
                    adapter.context.startActivity(intent);
                }
            }
        }
    }
}
