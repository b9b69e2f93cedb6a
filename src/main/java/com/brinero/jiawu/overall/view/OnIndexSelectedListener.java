/*
 * Callback interface that reports a chosen position as an int through onIndexSelected.
 */
package com.brinero.jiawu.overall.view;

public interface OnIndexSelectedListener {
	
	public void onIndexSelected(int index);
}
