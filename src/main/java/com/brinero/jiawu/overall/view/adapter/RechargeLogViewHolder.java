/*
 * Keeps the image view and four text views of one recharge row, so RechargeLogAdapter can rebind
 * recycled rows.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RechargeLogViewHolder
{
	/**
	 * Dependencies
	 */
	final RechargeLogAdapter adapter;
	
	ImageView image;
	TextView type;
	TextView time;
	TextView money;
	TextView coupon;
	
	RechargeLogViewHolder(RechargeLogAdapter adapter)
	{
		this.adapter = adapter;
	}
}
