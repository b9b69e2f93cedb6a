/*
 * Opens the release screen for the tapped entry of the activity's urseryList, passing the Work
 * through navigateToRelease.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.Work;

class WorkFourthListClickListener implements AdapterView.OnItemClickListener {
    final EmployeeWorksActivity activity;

    WorkFourthListClickListener(EmployeeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes urseryList directly, with no header offset.
        Work work = (Work) activity.urseryList.get(i);
        activity.navigateToRelease(work);
    }
}
