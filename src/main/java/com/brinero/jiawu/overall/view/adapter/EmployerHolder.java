/*
 * Holds one employer row's views, found once on inflation, so EmployerAdapter can rebind the row
 * without searching its layout again.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EmployerHolder {
	public TextView headerView;
	public TextView nameView;
	public ImageView headerImage;
	public TextView appointTimesView;
	public ImageView chattingImage;
	public ImageView checkedImage;
	
	final EmployerAdapter adapter;
	
	EmployerHolder(EmployerAdapter adapter) {
		this.adapter = adapter;
	}
}
