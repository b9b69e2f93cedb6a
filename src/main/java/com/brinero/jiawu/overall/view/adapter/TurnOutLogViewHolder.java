/*
 * Caches the Button and two text views of one turn-out row, so TurnOutLogAdapter skips repeated
 * lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.Button;
import android.widget.TextView;

final class TurnOutLogViewHolder
{
	/**
	 * Dependencies
	 */
	final TurnOutLogAdapter adapter;
	
	public Button time;
	public TextView money;
	public TextView state;
	
	TurnOutLogViewHolder(TurnOutLogAdapter adapter)
	{
		this.adapter = adapter;
	}
}
