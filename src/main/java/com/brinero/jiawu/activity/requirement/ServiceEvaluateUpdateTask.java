/*
 * Saves the activity's settlement for the requirement, then advances the requirement's flag based
 * on its current depth. It sends no message, so callers get no completion signal.
 */
package com.brinero.jiawu.activity.requirement;

import com.brinero.jiawu.message.model.ServiceInfo;

/**
 * 更新用户评论状态的异步任务
 */
class ServiceEvaluateUpdateTask implements Runnable {
    ServiceEvaluateUpdateTask (ServiceEvaluateEmployeeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 更新评价状态
        activity.messageManager.saveSettlement(activity.settlement, activity.requirementGuid);
        
    	 
    	ServiceInfo serviceInfo = activity.evaluationStore.getRequirementSummary(activity.requirementGuid);
     	 int sqodepth = -1;
     	 // Depth 0 moves the flag to 2 and depth 1 moves it to 3. Any other depth leaves sqodepth
     	 // at -1, and no update is made.
     	 if(serviceInfo.getDepth() == 0)
     	 {
     		sqodepth = 2;
     	 }
     	 if(serviceInfo.getDepth() == 1)
     	 {
     		 sqodepth = 3;
     	 }
     	 if(sqodepth != -1)
     	 {
     		 activity.evaluationStore.updateRequirementFlag(activity.requirementGuid, sqodepth);
     	 }
    }

    final ServiceEvaluateEmployeeActivity activity;
}
