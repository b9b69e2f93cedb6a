/*
 * Confirms the address picker's choice. If no right-list item was tapped under the current left
 * category, it only shows a toast. Otherwise it fills in any missing range or sub-area, returns
 * address, range and both indexes as an OK result, and finishes SelectAddressActivity.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.CommonUtils;

class AddressConfirmListener implements OnClickListener {

    final SelectAddressActivity activity;

    AddressConfirmListener(final SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // currentLeftSelection changes only on a right-list tap, so a mismatch means the left
        // category changed since the last pick; the toast asks for a distance (left 0) or an area.
        if (this.activity.leftSelected != this.activity.currentLeftSelection) {
            if (this.activity.leftSelected == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "请选择距离", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "请选择区域", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Range is cut from the selected distance entry the same way the right-list tap does
            // it, by dropping the last character.
            if (this.activity.leftSelected == 0 && CommonUtils.isBlank(this.activity.range)) {
                final String temp = this.activity.distanceList.get(this.activity.rightSelected);
                this.activity.range = temp.substring(0, temp.length() - 1);
            }
            // Area addresses have four double-space parts once a sub-area is added; with
            // rightSelected 0 this appends the "all" entry itself.
            if (this.activity.leftSelected > 1 && 4 != this.activity.address.split("  ").length) {
                this.activity.address = this.activity.address + "  " + this.activity.rightList.get(this.activity.rightSelected);
            }
            final Intent intent = new Intent();
            intent.putExtra("address", this.activity.address);
            intent.putExtra("range", this.activity.range);
            intent.putExtra("leftSelected", this.activity.leftSelected);
            intent.putExtra("rightSelected", this.activity.rightSelected);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
