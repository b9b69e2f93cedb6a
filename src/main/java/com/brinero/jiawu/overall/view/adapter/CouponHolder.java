/*
 * Caches one coupon row's text and image views so CouponAdapter need not look them up on every
 * bind.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponHolder {
	TextView idView;
	TextView effectiveDateView;
	ImageView couponImage;
	ImageView expiredImage;
	
	final CouponAdapter adapter;
	
	CouponHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
}
