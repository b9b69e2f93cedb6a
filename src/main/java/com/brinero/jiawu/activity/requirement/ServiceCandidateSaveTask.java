/*
 * Saves the user's introduction and price for the requirement, then records the price as a tag,
 * and reports the outcome to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;
import android.util.Log;

/**
 * 保存服务方信息的异步任务
 */
class ServiceCandidateSaveTask implements Runnable {
    ServiceCandidateSaveTask(ServiceCandidateActivity activity) {
        this.activity = activity;
    }

    public void run(){
    	Message message;
     	 
     	 boolean insertBoolean = activity.messageManager.checkRecordWithLevel(activity.requirementGuid, activity.userGuid, activity.introduction, activity.price);
     	 if(insertBoolean)
     	 {
     		 // Code 0 is fixed before saveTag runs, so a saveTag result of -1 is only logged and
     		 // success is still reported.
     		 message = activity.handler.obtainMessage(0);
    		 long i = activity.messageManager.saveTag(activity.requirementGuid, activity.price+"");
    		 if(i == -1)
    		 {
    			 Log.i("AAAAAAAAAAAAAA", "修改数据库失败");
    		 }else
    		 {
    			 Log.i("AAAAAAAAAAAAAA", i+" 成功" );
    		 }
    	 }else
    	 {
    		 // Code 1 is sent when the first save returned false, and saveTag is then skipped.
    		 message = activity.handler.obtainMessage(1);
    	 }
         activity.handler.sendMessage(message);
    }

    private final ServiceCandidateActivity activity;
}
