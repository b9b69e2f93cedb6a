/*
 * Does no loading itself: run only sends message 1 to the detail screen's handler, so the scroll
 * happens on the handler's thread whichever thread runs this.
 */
package com.brinero.jiawu.activity.schedule;

/**
 * Runs after a saved note's text and pictures are set, and asks the screen (message 1 of
 * ResultHandler) to scroll back to the note's top.
 */
class ImageLoadTask implements Runnable {
	final ScheduleDetailActivity activity;

	ImageLoadTask(ScheduleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
