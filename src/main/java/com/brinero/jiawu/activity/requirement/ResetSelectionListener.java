/*
 * Clears the employee choice: the selected view turns red, the adapter's selected position becomes
 * -1, which matches no row, and every row redraws.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.R;

/**
 * 重选人事件监听器
 */
class ResetSelectionListener implements View.OnClickListener {
    ResetSelectionListener(SendEmployeeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.selectedEmployeeView.setBackgroundResource(R.color.red);
        activity.employeeAdapter.setSelectedPosition(-1);
        activity.employeeAdapter.notifyDataSetChanged();
    }

    final SendEmployeeActivity activity;
}
