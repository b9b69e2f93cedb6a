/*
 * Feeds the activity's cityList to a list view, one address row per entry. It reads the list on
 * every call, so changes appear after a refresh. Each row is inflated once, and its text view is
 * cached in an AddressViewHolder stored as the view's tag.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;

class CleanAddressAdapter extends BaseAdapter {
	final ManageCleanAddressActivity activity;
	
	CleanAddressAdapter(ManageCleanAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A null view means there is no row to recycle, so a new one is inflated and tagged;
		// otherwise the holder tagged here earlier is reused.
		if (view == null) {
			holder = new AddressViewHolder(this);
			view = activity.inflater.inflate(R.layout.item_used_add, null);
			holder.addressText = (TextView) view.findViewById(R.id.tv_used_add);
			view.setTag(holder);
		} else {
			holder = (AddressViewHolder) view.getTag();
		}
		if (activity.cityList.size() > 0) {
			holder.addressText.setText((CharSequence) activity.cityList.get(position));
		}
		return view;
	}
}
