/*
 * Lists Work names in rows whose text and divider turn light orange for the selected position and
 * grey otherwise. Views are reused through ServiceTypeRightViewHolder. setSelectedPosition stores
 * the index without redrawing, so notifyDataSetChanged must follow it.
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

public class ServiceTypeRightAdapter extends BaseAdapter {

	Context context;
	List items;

	private LayoutInflater inflater;
	/**
	 * Defaults to 0, so the first row is highlighted before any selection.
	 */
	int selectedPosition = 0;

	public ServiceTypeRightAdapter(Context context, List items) {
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
		ServiceTypeRightViewHolder holder;
		if (convertView == null) {
			holder = new ServiceTypeRightViewHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_service_type_right, null);

			TextView name = (TextView) convertView
					.findViewById(R.id.service_item_right);
			TextView divider = (TextView) convertView
					.findViewById(R.id.service_item_rightdivider);
			TextView salary = (TextView) convertView
					.findViewById(R.id.tv_work_salary);
			holder.name = name;
			holder.divider = divider;
			holder.salary = salary;

			convertView.setTag(holder);
		} else {
			holder = (ServiceTypeRightViewHolder) convertView.getTag();
		}
		// Text and divider colours are set in both branches, so a recycled row loses an earlier
		// highlight.
		if (position == selectedPosition) {
			// getColor turns the colour resource id into the colour value the view needs.
			holder.name.setTextColor(context.getResources().getColor(
					R.color.light_orange));
			holder.divider.setBackgroundColor(context.getResources().getColor(
					R.color.light_orange));
		} else {
			holder.name.setTextColor(context.getResources().getColor(
					R.color.txt_grey));
			holder.divider.setBackgroundColor(context.getResources().getColor(
					R.color.txt_grey));
		}
		((Work) items.get(position)).getRemark();
		// Items must be Work objects, or the cast throws.
		holder.name.setText(((Work) items.get(position)).getWorkName());
		return convertView;
	}

	/**
	 * Hands the call straight to BaseAdapter.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
