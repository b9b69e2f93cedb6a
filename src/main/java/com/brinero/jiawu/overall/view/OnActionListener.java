/*
 * Callback interface with a single argument-free method, onAction.
 */
package com.brinero.jiawu.overall.view;

public interface OnActionListener {

	public void onAction();
}
