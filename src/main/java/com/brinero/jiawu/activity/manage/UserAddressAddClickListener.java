/*
 * Opens the address editor with type "save" to create a new address; it uses startActivity, so no
 * result comes back to the list.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;

class UserAddressAddClickListener implements View.OnClickListener {
    final ManageUserAddressList list;

    UserAddressAddClickListener(ManageUserAddressList list) {
        this.list = list;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent(this.list, ManageUserAddressActivity.class);
        intent.putExtra("type", "save");
        this.list.startActivity(intent);
    }
}
