/*
 * Adapts CityActivity's cities list to a list view, one plain text row per entry. The count, the
 * items and the row text are all read from activity.cities on each call, and the adapter never
 * copies or changes that list.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class CityListAdapter extends BaseAdapter {
    final CityActivity activity;

    CityListAdapter(CityActivity activity) {
		this.activity = activity;
	}

    public int getCount() {
        return activity.cities.size();
    }

    public Object getItem(int position) {
        return activity.cities.get(position);
    }

    /**
     * The row id is just the position, so ids change if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a row is inflated only when convertView is null, and its TextView is
     * stored as the view tag so a reused row skips findViewById.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView text = null;

        if (view == null) {
            view = activity.inflater.inflate(R.layout.item_simple_select_list, null);
            text = (TextView) view.findViewById(R.id.simple_select_content);
            view.setTag(text);
        } else {
            text = (TextView) view.getTag();
        }

        // Each entry is cast to CharSequence; an entry of any other type throws ClassCastException
        // here.
        text.setText((CharSequence) activity.cities.get(position));

        return view;
    }
}
