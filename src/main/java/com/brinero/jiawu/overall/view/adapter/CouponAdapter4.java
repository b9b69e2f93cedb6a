/*
 * Shows CachedItem records as coupon rows in the item_coupon layout. getView reuses a
 * CouponViewHolder3 and fills the start, end, title and work texts from the record. It treats
 * getWidth() as a status code that picks both the status text and the colour that applyTextColor
 * gives to four of the text views.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.CachedItem;

import java.util.List;

public class CouponAdapter4 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getCount and getItem call it directly.
     */
    private List items;
    private Context context;

    public CouponAdapter4(Context context, List list) {
      this.context = context;
      items = list;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      final CouponViewHolder3 holder;
      if (view == null) {
        view = inflater.inflate(R.layout.item_coupon, null);
        holder = new CouponViewHolder3(this);
        holder.startTimeText = (TextView)view.findViewById(R.id.tv_start_time);
        holder.endTimeText = (TextView) view.findViewById(R.id.tv_end_time);
        holder.workText = (TextView)view.findViewById(R.id.tv_work);
        holder.titleText = (TextView)view.findViewById(R.id.tv_title);
        holder.statusText = (TextView)view.findViewById(R.id.tv_status);
        holder.toText = (TextView)view.findViewById(R.id.tv_to);
        view.setTag(holder);
      } else {
        holder = (CouponViewHolder3) view.getTag();
      }
      CachedItem obj = (CachedItem) items.get(position);
      holder.startTimeText.setText(obj.getImagePath());
      holder.endTimeText.setText(obj.getThumbPath());
      holder.titleText.setText(obj.getSourceUrl());
      // Priority 1 shows the fixed "全部" label, and any other value shows getChecksum().
      if (obj.getPriority() == 1) {
    	  holder.workText.setText("全部");
      } else {
    	  holder.workText.setText(obj.getChecksum());
      }
      // Status codes work as follows: 1 is grey with no label, 2 is light grey with "已使用", 3 is
      // light grey with "已过期", and anything else is treated like 1. The empty label is set
      // explicitly so a recycled row drops its previous status.
      if (obj.getWidth() == 1) {
		  applyTextColor(holder, this.context.getResources().getColor(R.color.coupon_grey));
		  holder.statusText.setText("");
	  } else if (obj.getWidth() == 2) {
		  applyTextColor(holder, this.context.getResources().getColor(R.color.coupon_light_grey));
		  holder.statusText.setText("已使用");
	  } else if (obj.getWidth() == 3) {
		  applyTextColor(holder, this.context.getResources().getColor(R.color.coupon_light_grey));
		  holder.statusText.setText("已过期");
	  } else {
		  applyTextColor(holder, this.context.getResources().getColor(R.color.coupon_grey));
		  holder.statusText.setText("");
	  }
      return view;
    }

	/**
	 * Recolours the start, end, to and work texts. The title and status texts keep their layout
	 * colours.
	 */
	private void applyTextColor(CouponViewHolder3 holder, int color) {
		holder.startTimeText.setTextColor(color);
		holder.endTimeText.setTextColor(color);
		holder.toText.setTextColor(color);
		holder.workText.setTextColor(color);
	}


}
