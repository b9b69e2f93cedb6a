/*
 * Toggles the tapped row's entry in the activity's checked array between 0 and 1, then redraws the
 * list through the activity's adapter.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: PropertyMultiChoseItemClickListener
 * @Description: TODO(属性选择)
 *
 */
class PropertyMultiChoseItemClickListener implements AdapterView.OnItemClickListener {
	
	final PropertyMultiChoseActivity activity;
	
	PropertyMultiChoseItemClickListener(PropertyMultiChoseActivity activity) {
		this.activity = activity;
	}

	/* 切换条目的选中状态 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	activity.checked[position] = (activity.checked[position] + 1) % 2;
        activity.adapter.notifyDataSetChanged();
    }
	
}
