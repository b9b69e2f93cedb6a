/*
 * Caches the views of one search result row, including the recommend banner, so
 * SearchResultAdapter rebinds recycled rows without finding them again.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class SearchResultHolder
{
	final SearchResultAdapter adapter;
	
	View recommendView;
	
	ImageView avatarView;
	
	TextView nameView;
	
	TextView identView;
	
	RatingBar ratingBar;
	
	TextView workSizeView;
	
	TextView tagView;

	SearchResultHolder(final SearchResultAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
