/*
 * Supplies rows for the saved-address list from DeepCleanAddressActivity.savedAddresses. It
 * inflates item_used_add once for each new row and keeps a UsedAddressHolder in the view's tag for
 * reuse. Each row shows three LocationInfo values on two lines.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.LocationInfo;

class DeepCleanUsedAddressAdapter extends BaseAdapter {
    final DeepCleanAddressActivity activity;

    DeepCleanUsedAddressAdapter(DeepCleanAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.savedAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.savedAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.brinero.jiawu.activity.requirement.UsedAddressHolder holder = null;
        // A new row is inflated only when no recycled view is given. Otherwise the holder is taken
        // back from the tag.
        if (convertView == null) {
            holder = new UsedAddressHolder(this);
            convertView = activity.inflater.inflate(R.layout.item_used_add, null);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_used_add);
            convertView.setTag(holder);
        } else {
            holder = (UsedAddressHolder) convertView.getTag();
        }
        LocationInfo savedAddress = (LocationInfo) activity.savedAddresses
                .get(position);
        // A null entry leaves the row's previous text in place. Otherwise the row shows
        // getDetailAddress and getLongitude after the two labels, with getLatitude on a second
        // line.
        if (savedAddress != null)
            holder.addressView.setText("姓名:" + savedAddress.getDetailAddress() + "  电话:" + savedAddress.getLongitude() + "\n" + savedAddress.getLatitude());
        return convertView;
    }
}
