/*
 * Holds the six TextViews of one item_notice row so MessageListAdapter.getView can refill a
 * recycled row without looking them up again.
 */
package com.brinero.jiawu.activity.message.adapter;

import android.widget.TextView;

class MessageListViewHolder {
	final MessageListAdapter adapter;
	public TextView workName;
	public TextView releaseTime;
	public TextView serviceTime;
	public TextView address;
	public TextView money;
	public TextView status;

	MessageListViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
