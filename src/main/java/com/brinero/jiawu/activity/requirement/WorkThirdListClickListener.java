/*
 * Opens the release screen for the tapped entry of the activity's nurseList, passing the Work
 * through navigateToRelease.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.Work;

class WorkThirdListClickListener implements AdapterView.OnItemClickListener {
    final EmployeeWorksActivity activity;

    WorkThirdListClickListener(EmployeeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes nurseList directly, with no header offset.
        Work work = (Work) activity.nurseList.get(i);
        activity.navigateToRelease(work);
    }
}
