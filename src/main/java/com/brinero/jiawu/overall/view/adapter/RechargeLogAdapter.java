/*
 * Lists recharge records, each a Map whose photo, desc, time, action and money entries fill one
 * row. Rows reuse a RechargeLogViewHolder taken from the view tag. Images load through one
 * FinalBitmap instance. setItems swaps in a whole new list and redraws.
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

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 充值记录
 * 
 * 
 */
public class RechargeLogAdapter extends BaseAdapter
{
	/**
	 * Dependencies
	 */
	private Context context;
	private List items;
	private int type;
	/**
	 * Shared by every row to load the photo value into its image view.
	 */
	private FinalBitmap bitmap;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public RechargeLogAdapter(Context context, List items, int type)
	{
		this.type = type;
		this.context = context;
		this.items = items;
		
		// init imagehelper
		this.bitmap = FinalBitmap.create(context);
	}
	
	public void setItems(List items)
	{
		this.items = items;
		// Redraws the rows from the new list.
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		// The list must be non-null, because its size is read directly.
		return items.size();
	}
	
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RechargeLogViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_recharge_log, null);
			
			holder = new RechargeLogViewHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.recharge_money_image);
			holder.type = (TextView)convertView.findViewById(R.id.recharge_type);
			holder.time = (TextView)convertView.findViewById(R.id.recharge_time);
			holder.money = (TextView)convertView.findViewById(R.id.recharge_money);
			holder.coupon = (TextView)convertView.findViewById(R.id.recharge_copon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RechargeLogViewHolder)convertView.getTag();
		}
		
		// Each map must hold photo, desc, time, action and money, because toString is called on
		// every one of them.
		Map item = (Map)items.get(position);
		
		
		this.bitmap.display(holder.image,item.get("photo").toString());
		
		holder.type.setText(item.get("desc").toString());
		holder.time.setText(item.get("time").toString());
		// Action "1" adds a minus sign and anything else a plus, then .00 is appended, so action 1
		// with money 30 shows -30.00.
		holder.money.setText((item.get("action").toString().equals("1")?"-":"+")+item.get("money").toString()+".00");
		return convertView;
	}
}
