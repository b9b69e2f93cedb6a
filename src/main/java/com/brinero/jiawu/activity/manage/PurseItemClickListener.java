/*
 * Marks the tapped row of the recharge-way list as selected in rechargeWayAdapter, using the raw
 * position with no offset.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 充值列表项点击
 */
class PurseItemClickListener implements AdapterView.OnItemClickListener {

    final ManageMyPurseActivity activity;

    PurseItemClickListener(ManageMyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.rechargeWayAdapter.setSelectedPosition(position);
    }
}
