/*
 * Records which system message was long-pressed and opens the adapter's action menu for it.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	private final int position;

	final SystemMessageAdapter adapter;

	ItemLongClickListener(SystemMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// selectedPosition is shared state: DeleteItemTask reads it to pick the item, and handler
		// case 31 reads it again to remove the row.
		adapter.activity.selectedPosition = position;
		adapter.menu.show();
		adapter.activity.selectedPosition = position;
		// Returning true consumes the long press.
		return true;
	}
}
