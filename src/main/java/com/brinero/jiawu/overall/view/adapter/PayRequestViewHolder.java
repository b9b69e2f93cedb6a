package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

/**
 * Caches the price and product-name views of a payment row.
 */
final class PayRequestViewHolder {
        final PayRequestAdapter adapter;
		TextView priceView, productNameView;
		PayRequestViewHolder(PayRequestAdapter adapter) {
		    this.adapter = adapter;
		}
    }
