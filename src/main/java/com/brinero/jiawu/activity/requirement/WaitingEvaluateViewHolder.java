/*
 * Caches the title, date and time views of one WaitingEvaluateAdapter row, stored as the row's
 * tag.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.TextView;

class WaitingEvaluateViewHolder {
    WaitingEvaluateViewHolder(WaitingEvaluateAdapter adapter) {
        owner = adapter;
    }

    final WaitingEvaluateAdapter owner;

    TextView titleView;
    TextView dateView;
    TextView timeView;
}
