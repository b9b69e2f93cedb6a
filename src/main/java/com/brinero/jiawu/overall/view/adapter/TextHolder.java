/*
 * Holds two text views of one CityListAdapter row for reuse.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class TextHolder
{
	final CityListAdapter adapter;

	TextView firstView;
	
	TextView secondView;

	TextHolder(final CityListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
