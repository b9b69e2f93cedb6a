package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;

/**
 * Long-pressing a post row opens a confirmation dialog titled with 删除 and the post's form id;
 * confirming hands the row position to ShopPostDeleteConfirmListener, and cancelling does nothing.
 */
class ShopPostItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ManageShopPostList list;

    ShopPostItemLongClickListener(ManageShopPostList list) {
        this.list = list;
    }

    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (position != 0) {
            new AlertDialog.Builder(this.list).setTitle("删除" + ((Questionnaire) this.list.posts.get(position - 1)).getFormId() + "?").setNegativeButton(R.string.cancel, new ShopPostDeleteCancelListener(this)).setPositiveButton(R.string.confirm, new ShopPostDeleteConfirmListener(this, position)).create().show();
        }
        // Returns true even for row 0, so the long press is always consumed and no ordinary click
        // follows it.
        return true;
    }
}
