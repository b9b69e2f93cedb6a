/*
 * Deletes one project for CompanyServiceProjectActivity and is meant to run off the main thread.
 * It sends the user id and the project's form name to messageProvider.deleteProject. It then
 * reports to the activity's handler with what 2 on success or 3 on failure.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;

class CompanyServiceDeleteTask implements Runnable {
    final CompanyServiceProjectActivity activity;
    private final Questionnaire projectInfo;
  
    CompanyServiceDeleteTask(CompanyServiceProjectActivity activity, Questionnaire projectInfo) {
		this.activity = activity;
		this.projectInfo = projectInfo;
	}

    public void run() {  
        // When no user id is cached yet, it is read from the "userGuid" preference; with no stored
        // value it stays null and null is sent.
        if (Apps.avatarUrl == null) {
            Apps.avatarUrl = activity.preferenceHelper.getString("userGuid", null);
        }  
        if (activity.messageProvider.deleteProject(Apps.avatarUrl, projectInfo.getFormName())) {
            // The success message is posted before removeProject runs, so the handler can act
            // before the local copy is removed.
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
            activity.messageProvider.removeProject(projectInfo);
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
        }  
    }  
}
