/*
 * Caches the name, phone, address and delete views of one address row, so UserAddressAdapter can
 * rebind a recycled row without repeated lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class AddressViewHolder {
	final UserAddressAdapter adapter;

	AddressViewHolder(UserAddressAdapter adapter) {
        this.adapter = adapter;
    }
	
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    RelativeLayout deleteLayout;
}
