/*
 * Keeps one shop post row's name, price and layout views, found once per inflation, for reuse by
 * ShopPostAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShopPostHolder {
	public TextView nameView;
	public TextView priceView;
	public RelativeLayout workerLayout;
	final ShopPostAdapter adapter;

	ShopPostHolder(ShopPostAdapter adapter) {
		this.adapter = adapter;
	}
}
