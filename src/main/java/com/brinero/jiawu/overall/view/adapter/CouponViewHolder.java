/*
 * Caches the time, work, title and selection views of one coupon row, so CouponAdapter2 looks them
 * up once per inflated row.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CouponViewHolder {
	TextView startTimeView;
	TextView endTimeView;
	TextView workView;
	TextView titleView;
	ImageView selectedView;
	final CouponAdapter2 adapter;

	public CouponViewHolder(CouponAdapter2 couponAdapter2) {
		adapter = couponAdapter2;
	}

}
