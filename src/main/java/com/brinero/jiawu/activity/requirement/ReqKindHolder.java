/*
 * Caches the name and price text views of one ReqKindAdapter row, with a back-reference to that
 * adapter.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

final class ReqKindHolder {
    public TextView nameView;
    public TextView priceView;
	
    ReqKindHolder (ReqKindAdapter adapter) {
        owner = adapter;
    }

    final ReqKindAdapter owner;
}
