/*
 * Opens the release screen for the tapped entry of the activity's gambleList, passing the Work
 * through navigateToRelease.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.data.work2.Work;

class WorkListClickListener implements AdapterView.OnItemClickListener {
    final EmployeeWorksActivity activity;

    WorkListClickListener(EmployeeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes gambleList directly, with no header offset.
        Work work = (Work) activity.gambleList.get(i);
        activity.navigateToRelease(work);
    }
}
