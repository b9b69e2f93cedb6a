/*
 * Caches the layout, photo, name, price, rating and appoint views of one worker row. They are
 * found once when WorkerListAdapter inflates the row and reused through the view tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WorkerViewHolder {
    public RelativeLayout itemLayout;
    public ImageView headView;
    public TextView nameView;
    public TextView priceView;
    RatingBar ratingBar;
    public TextView appointView;
    final WorkerListAdapter adapter;

    WorkerViewHolder(WorkerListAdapter adapter) {
        this.adapter = adapter;
    }
}
