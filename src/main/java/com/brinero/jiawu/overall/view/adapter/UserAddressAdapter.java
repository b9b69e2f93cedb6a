/*
 * Shows saved LocationInfo entries, each row with three text views and an optional delete area.
 * Tapping delete runs a DeleteClickListener, which reads context and addresses directly from this
 * adapter, removes the record and then calls setAddresses to redraw.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.LocationInfo;

import java.util.List;

/**
 * 地址适配器
 */
public class UserAddressAdapter extends BaseAdapter {

    /**
     * These fields are package-private so DeleteClickListener can use the context and change the
     * list.
     */
    Context context;
    List addresses;
    /**
     * Even values show the delete area on every row and odd values hide it; for example, 2 shows
     * it and 1 hides it.
     */
    private int rowMode;

    public UserAddressAdapter(Context context, List addresses, int rowMode) {
        this.rowMode = rowMode;
        this.context = context;
        this.addresses = addresses;
    }

    public void setAddresses(List list) {
        this.addresses = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_user_address_log, null);
            holder = new AddressViewHolder(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.user_address);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.me_address_delete);

            // Visibility is decided only when a row is inflated, which is enough because rowMode
            // never changes after construction.
            if (rowMode % 2 == 0) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        LocationInfo locationInfo = (LocationInfo) addresses.get(position);
        holder.nameView.setText(locationInfo.getDetailAddress());
        holder.phoneView.setText(locationInfo.getLongitude());
        holder.addressView.setText(locationInfo.getLatitude());
        // A new listener is attached on each bind so a recycled row deletes the item at its
        // current position rather than the one it first showed.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));

        return convertView;
    }
}
