/*
 * Shows a list of Work categories as single text rows in subscribe_category_item, each row showing
 * getWorkName(). getView inflates a row only once, keeps its text view in a
 * SubscribeCategoryViewHolder tag, and rebinds that view when the row is reused.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work2.Work;

import java.util.List;

public class SubscribeCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Public, so callers can edit or replace the list, but the list view redraws only after
	 * notifyDataSetChanged is called. Must be non-null, because getCount reads it directly.
	 */
	public List categories;
	private Context context;
	public SubscribeCategoryAdapter(Context context, List categories){
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(context);	
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SubscribeCategoryViewHolder holder;
		if (convertView == null){
			holder = new SubscribeCategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.subscribe_category_item, null);
			holder.itemText = (TextView)convertView.findViewById(R.id.text_item);
			convertView.setTag(holder);
		}else{
			holder = (SubscribeCategoryViewHolder)convertView.getTag();
		}
		holder.itemText.setText(((Work)categories.get(position)).getWorkName().toString());
		return convertView;
	}

}
