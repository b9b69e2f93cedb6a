/*
 * Caches the six text views of one CouponAdapter4 row so getView avoids repeated lookups. toText
 * is only ever recoloured, never given text.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

public class CouponViewHolder3 {
	final CouponAdapter4 adapter;
	TextView startTimeText;
	TextView endTimeText;
	TextView workText;
	TextView titleText;
	TextView statusText;
	TextView toText;
	public CouponViewHolder3(CouponAdapter4 adapter) {
		this.adapter = adapter;
	}
}
