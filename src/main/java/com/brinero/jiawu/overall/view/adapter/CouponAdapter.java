/*
 * Shows a list of coupons, each a CachedItem, as rows with a serial number, a date line, the
 * coupon image and an expired mark. Row views are found once on inflation and kept in a
 * CouponHolder set as the row's tag, and later binds reuse it. The image comes from the item's
 * cache when that holds a bitmap; otherwise a loading picture is shown. The state number picks the
 * date text and whether the expired mark shows.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.CachedItem;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private int width;

	/**
	 * items may be null, which the count and item lookups treat as an empty list; width is the row
	 * width in pixels that sizes both images.
	 */
	public CouponAdapter(Context context, List items, int width) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.width = width;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (CachedItem)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user_coupon, null);
			holder = new CouponHolder(this);
			holder.effectiveDateView = (TextView) convertView
					.findViewById(R.id.tvEffectiveDate);
			holder.idView = (TextView) convertView
					.findViewById(R.id.tvCouponId);
			holder.couponImage = (ImageView) convertView
					.findViewById(R.id.couponImg);
			holder.expiredImage = (ImageView) convertView
					.findViewById(R.id.expiredImg);
			
			// Sizes are set once per inflated row, so width must stay fixed for the adapter's
			// life. With width 300, the coupon image is 300 by 99 and the expired mark is 330 by
			// 120.
			float height = (float) ((float)width*0.33);
			float heightFloat = (float) ((float)width*0.4);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, (int) height);
			holder.couponImage.setLayoutParams(param);
			RelativeLayout.LayoutParams param1 =new RelativeLayout.LayoutParams((int)(width*1.1),(int) heightFloat);
			holder.expiredImage.setLayoutParams(param1);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();
		}

		if (null != items) {
			if (items.size() > 0) {
				CachedItem item = (CachedItem) items.get(position);
				holder.idView.setText("序列号："+item.getLabel());
				// Both the cache holder and the value it returns are checked. An item whose bitmap
				// is not loaded yet shows the loading picture instead of a stale image from a
				// recycled row.
				if (item.getCache() != null && item.getCache().get() != null) {
					holder.couponImage.setImageBitmap((Bitmap) item.getCache()
							.get());
				} else {
					holder.couponImage.setImageResource(R.drawable.coupon_loading);
				}
				// getWidth holds the coupon state: 1 valid, 2 used, 3 expired. Any other value
				// clears the date text and hides the expired mark.
				if (item.getWidth() == 2) { // 已使用
					// Used coupons read their date from getPreviewUrl, while valid and expired
					// ones read their deadline from getThumbPath.
					holder.effectiveDateView
							.setText("使用日期："+item.getPreviewUrl());
					holder.couponImage.setVisibility(View.VISIBLE);
					holder.expiredImage.setVisibility(View.GONE);
				} else if (item.getWidth() == 1) { // 有效
					holder.effectiveDateView
							.setText("截止日期："+item.getThumbPath());
					holder.couponImage.setVisibility(View.VISIBLE);
					holder.expiredImage.setVisibility(View.GONE);
				} else if (item.getWidth() == 3) { // 过期
					holder.effectiveDateView
							.setText("截止日期："+item.getThumbPath());
					holder.couponImage.setVisibility(View.VISIBLE);
					holder.expiredImage.setVisibility(View.VISIBLE);
				} else {
					holder.effectiveDateView.setText("");
					holder.expiredImage.setVisibility(View.GONE);
				}
			}

		}

		return convertView;
	}

}
