/*
 * Advances AutoScrollBanner by one page when a message carries order 1 in its data Bundle,
 * provided pages exist, the scroller is idle and scrollReady is set.
 */
package com.brinero.jiawu.overall.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final AutoScrollBanner owner;

	ScrollHandler(AutoScrollBanner owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.getData().getInt("order")) {
		case 1:// scroll to the next page
			if (owner.pages != null && owner.scroller.isFinished()
					&& owner.scrollReady) {
				// Both flags are cleared, so later order-1 messages are ignored until scrollReady
				// is set again; the 800 ms scroll moves one pageWidth from the current scrollX,
				// and invalidate starts the redraw.
				owner.autoScrollEnabled = false;
				owner.scrollReady = false;
				owner.currentPage = owner.wrapIndex(owner.currentPage + 1);
				owner.scroller.startScroll(owner.getScrollX(), 0, owner.pageWidth, 0,
						800);
				owner.invalidate();
			}
			break;

		}
		super.handleMessage(message);
	}
}
