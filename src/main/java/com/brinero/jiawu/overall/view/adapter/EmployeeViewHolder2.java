/*
 * Caches the four child views of an employee row so EmployeeAdapter2 can rebind a recycled row
 * without looking them up again.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EmployeeViewHolder2 {
	final EmployeeAdapter2 adapter;
	public ImageView avatarView;
	public TextView nameView;
	public TextView phoneView;
	public ImageView callButton;
	
	EmployeeViewHolder2(EmployeeAdapter2 adapter) {
		this.adapter = adapter;
	}
	 

}
