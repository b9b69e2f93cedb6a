/*
 * Opens the chosen short work item from ServiceMainActivity.shortWorkItems. An item whose
 * getExist() is 0 goes to ServiceTypeActivity; any other value opens ServiceDisplayActivity with
 * the item's work guid. Both paths carry the current city from Apps.city.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.conf.Apps;

class ServiceTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceMainActivity activity;
    ServiceTypeItemClickListener(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent t = new Intent();
        // position is used as-is, so it must line up with shortWorkItems' indices; an out-of-range
        // value throws before any activity starts.
        WorkDetail workItem = (WorkDetail) activity.shortWorkItems.get(position);
        if (workItem.getExist() == 0) {
            t.setClass(activity.getApplicationContext(), ServiceTypeActivity.class);
        } else {
            t.setClass(activity.getApplicationContext(), ServiceDisplayActivity.class);
            t.putExtra("guid", workItem.getWorkGuid());

        }
        t.putExtra("city", Apps.city);
        activity.startActivity(t);
    }
}
