/*
 * Caches the name, divider and salary views of a row built by ServiceTypeRightAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class ServiceTypeRightViewHolder {

	/**
	 * Dependencies
	 */
	final ServiceTypeRightAdapter adapter;

	TextView name;
	TextView divider;
	TextView salary;

	ServiceTypeRightViewHolder(ServiceTypeRightAdapter adapter) {
		this.adapter = adapter;
	}
}
