/*
 * Supplies the rows of the area list from DeepCleanAddressActivity.areas and reads that list on
 * every call, so the list rows always follow the list's current contents. getView uses the holder
 * pattern: it inflates item_used_add once for each new row, stores an AddressTextHolder in the
 * view's tag, and on reuse only resets the text.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class DeepCleanAddressTextAdapter extends BaseAdapter {
    final DeepCleanAddressActivity activity;

    DeepCleanAddressTextAdapter(DeepCleanAddressActivity activity) {
        super();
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
        // The row id is just the position.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.brinero.jiawu.activity.requirement.AddressTextHolder holder = null;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is attached through setTag.
        if (convertView == null) {
            holder = new AddressTextHolder(this);
            convertView = activity.inflater.inflate(R.layout.item_used_add, null);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_used_add);
            convertView.setTag(holder);
        } else {
            // Reused rows always carry the holder set above, so the cast holds.
            holder = (AddressTextHolder) convertView.getTag();
        }
        // The text is set only when areas has entries. Otherwise a reused row keeps its old text.
        if (activity.areas.size() > 0)
            holder.addressView.setText((CharSequence) activity.areas
                    .get(position));
        return convertView;
    }
}
