/*
 * Closes the tip dialog and shows the progress bar. It starts no task itself.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

class DeepCleanDetailShowListener implements View.OnClickListener {
    final DeepCleanDetailActivity activity;

    DeepCleanDetailShowListener(DeepCleanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismissDialog();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
