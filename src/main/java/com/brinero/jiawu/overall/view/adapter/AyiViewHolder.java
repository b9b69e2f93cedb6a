/*
 * Caches the views of one type-1 (MemberDetail) row built by ServiceListAdapter. It is stored as
 * the row's tag, so a recycled row skips repeated findViewById calls.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AyiViewHolder {
    final ServiceListAdapter adapter;
    ImageView avatar;
    TextView nameView;
    TextView belongToView;
    RatingBar ratingBar;
    TextView priceView;
    TextView priceUnitView;
    TextView noPriceView;
    TextView infoView;
    TextView distanceView;

    AyiViewHolder(ServiceListAdapter adapter) {
        this.adapter = adapter;
    }
}
