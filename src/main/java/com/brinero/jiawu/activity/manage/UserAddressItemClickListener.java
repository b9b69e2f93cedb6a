/*
 * Opens the address editor with type "update" and the clicked address, and does nothing while the
 * address list has not been loaded.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class UserAddressItemClickListener implements AdapterView.OnItemClickListener {
    final ManageUserAddressList list;

    UserAddressItemClickListener(ManageUserAddressList list) {
        this.list = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.list, ManageUserAddressActivity.class);
        if (this.list.addresses != null) {
            intent.putExtra("type", "update");
            // Unlike the shop post list, the row position indexes addresses directly: row 0 opens
            // addresses.get(0).
            intent.putExtra("usedAddress", (Serializable) this.list.addresses.get(position));
            this.list.startActivity(intent);
        }
    }
}
