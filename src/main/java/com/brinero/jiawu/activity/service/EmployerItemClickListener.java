/*
 * Reacts to taps on the released-employer list by starting an activity for every row except
 * position 0.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EmployerItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceReleasedEmployerActivity activity;
    EmployerItemClickListener(ServiceReleasedEmployerActivity servicePeripheryActivity) {
        this.activity = servicePeripheryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // A tap on row 0 starts nothing. Every other position starts the same Intent, whichever
        // row was tapped, since nothing from the row is put into it.
        if (position != 0) {
            Intent t = new Intent();
            activity.startActivity(t);
        }
    }
}
