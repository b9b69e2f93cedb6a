/*
 * Opens ServiceWorkListActivity for the tapped entry of longWorkItems. It passes the entry's work
 * name, its parent guid as workGuid, its photo value as parentWorkName, an empty parentWorkGuid
 * and the current city.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.WorkDetail;
import com.brinero.jiawu.overall.conf.Apps;

class ServiceWorkItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceMainActivity activity;
    ServiceWorkItemClickListener(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent t = new Intent();
        // position indexes longWorkItems directly, so an index outside the list throws here before
        // any activity starts.
        WorkDetail ghWork = (WorkDetail) activity.longWorkItems.get(position);
        t.putExtra("workName", ghWork.getWorkName());
        t.putExtra("workGuid", ghWork.getParentGuid());
        t.putExtra("parentWorkName", ghWork.getWorkPhoto());
        t.putExtra("parentWorkGuid", "");
        t.setClass(activity.getApplicationContext(), ServiceWorkListActivity.class);
        t.putExtra("city", Apps.city);
        activity.startActivity(t);
    }
}
