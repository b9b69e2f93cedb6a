/*
 * Caches the child views of one PropertyAdapter row so a recycled row view can be rebound without
 * looking them up again.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PropertyHolder
{
	final PropertyAdapter adapter;

	public RelativeLayout layout;

	public TextView titleView;

	public TextView valueView;

	public EditText inputView;

	public ImageView arrowView;

	PropertyHolder(final PropertyAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
