/*
 * Keeps a saved-address row's TextView with its DeepCleanUsedAddressAdapter so that recycled rows
 * can be refilled without another lookup.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

class UsedAddressHolder {
    public TextView addressView;
    final DeepCleanUsedAddressAdapter adapter;

    UsedAddressHolder(DeepCleanUsedAddressAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
