/*
 * Reacts to a left-list tap by storing its index, rebuilding rightList for that category and
 * resetting address to province and city, plus the area name for area rows. Range is cleared, so a
 * later right-list tap must set it.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinero.jiawu.overall.conf.Apps;

class AddressLeftClickListener implements OnItemClickListener {

    final SelectAddressActivity activity;

    AddressLeftClickListener(final SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long arg3) {
        this.activity.leftSelected = arg2;
        this.activity.leftAdapter.notifyDataSetChanged();
        this.activity.rightList.clear();
        if (this.activity.leftSelected == 0) {
            this.activity.rightList.addAll(this.activity.distanceList);
            this.activity.address = Apps.province + "  " + Apps.city;
        } else if (this.activity.leftSelected == 1) {
            this.activity.rightList.add("全部");
            this.activity.address = Apps.province + "  " + Apps.city;
        } else {
            // Left rows 0 and 1 are distance and whole city, so area row arg2 maps to area index
            // arg2 - 2. rightList gets a new list here, which RightTypeAdapter still sees because
            // it reads the field on every call.
            this.activity.rightList = this.activity.regionHelper.getAreaNames(Apps.provinceIndex, Apps.cityIndex, arg2 - 2);
            this.activity.rightList.add(0, "全部");
            this.activity.address = Apps.province + "  " + Apps.city + "  " + this.activity.areaList.get(arg2);
        }
        this.activity.range = "";
        this.activity.rightListView.setAdapter(this.activity.rightAdapter);
    }
}
