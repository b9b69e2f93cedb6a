/*
 * Shows past search records as one text row each, reusing recycled rows through a
 * SearchHistoryHolder kept in the view tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.List;

/**
 * 搜素记录
 */
public class SearchHistoryAdapter extends BaseAdapter
{

	private Context context;

	private List records;

	public SearchHistoryAdapter(Context context, List records)
	{
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount()
	{
		// A null record list counts as empty, so the list shows no rows rather than failing.
		return (records != null) ? records.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Always null; rows are bound straight from the records list.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchHistoryHolder holder = null;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
			holder = new SearchHistoryHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.tvSearchRecord);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		// Each record is cast to CharSequence, so the list must hold strings or other character
		// sequences.
		holder.textView.setText((CharSequence) records.get(position));

		return convertView;
	}
}
