/*
 * Connects an adapter's data-set callbacks to a HorizontalListView: it flags or resets the view,
 * then asks for a redraw and a new layout.
 */
package com.brinero.jiawu.overall.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	AdapterDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
