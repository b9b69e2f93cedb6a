/*
 * Holds the type, time, money and payment-method text views of one transfer row, reused by
 * TransferLogAdapter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

final class TransferLogViewHolder
{
	/**
	 * Dependencies
	 */
	final TransferLogAdapter adapter;
	
	public TextView type;
	public TextView time;
	public TextView money;
	public TextView applyType;
	
	TransferLogViewHolder(TransferLogAdapter adapter)
	{
		this.adapter = adapter;
	}
}
