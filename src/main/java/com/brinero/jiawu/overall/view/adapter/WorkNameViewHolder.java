/*
 * Keeps the four text views of one service row, so WorkNameAdapter rebinds recycled rows without
 * new lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

final class WorkNameViewHolder
{
	/**
	 * Dependencies
	 */
	final WorkNameAdapter adapter;

	TextView workNameText;
	TextView price;
	TextView workName;
	TextView appointment;

	WorkNameViewHolder(WorkNameAdapter adapter)
	{
		this.adapter = adapter;
	}
}
