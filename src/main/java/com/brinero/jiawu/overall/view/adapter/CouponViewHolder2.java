/*
 * Holds the five text views of one coupon row; CouponAdapter3 creates one for each inflated row.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class CouponViewHolder2{
	/**
	 * Dependencies
	 */
	final CouponAdapter3 adapter;

	TextView condition;
	TextView works;
	TextView id;
	TextView user;
	TextView price;
	
	CouponViewHolder2(CouponAdapter3 adapter)
	{
		this.adapter = adapter;
	}
	
}
