/*
 * Caches a row's child views, found once per inflated view, so PendingEmployeeAdapter can rebind a
 * recycled row without calling findViewById again.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class PendingEmployeeViewHolder {
	ImageView headerImage;

	TextView nameText;

	TextView priceText;

	TextView infoText;

	ImageView checkedImage;

	TextView confirmButton;

	RatingBar ratingBar;
	
	final PendingEmployeeAdapter adapter;

	PendingEmployeeViewHolder(PendingEmployeeAdapter adapter) {
		this.adapter = adapter;
	}
}
