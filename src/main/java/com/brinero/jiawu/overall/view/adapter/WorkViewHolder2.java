package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

import com.brinero.jiawu.overall.view.ServiceImageView;

/**
 * Caches the name view and ServiceImageView icon of a row for reuse by WorkAdapter.
 */
final class WorkViewHolder2 {
	final WorkAdapter adapter;

	public TextView nameView;
	public ServiceImageView iconView;
	
	WorkViewHolder2(WorkAdapter adapter) {
		this.adapter = adapter;
	}
	

}
