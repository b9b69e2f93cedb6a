/*
 * Runs when ManageCleanAddressActivity's popup closes. It plays outAnimation on the arrow image
 * and hides hideLayout.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.PopupWindow;

class ManageCleanAddressDismissListener implements PopupWindow.OnDismissListener {
    final ManageCleanAddressActivity activity;

    ManageCleanAddressDismissListener(ManageCleanAddressActivity activity) {
		this.activity = activity;
	}

    public void onDismiss() {
		activity.arrowImage.startAnimation(activity.outAnimation);
		activity.hideLayout.setVisibility(View.GONE);
    }
}
