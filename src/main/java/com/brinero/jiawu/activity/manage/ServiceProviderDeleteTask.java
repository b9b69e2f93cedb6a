/*
 * Deletes a project for ServiceProviderProjectActivity and is meant to run off the main thread. It
 * calls projectApi.deleteProject with the user id and the project's form name. It then sends what
 * 2 on success or 3 on failure through prortocolHandler.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;

class ServiceProviderDeleteTask implements Runnable {
    final ServiceProviderProjectActivity activity;
    private final Questionnaire projectInfo;
  
    ServiceProviderDeleteTask(ServiceProviderProjectActivity activity, Questionnaire projectInfo) {
		this.activity = activity;
		this.projectInfo = projectInfo;
	}

    public void run() {  
        // Reads the user id from the "userGuid" preference when none is cached yet; with no stored
        // value it stays null.
        if (Apps.avatarUrl == null) {
            Apps.avatarUrl = activity.preferences.getString("userGuid", null);
        }  
        if (activity.projectApi.deleteProject(Apps.avatarUrl, projectInfo.getFormName())) {
            // Success is posted before removeProject runs, so the handler may act before the local
            // list has changed.
            activity.prortocolHandler.sendMessage(activity.prortocolHandler.obtainMessage(2));
            activity.projectApi.removeProject(projectInfo);
        } else {
            activity.prortocolHandler.sendMessage(activity.prortocolHandler.obtainMessage(3));
        }  
    }  
}
