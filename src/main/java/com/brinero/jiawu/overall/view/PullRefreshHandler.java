/*
 * Slides PullRefreshListView's header out of view through a chain of delayed messages on the
 * list's own handler. A 291 message starts the chain by setting the top padding to -20% of
 * headerHeight. Each step schedules the next code until the header is fully hidden.
 */
package com.brinero.jiawu.overall.view;

import android.os.Handler;
import android.os.Message;

// Hides the list header in steps, each message moving it further up
class PullRefreshHandler extends Handler {
	
	final PullRefreshListView listView;

	PullRefreshHandler(PullRefreshListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Each step posts the next code with a shorter delay (15, 10, 8, then 5 ms); with
		// headerHeight 100 the padding goes -20, -40, -60, -80, then -100.
		if (msg.what == 291) {
			listView.headerLayout.setPadding(0,
					(int) (-1 * listView.headerHeight * .2), 0, 0);
			listView.handler.sendEmptyMessageDelayed(273, 15);
		}

		if (msg.what == 273) {
			listView.headerLayout.setPadding(0,
					(int) (-1 * listView.headerHeight * .4), 0, 0);
			listView.handler.sendEmptyMessageDelayed(546, 10);
		}

		if (msg.what == 546) {
			listView.headerLayout.setPadding(0,
					(int) (-1 * listView.headerHeight * .6), 0, 0);
			listView.handler.sendEmptyMessageDelayed(819, 8);
		}

		if (msg.what == 819) {
			listView.headerLayout.setPadding(0,
					(int) (-1 * listView.headerHeight * .8), 0, 0);
			listView.handler.sendEmptyMessageDelayed(1092, 5);
		}

		// The last step uses the exact negative height and schedules nothing, which ends the
		// chain.
		if (msg.what == 1092) {
			listView.headerLayout.setPadding(0, -1 * listView.headerHeight, 0, 0);
		}
	}
	
	
}
