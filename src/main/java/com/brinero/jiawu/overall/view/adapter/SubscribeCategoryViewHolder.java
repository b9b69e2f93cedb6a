/*
 * Caches the single text view of one SubscribeCategoryAdapter row, stored as the row view's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class SubscribeCategoryViewHolder {
	TextView itemText;
	final SubscribeCategoryAdapter adapter;
	SubscribeCategoryViewHolder(SubscribeCategoryAdapter adapter){
		this.adapter = adapter;
	}
}
