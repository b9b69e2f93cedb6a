/*
 * Callback interface whose single method, onDone, takes no arguments.
 */
package com.brinero.jiawu.overall.view;

public interface OnDoneListener {

	public void onDone();
}
