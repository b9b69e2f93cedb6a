/*
 * Lists plain city names in the item_city layout and reuses each row's holder through the view
 * tag. It hides the letter header that the same layout also carries.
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

public class CityAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each element is cast to CharSequence when it is bound, so the list must hold text values
	 * such as String.
	 */
	private List items;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		CityViewHolder holder = null;
		if (convertView == null) {
			holder = new CityViewHolder(this);
			convertView = inflater.inflate(R.layout.item_city, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.simple_select_content);
			holder.alphaView = (TextView) convertView
					.findViewById(R.id.multiple_alpha);

			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// The header is hidden on every bind, so a recycled row never shows one.
		holder.alphaView.setVisibility(View.GONE);
		holder.contentView.setText((CharSequence) items.get(position));
		// setTextSize with a bare float uses scaled pixels, so this is 20sp.
		holder.contentView.setTextSize(20);

		return convertView;
	}

}
