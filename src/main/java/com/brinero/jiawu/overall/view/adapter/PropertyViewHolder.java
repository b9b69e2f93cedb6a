/*
 * Caches the title, value, input and arrow views of one PropertyAdapter2 row. The holder is stored
 * as the row view's tag and reused when the row is recycled.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PropertyViewHolder
{
	final PropertyAdapter2 adapter;

	public RelativeLayout layout;

	public TextView titleView;

	public TextView valueView;

	public EditText inputView;

	public ImageView arrowView;

	PropertyViewHolder(final PropertyAdapter2 adapter)
	{
		super();
		this.adapter = adapter;
	}
}
