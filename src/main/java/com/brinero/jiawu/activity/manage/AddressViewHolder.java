/*
 * Holds the text view of one recycled address row so the adapter can skip repeated view lookups.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.TextView;

class AddressViewHolder {
	public TextView addressText;
	
	final CleanAddressAdapter adapter;
	
	AddressViewHolder(CleanAddressAdapter adapter) {
		this.adapter = adapter;
	}
}
