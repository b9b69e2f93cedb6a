package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name and icon views of a row for reuse by LongWorkAdapter.
 */
final class LongWorkViewHolder {
	final LongWorkAdapter adapter;

	public TextView nameView;
	public ImageView iconView;
	
	LongWorkViewHolder(LongWorkAdapter adapter) {
		this.adapter = adapter;
	}

}
