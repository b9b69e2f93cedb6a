/*
 * Opens the detail screen for a tapped requirement row. The row's ServiceInfo width picks the
 * target activity and adds any state flags it needs. The row's fields are then copied into a
 * DetailInfo sent as "ReqOnLine".
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.message.model.ServiceInfo;

/**
 * @category 需求列表项点击事件
 */
class RequirementItemClickListener implements AdapterView.OnItemClickListener{
	final AllRMsgList activity;

	RequirementItemClickListener(AllRMsgList activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position indexes activity.items directly, so that list must stay in the same order
		// as the adapter's rows.
		ServiceInfo serviceTabD=(ServiceInfo)activity.items.get(position);
		// 根据需求的状态值跳转到不同的界面
		switch (serviceTabD.getWidth()) {
		case 6:
		case 0:
			intent.setClass(activity.getApplicationContext(), EmployeeWaitingCandidateActivity.class);
			// Only height values 0 and 1 set candidateState; any other height leaves this extra
			// out.
			if (serviceTabD.getHeight()==1 ){
				intent.putExtra("candidateState", 1);
			}else if (serviceTabD.getHeight()==0){
				intent.putExtra("candidateState", 0);
			}
			break;
		case 1:
			intent.setClass(activity.getApplicationContext(), EmployeeReceivedOrderActivity.class);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			intent.setClass(activity.getApplicationContext(), EmployeeTradingActivity.class);
			// Depth is passed on as evaluateState; for example, width 4 with depth 1 opens the
			// trading screen with evaluateState 1.
			intent.putExtra("evaluateState", serviceTabD.getDepth());
			break;
		}
		// The requirement guid travels in the service name field; the order screens read it, with
		// its stage, type, candidate and evaluate states, from "ReqOnLine".
		DetailInfo reqOnLine = new DetailInfo();
		reqOnLine.setCode(serviceTabD.getServiceName());
		reqOnLine.setRating(serviceTabD.getWidth());
		reqOnLine.setPriority(serviceTabD.getQuantity());
		reqOnLine.setIndex(serviceTabD.getHeight());
		reqOnLine.setWeight(serviceTabD.getDepth());
		intent.putExtra("ReqOnLine", reqOnLine);
		activity.startActivity(intent);
	}
}
