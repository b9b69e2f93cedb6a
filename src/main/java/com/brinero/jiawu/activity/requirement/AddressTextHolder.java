/*
 * Pairs a row view's address TextView with its adapter so that DeepCleanAddressTextAdapter can
 * reuse recycled rows without looking the view up again.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

class AddressTextHolder {
    public TextView addressView;
    final DeepCleanAddressTextAdapter adapter;

    AddressTextHolder(DeepCleanAddressTextAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
