/*
 * Click handler for the share dialog's cancel button that dismisses the dialog it was built with.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WeiboShareDialog dialog;

    DismissClickListener(final WeiboShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
