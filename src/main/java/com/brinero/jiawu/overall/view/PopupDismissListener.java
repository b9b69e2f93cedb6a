/*
 * Dismiss callback for the share popup that puts back the host window's alpha, which SharePopup
 * lowered to 0.5 when it was built.
 */
package com.brinero.jiawu.overall.view;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SharePopup popup;
    
    PopupDismissListener(final SharePopup popup) {
        super();
        this.popup = popup;
    }
    
    // restores the activity's full opacity once the popup is gone
    @Override
    public void onDismiss() {
        final WindowManager.LayoutParams lp = this.popup.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.popup.activity.getWindow().setAttributes(lp);
    }
}
