/*
 * Lists transfer records from message-model Settings2 items, showing type text, time, payment
 * method and amount in each row. Rows are recycled through TransferLogViewHolder. setItems
 * replaces the list and redraws.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.Settings2;

import java.util.List;

/**
 * 转账记录
 * 
 * 
 */
public class TransferLogAdapter extends BaseAdapter
{
	/**
	 * Dependencies
	 */
	private Context context;
	/**
	 * Must be non-null and hold Settings2 objects from the message model package.
	 */
	private List items;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public TransferLogAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List items)
	{
		this.items = items;
		// Redraws the rows from the new list.
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int position)
	{
		// Gives null for any position, so the item cannot be fetched through the adapter.
		return null;
	}
	
	public long getItemId(int position)
	{
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TransferLogViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_log, null);
			
			holder = new TransferLogViewHolder(this);
			holder.type = (TextView)convertView.findViewById(R.id.transfer_log_type);
			holder.time = (TextView)convertView.findViewById(R.id.transfer_log_time);
			holder.money = (TextView)convertView.findViewById(R.id.transfer_log_money);
			holder.applyType = (TextView)convertView.findViewById(R.id.transfer_log_apply_type);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TransferLogViewHolder)convertView.getTag();
		}
		Settings2 item = (Settings2) items.get(position);
		holder.type.setText(item.getLanguage());
		holder.time.setText(item.getTheme());
		// Interval 1 shows 在线支付 and any other value shows 现金支付.
		holder.applyType.setText(item.getInterval() == 1 ? "在线支付" : "现金支付");
		// The volume gets the 元 suffix, so 200 shows as 200元.
		holder.money.setText(item.getVolume() + "元");
		return convertView;
	}
}
