package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.R;

/**
 * 服务人员选中事件监听器
 */
class EmployeeSelectListener implements AdapterView.OnItemClickListener {
    EmployeeSelectListener(SendEmployeeActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the tapped row as selected and notifies the list of the change so every row
     * redraws its highlight.
     */
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.selectedEmployeeView.setBackgroundResource(R.color.white);
        activity.employeeAdapter.setSelectedPosition(position);
        activity.employeeAdapter.notifyDataSetChanged();
    }

    final SendEmployeeActivity activity;
}
