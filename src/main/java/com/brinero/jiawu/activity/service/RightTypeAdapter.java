/*
 * Supplies the right column of the address picker from rightList, which AddressLeftClickListener
 * rebuilds for each left category. The chosen row is highlighted with orange text and an orange
 * divider.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class RightTypeAdapter extends BaseAdapter {

    final SelectAddressActivity activity;

    RightTypeAdapter(final SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.rightList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.activity.rightList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        RightTypeViewHolder holder;
        // New rows get a RightTypeViewHolder as their tag, so recycled rows reuse both views
        // without a lookup.
        if (view == null) {
            holder = new RightTypeViewHolder(this);
            view = this.activity.inflater.inflate(R.layout.activity_service_type_right, null);
            holder.titleView = (TextView) view.findViewById(R.id.service_item_right);
            holder.dividerView = (TextView) view.findViewById(R.id.service_item_rightdivider);
            view.setTag(holder);
        } else {
            holder = (RightTypeViewHolder) view.getTag();
        }
        // The highlight needs both conditions because rightSelected is kept across left-category
        // changes. After picking row 2 under left 0 and then tapping left 3, row 2 stays grey
        // until a right row is tapped, which sets currentLeftSelection to 3.
        if (this.activity.rightSelected == position && this.activity.currentLeftSelection == this.activity.leftSelected) {
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.light_orange));
            holder.dividerView.setBackgroundColor(this.activity.getResources().getColor(R.color.light_orange));

        } else {
            // Colours are reset on every bind, since a recycled view may still hold the highlight.
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.txt_grey_black));
            holder.dividerView.setBackgroundColor(this.activity.getResources().getColor(R.color.txt_grey));
        }
        holder.titleView.setText(this.activity.rightList.get(position));
        return view;
    }
}
