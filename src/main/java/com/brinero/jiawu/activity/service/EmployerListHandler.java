/*
 * Receives a page of employer results as msg.obj and appends it to the activity's list, then
 * refreshes the adapter. It removes the loading footer if one is attached and sets loading back to
 * true, which lets EmployerScrollListener request the next page.
 */
package com.brinero.jiawu.activity.service;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class EmployerListHandler extends Handler {
    final ServiceReleasedEmployerActivity activity;
    EmployerListHandler(ServiceReleasedEmployerActivity servicePeripheryActivity) {
        super();
        this.activity = servicePeripheryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a non-null List, because addAll throws on null.
        List results = (List) msg.obj;
        this.activity.employees.addAll(results);

        activity.employeeAdapter.notifyDataSetChanged();
        if (activity.releasedListView.getFooterViewsCount() > 0) {
            activity.releasedListView.removeFooterView(activity.footerView);
        }
        this.activity.loading = true;
    }
}
