/*
 * Holds a row's name and price views so ProductPriceAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

final class ProductPriceViewHolder {
	public TextView nameText;

	public TextView priceText;

	final ProductPriceAdapter adapter;
	
	ProductPriceViewHolder(ProductPriceAdapter adapter) {
		this.adapter = adapter;
	}
	
}
