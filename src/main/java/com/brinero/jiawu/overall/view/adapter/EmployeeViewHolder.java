/*
 * Caches the avatar, name, phone and call views of one employee row, found once when
 * EmployeeAdapter inflates it.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EmployeeViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public ImageView callView;
    final EmployeeAdapter adapter;

    EmployeeViewHolder(EmployeeAdapter adapter) {
        this.adapter = adapter;
    }
}
