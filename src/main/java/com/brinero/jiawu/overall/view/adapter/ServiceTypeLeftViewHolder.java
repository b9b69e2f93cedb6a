/*
 * Holds the single text view of a service-type row, reused by ServiceTypeLeftAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class ServiceTypeLeftViewHolder {

	/**
	 * Dependencies
	 */
	final ServiceTypeLeftAdapter adapter;

	TextView text;

	ServiceTypeLeftViewHolder(ServiceTypeLeftAdapter adapter) {
		this.adapter = adapter;
	}
}
