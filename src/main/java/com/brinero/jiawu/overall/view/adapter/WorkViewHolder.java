/*
 * Caches the name, price, specialty and layout views of one work row for WorkListAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class WorkViewHolder {

    public TextView nameView;
    public TextView priceView;
    public TextView tagView;
    public RelativeLayout layoutView;
    final WorkListAdapter adapter;

    WorkViewHolder(WorkListAdapter adapter) {
        this.adapter = adapter;
    }
}
