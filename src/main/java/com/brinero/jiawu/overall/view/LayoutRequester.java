/*
 * Posted as a Runnable so the list view requests a new layout later.
 */
package com.brinero.jiawu.overall.view;

class LayoutRequester implements Runnable {
	final HorizontalListView listView;

	LayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
