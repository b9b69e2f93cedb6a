/*
 * Records a right-list tap and ties the pick to the current left category through
 * currentLeftSelection, which AddressConfirmListener and RightTypeAdapter compare against. It then
 * derives range for distances, or the sub-area part of the address for areas.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AddressRightClickListener implements OnItemClickListener {

    final SelectAddressActivity activity;

    AddressRightClickListener(final SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long arg3) {
        this.activity.rightSelected = arg2;
        this.activity.currentLeftSelection = this.activity.leftSelected;
        this.activity.rightAdapter.notifyDataSetChanged();
        if (this.activity.leftSelected == 0) {
            final String temp = this.activity.distanceList.get(arg2);
            // Drops the final character, so an entry of length 4 yields its first 3 characters.
            this.activity.range = temp.substring(0, temp.length() - 1);
        }
        if (this.activity.leftSelected > 1) {
            // Index 0 is the "all" row and leaves the address as it is.
            if (arg2 != 0) {
                final String[] address = this.activity.address.split("  ");
                // An address already split into four parts gets its last part replaced, e.g. "P  C
                // A  X" becomes "P  C  A  Y"; otherwise the sub-area is appended.
                if (address.length == 4) {
                    this.activity.address = address[0] + "  " + address[1] + "  " + address[2] + "  " + this.activity.rightList.get(arg2);
                } else {
                    this.activity.address = this.activity.address + "  " + this.activity.rightList.get(arg2);
                }
            }
        }
    }
}
