/*
 * Login button handler that validates input first. Valid input queues CompanyLoginCheckTask on the
 * shared thread pool and shows loading; invalid input dismisses loading and re-enables the button
 * so the user can retry.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class CompanyLoginClickListener implements View.OnClickListener {
    CompanyLoginClickListener(CompanyLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showLoading(false);
        // Disabled before validation so repeated taps cannot queue a second login task.
        activity.loginButton.setEnabled(false);
        if (activity.validateInput()) {
            ThreadPoolManager.getInstance().execute(new CompanyLoginCheckTask(activity));
            activity.showLoading(true);
        } else {
            activity.dismissLoading();
            activity.loginButton
                    .setEnabled(true);
        }
    }

    final CompanyLoginActivity activity;
}
