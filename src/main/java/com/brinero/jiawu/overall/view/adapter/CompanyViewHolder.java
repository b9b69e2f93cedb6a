/*
 * Caches the views of one type-0 (MemberContact) row built by ServiceListAdapter. It is stored as
 * the row's tag, so a recycled row skips repeated findViewById calls.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CompanyViewHolder {
    final ServiceListAdapter adapter;
    ImageView avatar;
    TextView nameView;
    RatingBar ratingBar;
    TextView priceView;
    TextView priceUnitView;
    TextView noPriceView;
    TextView serviceCountView;
    TextView distanceView;

    CompanyViewHolder(ServiceListAdapter adapter) {
        this.adapter = adapter;
    }
}
