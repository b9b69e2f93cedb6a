/*
 * Feeds the activity's areas list to a list view as single-line text rows, with each row's image
 * hidden. Count and items are read live from activity.areas on every call, so the list shows that
 * list's current contents whenever the adapter is notified of a change.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;

/**
 * @ClassName: ChooseDistinctAdapter
 * @Description: TODO(适配器)
 */
class ChooseDistinctAdapter extends BaseAdapter{
	
	final ChooseDistinctActivity activity;
	
	ChooseDistinctAdapter(ChooseDistinctActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.areas.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder listItemHolder;
		// Rows are inflated once and cached through a ListItemHolder set as the view's tag, so
		// recycled views skip the child lookups.
		if ( convertView == null ) {
			listItemHolder = new ListItemHolder(this);
			convertView = activity.inflater.inflate(R.layout.item_simple_select_list, null);
			TextView title = (TextView)convertView.findViewById(R.id.simple_select_content);
			ImageView iconView = (ImageView)convertView.findViewById(R.id.simple_select_content_image);
			listItemHolder.titleView = title;
			listItemHolder.iconView = iconView;
			convertView.setTag(listItemHolder);
		} else {
			listItemHolder = (ListItemHolder)convertView.getTag();
		}
		// Each entry is cast to CharSequence, so areas must hold strings or other CharSequence
		// values.
		listItemHolder.titleView.setText((CharSequence)activity.areas.get(position));
		// The image is hidden on every bind, so recycled rows stay hidden too.
		listItemHolder.iconView.setVisibility(View.GONE);
		return convertView;
	}
}
