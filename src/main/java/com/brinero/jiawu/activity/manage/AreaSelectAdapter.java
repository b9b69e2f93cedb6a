/*
 * Adapter for a single-choice list of areas that reads every row from the owning activity's areas
 * list and marks the row whose index equals the activity's selectedIndex with a check image. Rows
 * are recycled: a new row is inflated only when no convertView is offered, and its title and icon
 * views are cached in a tag holder so later calls skip the view lookups. Changing selectedIndex
 * shows up only after the list redraws.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;

class AreaSelectAdapter extends BaseAdapter {

    final AreaActivity activity;

    AreaSelectAdapter(AreaActivity activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = activity.inflater.inflate(
                    R.layout.item_simple_select_list, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.simple_select_content);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.simple_select_content_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each element of areas must be a CharSequence, or this cast throws ClassCastException.
        holder.title.setText((CharSequence) activity.areas.get(position));
        // Recycled rows keep their old icon state, so the icon is set on every call: shown for the
        // selected row and GONE for all other rows.
        if (activity.selectedIndex == position) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.img_checked);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
