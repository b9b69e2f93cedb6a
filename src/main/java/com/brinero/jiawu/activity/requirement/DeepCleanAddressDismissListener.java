/*
 * When the area popup closes, it plays outAnim on the area arrow and hides hideLayout.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.PopupWindow;
import android.view.View;

class DeepCleanAddressDismissListener implements PopupWindow.OnDismissListener {
    final DeepCleanAddressActivity activity;

    DeepCleanAddressDismissListener(DeepCleanAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // outAnim is played here, on dismissal.
        activity.areaArrow.startAnimation(activity.outAnim);
        activity.hideLayout.setVisibility(View.GONE);
    }
}
