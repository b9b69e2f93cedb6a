/*
 * Supplies the left column of the address picker from areaList, one text row per entry, painting
 * the row at leftSelected white and the rest grey.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class LeftTypeAdapter extends BaseAdapter {



    final SelectAddressActivity activity;

    LeftTypeAdapter(final SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.areaList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.activity.areaList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        TextView name;
        // New rows store their TextView as the view tag, so recycled rows skip the lookup.
        if (view == null) {
            view = this.activity.inflater.inflate(R.layout.activity_service_type_left, null);
            name = (TextView) view.findViewById(R.id.service_type_array_list_item);
            view.setTag(name);
        } else {
            name = (TextView) view.getTag();
        }
        // The background is set on every bind, since a recycled view may still carry the other
        // colour.
        if (this.activity.leftSelected == position) {
            name.setBackgroundResource(R.color.white);
        } else {
            name.setBackgroundResource(R.color.sift_address_bg_grey);
        }
        name.setTextSize(14);
        name.setText(this.activity.areaList.get(position));
        return view;
    }
}
