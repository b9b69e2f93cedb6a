/*
 * Positive button handler for the delete-post dialog: passes the user guid and the chosen post's
 * form name to the list's requestPostAction.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

import com.brinero.jiawu.model.coupon.Questionnaire;

class ShopPostDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShopPostItemLongClickListener parent;
    private final int position;

    ShopPostDeleteConfirmListener(ShopPostItemLongClickListener shopPostItemLongClickListener, int position) {
        this.parent = shopPostItemLongClickListener;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // List rows are offset by one against posts, so row 3 reads posts.get(2).
        this.parent.list.requestPostAction(this.parent.list.userGuid, ((Questionnaire) this.parent.list.posts.get(this.position - 1)).getFormName());
    }
}
