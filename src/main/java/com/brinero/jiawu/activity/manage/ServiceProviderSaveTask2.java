/*
 * Adds a project for the current user and is meant to run off the main thread. It sends the raw
 * input to projectApi.addProject, then posts what 0 on success or 1 on failure through
 * prortocolHandler.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;

class ServiceProviderSaveTask2 implements Runnable {
    final ServiceProviderProjectActivity activity;
    private final String input;  
  
    ServiceProviderSaveTask2(ServiceProviderProjectActivity activity, String input) {
		this.activity = activity;
		this.input = input;
	}

    public void run() {  
        // Uses the "userGuid" preference when no user id is cached; the id may remain null.
        if (Apps.avatarUrl == null) {
            Apps.avatarUrl = activity.preferences.getString("userGuid", null);
        }  
        if (activity.projectApi.addProject(Apps.avatarUrl, input)) {
            activity.prortocolHandler.sendMessage(activity.prortocolHandler.obtainMessage(0));
            // What is saved locally is activity.selectedProject as it is at this moment, not the
            // input text that was sent.
            activity.projectApi.saveProject(activity.selectedProject);
        } else {
            activity.prortocolHandler.sendMessage(activity.prortocolHandler.obtainMessage(1));
        }  
    }  
}
