/*
 * Opens the detail screen for a tapped requirement. The screen is chosen from the item's width
 * status code, and the item's service name is passed as the requirementGuid extra.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.ServiceInfo;

/**
 * 需求列表项被单击事件监听器
 */
class RequirementItemClickListener2 implements AdapterView.OnItemClickListener {
	RequirementItemClickListener2(RequirementListActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick (AdapterView parent, View itemView, int idx, long itemId) {
    	Intent intent = new Intent();
		// ReleasedReqTade is the default and stays the target for any status not listed below,
		// such as 2 or 3.
		intent.setClass(activity.getApplicationContext(), ReleasedReqTade.class);
		
		int recordType = ((ServiceInfo) activity.items.get(idx)).getWidth();
		
		 // 如果是已发布或者未接单需求
		
		if (recordType == 0 // 待应征
				|| recordType == 1 // 待服务方确认
				|| recordType == 4 // 已取消
				|| recordType == 6 // 有应征
				|| recordType == 5// 已过期
				) { 
			intent.setClass(activity.getApplicationContext(), ReleasedReqActivity.class);
		}
		
		// The same key, requirementGuid, is used whichever screen is chosen.
		intent.putExtra("requirementGuid", ((ServiceInfo) activity.items.get(idx)).getServiceName());
		
		activity.startActivity(intent);
    }

    final RequirementListActivitiy activity;
}
