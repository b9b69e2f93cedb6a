/*
 * Opens the shop post editor for a new entry (tag 0) with the user's guid and the form names of
 * all current posts, and waits for a result with request code 0.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.model.coupon.Questionnaire;

class ShopPostAddClickListener implements View.OnClickListener {
    final ManageShopPostList list;

    ShopPostAddClickListener(ManageShopPostList list) {
        this.list = list;
    }

    public void onClick(View arg0) {
        // The names array is filled in list order, so index i holds the form name of posts.get(i).
        String[] post = new String[this.list.posts.size()];
        for (int i = 0; i < this.list.posts.size(); i++) {
            post[i] = ((Questionnaire) this.list.posts.get(i)).getFormName();
        }
        Intent intent = new Intent(this.list, ManageShopPost.class);
        intent.putExtra("guid", this.list.userGuid);
        intent.putExtra("tag", 0);
        intent.putExtra("post", post);
        this.list.startActivityForResult(intent, 0);
    }
}
