/*
 * Shows company coupons from a list of CachedItem objects, one row each with condition, applicable
 * work types, serial number, user and amount. Rows are recycled through a CouponViewHolder2 kept
 * in the view tag. A null list counts as empty.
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

/**
 * 公司优惠券
 * 
 */
public class CouponAdapter3 extends BaseAdapter
{

	/**
	 * Dependencies
	 */
	private List items;

	private LayoutInflater inflater;

	public CouponAdapter3(Context context, List items)
	{
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		// A null list reports zero rows, and getItem likewise returns null for it.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int arg0)
	{
		return items == null ? null : (CachedItem) items.get(arg0);
	}

	public long getItemId(int arg0)
	{
		// The position itself serves as the row id.
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		CouponViewHolder2 holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_company_coupon, null);
			holder = new CouponViewHolder2(this);
			holder.condition = (TextView) convertView
					.findViewById(R.id.tv_condition);
			holder.works = (TextView) convertView
					.findViewById(R.id.tv_works);
			holder.id = (TextView) convertView
					.findViewById(R.id.tv_id);
			holder.user = (TextView) convertView
					.findViewById(R.id.tv_user);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else
		{
			holder = (CouponViewHolder2) convertView.getTag();
		}
		CachedItem item = (CachedItem) items.get(position);
		holder.condition.setText("使用条件："+item.getMimeType());
		// Priority 1 shows the fixed all-work-types text, and any other value shows getChecksum
		// after the label.
		if(item.getPriority()==1){
			holder.works.setText("适用工种：适用于所有工种");
		}else{
			// The empty StringBuilder only starts a string concatenation, so the text begins with
			// the label.
			holder.works.setText(new StringBuilder()+"适用工种:"+item.getChecksum());
		}
		holder.id.setText("序列号："+item.getLabel());
		holder.user.setText("使用人:"+item.getOwner());
		// The duration gets the 元 suffix, so 50 shows as 50元.
		holder.price.setText(String.valueOf(item.getDuration())+"元");

		return convertView;
	}

}
