/*
 * Marks the tapped left-hand group as selected, redraws that list and shows the group's items in
 * the right-hand list.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

class EmployeeAddPostItemClickListener implements AdapterView.OnItemClickListener {

    final ManageEmployeeAddPost activity;

    EmployeeAddPostItemClickListener(ManageEmployeeAddPost activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.leftAdapter.setSelectedPosition(position);
        activity.leftAdapter.notifyDataSetChanged();
        activity.showRightItems(position);
    }
}
