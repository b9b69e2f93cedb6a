/*
 * Caches the views of one recharge option row, stored as its tag so RechargeAdapter can rebind a
 * recycled row without repeated lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RechargeViewHolder {
        final RechargeAdapter adapter;
        TextView titleView;
        TextView giveTitleView;
        ImageView checkImage;
        RelativeLayout rechargeLayout;

		RechargeViewHolder(RechargeAdapter adapter) {
		    this.adapter = adapter;
		}
    }
