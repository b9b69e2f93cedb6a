/*
 * Confirms cancelling a requirement. It closes the dialog, shows progress, and runs
 * DeepCleanCloseTask on requirementService, whose result comes back to the handler as code 8 or 9.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

class DeepCleanDetailConfirmListener implements View.OnClickListener {
    final DeepCleanDetailActivity activity;

    DeepCleanDetailConfirmListener(DeepCleanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismissDialog();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.requirementService
                .execute(new DeepCleanCloseTask(activity));
    }
}
