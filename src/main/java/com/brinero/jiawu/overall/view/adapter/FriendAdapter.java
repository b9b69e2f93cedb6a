/*
 * Binds OrderRecord objects to rows of a layout chosen by the caller, showing the payment method
 * in the friends_name view and the order number in the friends_phone view. Rows are recycled
 * through a FriendViewHolder kept in each view's tag, and getItem returns the list element itself.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.OrderRecord;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
	
	private List friends;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout resource supplied by the caller. It must contain views with ids friends_name and
	 * friends_phone, because getView sets text on both without checking.
	 */
	private int layoutId;
	
	public FriendAdapter(int layoutId, Context context, List list) {
		this.context = context;
		this.friends = list;
		inflater = LayoutInflater.from(this.context);
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return friends.size(); 
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if(convertView == null){
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(layoutId, null); 
			holder.nameView = (TextView) convertView.findViewById(R.id.friends_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.friends_phone);
			convertView.setTag(holder);
		}else{
			holder = (FriendViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((OrderRecord)friends.get(position)).getPaymentMethod());
		holder.phoneView.setText(((OrderRecord)friends.get(position)).getOrderNo());
		return convertView;
	}
}
