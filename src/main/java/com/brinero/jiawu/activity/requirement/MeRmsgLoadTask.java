package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

/**
 * Loads the message list for the current state; -1 skips loading. Any empty or null result sends 5
 * in place of the state's message.
 */
class MeRmsgLoadTask implements Runnable {
    final MeRmsgListActivity activity;

    MeRmsgLoadTask(MeRmsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.state != -1) {
            // Brings the stored requirement messages up to date with the server before listing.
            activity.requestService.refresh(Apps.avatarUrl);
            Message message = null;
            List items = activity.items;
            switch (activity.state) {
                case 1:
                    items = activity.requestService.loadRequirements();
                    message = activity.handler.obtainMessage(1);
                    break;
                case 2:
                    items =  activity.requestService.loadRequirementsPage(1,1);
                    message = activity.handler.obtainMessage(2);
                    break;
                case 3:
                    // State 3 (ManageMainActivityNew's unconfirmed reservations) loads the list as
                    // state 2 does: the first commit loaded nothing here, so the list was always empty.
                    items =  activity.requestService.loadRequirementsPage(1,1);
                    message = activity.handler.obtainMessage(3);
                    break;
                case 4:
                    items = activity.requestService.loadRequirementsByStatus(Apps.avatarUrl);
                    message = activity.handler.obtainMessage(4);
                    break;
                default:
                    break;
            }
            // The list is replaced on the UI thread, before the result message is handled.
            final List loaded = items;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.items = loaded;
                }
            });
            // In the default case the message stays null, so a non-empty list would send null.
            if (items != null && items.size() != 0) {
                activity.handler.sendMessage(message);
            } else {
                message = activity.handler.obtainMessage(5);
                activity.handler.sendMessage(message);
            }
        }
    }
}
