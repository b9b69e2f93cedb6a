/*
 * Caches the four child views of a bank row, so BankSelectAdapter.getView can refill a recycled
 * row without calling findViewById again.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BankSelectViewHolder
{
	/**
	 * Dependencies
	 */
	final BankSelectAdapter adapter;
	
	RelativeLayout layout;
	TextView content;
	ImageView checkIcon;
	ImageView bankIcon;
	
	BankSelectViewHolder(BankSelectAdapter adapter)
	{
		this.adapter = adapter;
	}
}
