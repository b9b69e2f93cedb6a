/*
 * Feeds DistinctActivity's distincts list into a list view as plain text rows. The count, the
 * items and the row text come straight from that list on each call, and the adapter never copies
 * or changes it.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class DistinctListAdapter extends BaseAdapter {
    final DistinctActivity activity;

    DistinctListAdapter(DistinctActivity activity) {
		this.activity = activity;
	}

    public int getCount() {
        return activity.distincts.size();
    }

    public Object getItem(int position) {
        return activity.distincts.get(position);
    }

    /**
     * Ids are positions, so they are not stable if the list changes order.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated only when no recycled view is given. Its TextView is kept in the view tag,
     * so reusing the row skips the findViewById lookup.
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

        // Assumes every entry is a CharSequence; any other type fails this cast with
        // ClassCastException.
        text.setText((CharSequence) activity.distincts.get(position));

        return view;
    }
}
