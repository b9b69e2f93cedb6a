/*
 * Holds the six views of one worker row, found once at inflation and reused by
 * WorkerAdapter.getView each time the row is recycled.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WorkerViewHolder2 {
	public RelativeLayout itemLayout;
	public ImageView headImage;
	public TextView nameText, priceText;
	RatingBar rateBar;
	TextView appointText;
	final WorkerAdapter adapter;

	WorkerViewHolder2(WorkerAdapter adapter) {
		this.adapter = adapter;
	}
}
