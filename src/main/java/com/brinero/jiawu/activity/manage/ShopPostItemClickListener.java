package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the clicked post in the shop post editor for editing (tag 1, request code 1), passing the
 * post object itself and the user guid.
 */
class ShopPostItemClickListener implements AdapterView.OnItemClickListener {
    final ManageShopPostList list;

    ShopPostItemClickListener(ManageShopPostList list) {
        this.list = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.list, ManageShopPost.class);
        // Row 0 has no post and is ignored; any other row maps to posts at position minus one, so
        // row 1 opens posts.get(0).
        if (position != 0) {
            intent.putExtra("skill", (Serializable) this.list.posts.get(position - 1));
            intent.putExtra("guid", this.list.userGuid);
            intent.putExtra("tag", 1);
            this.list.startActivityForResult(intent, 1);
        }
    }
}
