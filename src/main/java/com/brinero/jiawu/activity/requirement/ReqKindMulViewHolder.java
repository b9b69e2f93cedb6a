package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

/**
 * Caches the five child views of one ReqKindMulAdapter row, so getView does not look them up again
 * on each bind.
 */
final class ReqKindMulViewHolder {
    public TextView nameView;
    public TextView priceView;
    public TextView addButton;
    public TextView reduceButton;
    public TextView countView;
	
    ReqKindMulViewHolder (ReqKindMulAdapter adapter) {
        owner = adapter;
    }

    final ReqKindMulAdapter owner;
}
