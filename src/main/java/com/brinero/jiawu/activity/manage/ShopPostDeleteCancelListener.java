/*
 * Negative button handler for the delete-post dialog; clicking it does nothing beyond the dialog's
 * own dismissal.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class ShopPostDeleteCancelListener implements DialogInterface.OnClickListener {
    final ShopPostItemLongClickListener parent;

    ShopPostDeleteCancelListener(ShopPostItemLongClickListener shopPostItemLongClickListener) {
        this.parent = shopPostItemLongClickListener;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
