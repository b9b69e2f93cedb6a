/*
 * Caches the six TextViews of one item_notice row, stored as the row's tag by OrderAdapter.getView
 * for reuse when recycled.
 */
package com.brinero.jiawu.activity.message.adapter;

import android.widget.TextView;

class OrderViewHolder {
	final OrderAdapter adapter;
	public TextView workName;
	public TextView releaseTime;
	public TextView serviceTime;
	public TextView address;
	public TextView money;
	public TextView status;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
