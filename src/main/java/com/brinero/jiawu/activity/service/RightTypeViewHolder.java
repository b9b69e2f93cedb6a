/*
 * Holds the title and divider views of one right-column row, so RightTypeAdapter can rebind it
 * without looking them up again.
 */
package com.brinero.jiawu.activity.service;

import android.widget.TextView;

class RightTypeViewHolder {

    final RightTypeAdapter adapter;

    TextView titleView;

    TextView dividerView;

    RightTypeViewHolder(final RightTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
