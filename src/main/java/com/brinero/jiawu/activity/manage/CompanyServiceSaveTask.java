/*
 * Adds a project for the current user and is meant to run off the main thread. It sends the raw
 * input text to messageProvider.addProject, then posts what 0 on success or 1 on failure to
 * CompanyServiceProjectActivity's handler.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;

class CompanyServiceSaveTask implements Runnable {
    final CompanyServiceProjectActivity activity;
    private final String input;

    CompanyServiceSaveTask(CompanyServiceProjectActivity activity, String input) {
		this.activity = activity;
		this.input = input;
	}

    public void run() {
        // Falls back to the "userGuid" preference when no user id is cached; the id can still be
        // null.
        if (Apps.avatarUrl == null) {
            Apps.avatarUrl = activity.preferenceHelper.getString("userGuid", null);
        }
        if (activity.messageProvider.addProject(Apps.avatarUrl, input)) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0));
            // The project saved locally is activity.pendingProject, read at this moment, not the
            // input string that was sent.
            activity.messageProvider.saveProject(activity.pendingProject);
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        }
    }
}
