/*
 * When run, calls loadPage on the listener's activity with the result code fixed at construction,
 * so the page load can be scheduled for later instead of made at once.
 */
package com.brinero.jiawu.activity.requirement;

/**
 * @category 延时处理结果
 */
class DeferredCallRunnable implements Runnable {
	private final int resultCode;

	/**
	 * @param listener
	 * @param resultCode
	 */
	DeferredCallRunnable(DeepCleanEvaluateScrollListener listener,
			int resultCode) {
		this.owner = listener;
		this.resultCode = resultCode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		this.owner.activity.loadPage(this.resultCode);
	}

	final DeepCleanEvaluateScrollListener owner;
}
