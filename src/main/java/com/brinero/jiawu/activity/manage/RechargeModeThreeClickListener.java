/*
 * Marks the startButtonImage option as checked and the aliPayImage and wxPayImage options as
 * unchecked, and records payType 3 on the recharge activity.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

import com.brinero.jiawu.R;

class RechargeModeThreeClickListener implements View.OnClickListener {
    final ManageRechargeActivity activity;

    RechargeModeThreeClickListener(ManageRechargeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // All three images are reset on every click, so exactly one option ever shows as checked.
        this.activity.startButtonImage.setBackgroundResource(R.drawable.yes_check);
        this.activity.aliPayImage.setBackgroundResource(R.drawable.no_check);
        this.activity.wxPayImage.setBackgroundResource(R.drawable.no_check);
        this.activity.payType = 3;
    }
}
