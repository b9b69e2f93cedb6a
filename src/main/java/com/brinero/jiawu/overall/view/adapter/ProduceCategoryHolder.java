/*
 * Keeps one category row's title and grid views, found once per inflation, for reuse by
 * ProduceCategoryAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

import com.brinero.jiawu.overall.view.MyGridView;

class ProduceCategoryHolder {
	public MyGridView gridView;
	public TextView titleView;
	final ProduceCategoryAdapter adapter;

	ProduceCategoryHolder(ProduceCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
