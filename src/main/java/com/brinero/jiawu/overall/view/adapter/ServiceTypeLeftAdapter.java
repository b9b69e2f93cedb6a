/*
 * Shows each Work's name in a row, painting the row at selectedPosition white and every other row
 * grey. setSelectedPosition only stores the index. The caller must call notifyDataSetChanged
 * afterwards for the colours to change.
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

public class ServiceTypeLeftAdapter extends BaseAdapter {

	Context context;
	List items;

	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	int selectedPosition = 0;

	public ServiceTypeLeftAdapter(Context context, List items) {
		// init Data
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceTypeLeftViewHolder holder;
		if (convertView == null) {
			holder = new ServiceTypeLeftViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_service_type_left,
					null);

			TextView text = (TextView) convertView
					.findViewById(R.id.service_type_array_list_item);
			holder.text = text;

			convertView.setTag(holder);
		} else {
			holder = (ServiceTypeLeftViewHolder) convertView.getTag();
		}
		// Both branches set the background because a recycled row keeps its old colour.
		if (position == selectedPosition) {
			holder.text.setBackgroundResource(R.color.white);
		} else {
			holder.text.setBackgroundResource(R.color.bg_grey);
		}

		Work w = (Work) items.get(position);
		// getWorkName must not be null, because toString is called on it.
		holder.text.setText(w.getWorkName().toString());
		return convertView;
	}

	/**
	 * Calls the base version and adds nothing, so behaviour is unchanged.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
