/*
 * Holds the content and header text views of one city row.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class CityViewHolder {
	TextView contentView;
	TextView alphaView;
	final CityAdapter adapter;

	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
