/*
 * Shows the activity's cities list as single-line text rows, reading the count and items live from
 * that list.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

/**
 * @ClassName: ProvinceAdapter
 * @Description: TODO(适配器)
 */
class ProvinceAdapter extends BaseAdapter{
	
	final ProvinceActivity activity;
	
	ProvinceAdapter(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// Only the title TextView is stored as the tag, and recycled rows reuse it directly.
		if ( convertView == null ) {
			convertView = activity.inflater.inflate(R.layout.item_simple_select_list, null);
			TextView textTitle = (TextView)convertView.findViewById(R.id.simple_select_content);
			convertView.setTag(textTitle);
		}
		TextView showTitle = (TextView)convertView.getTag();
		// Each entry is cast to CharSequence, so cities must hold text values.
		showTitle.setText((CharSequence)activity.cities.get(position));
		return convertView;
	}

}
