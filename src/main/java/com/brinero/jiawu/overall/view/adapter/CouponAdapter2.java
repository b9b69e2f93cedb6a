/*
 * Lists CachedItem coupons and shows a check image on the one whose key equals selectedId. Rows
 * reuse their holder through the view tag. selectedId is set from outside and read back through
 * its getter.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.CachedItem;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
	private Context context;
	private List coupons;
	/**
	 * Stays null until it is set, and then no row is marked, because equals against null is false.
	 */
	private String selectedId;
	private LayoutInflater inflater;

	public CouponAdapter2(Context context, List coupons) {
		this.context = context;
		this.coupons = coupons;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return coupons.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		CouponViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_availble_coupon, null);
			holder = new CouponViewHolder(this);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.tv_start_time);

			holder.endTimeView = (TextView) convertView
					.findViewById(R.id.tv_end_time);

			holder.workView = (TextView) convertView.findViewById(R.id.tv_work);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.iv_selected);

			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		CachedItem coupon = (CachedItem) coupons.get(position);
		// Only a key exactly equal to selectedId shows the mark. Every other row hides it, so a
		// recycled row does not keep an old mark.
		if (coupon.getKey().equals(selectedId)) {
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.selectedView.setVisibility(View.GONE);
		}
		holder.startTimeView.setText(coupon.getImagePath());
		holder.endTimeView.setText(coupon.getThumbPath());
		holder.titleView.setText(coupon.getSourceUrl());
		// Priority 1 shows the fixed "all" label in the work field. Any other value shows the
		// item's checksum text.
		if (coupon.getPriority() == 1) {
			holder.workView.setText("全部");
		} else {
			holder.workView.setText(coupon.getChecksum());
		}

		return convertView;
	}

	public String getSelectedId() {
		return selectedId;
	}

	/**
	 * This does not redraw the list, so callers must call notifyDataSetChanged for the new mark to
	 * appear.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

}
