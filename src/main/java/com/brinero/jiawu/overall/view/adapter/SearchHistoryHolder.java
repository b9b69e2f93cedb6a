/*
 * Holds the text view of one search history row for reuse.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class SearchHistoryHolder
{
	final SearchHistoryAdapter adapter;

	TextView textView;

	SearchHistoryHolder(final SearchHistoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
