/*
 * Lists turn-out records as Counter items, showing a label in a Button, an amount in 元 and a state
 * text in each row. Rows are recycled through TurnOutLogViewHolder. setItems swaps in a new list
 * and redraws.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.Counter;

import java.util.List;

/**
 * 转出记录
 * 
 * 
 */
public class TurnOutLogAdapter extends BaseAdapter
{
	/**
	 * Dependencies
	 */
	private Context context;
	private List items;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public TurnOutLogAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List items)
	{
		this.items = items;
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int position)
	{
		// Gives null for any position, and getItemId gives 0.
		return null;
	}
	
	public long getItemId(int position)
	{
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TurnOutLogViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_turn_out_log, null);
			
			holder = new TurnOutLogViewHolder(this);
			// Cast to Button, so the layout's turn_out_time view must be a Button or a subclass of
			// it.
			holder.time = (Button)convertView.findViewById(R.id.turn_out_time);
			holder.money = (TextView)convertView.findViewById(R.id.turn_out_money);
			holder.state = (TextView)convertView.findViewById(R.id.turn_out_state);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TurnOutLogViewHolder)convertView.getTag();
		}
		Counter item = (Counter) items.get(position);
		holder.time.setText(item.getLabel());
		// The count gets the 元 suffix, so 100 shows as 100元.
		holder.money.setText(item.getCount() + "元");
		// Step 1 shows 办理中, and any other step, including 0, shows 转出成功.
		holder.state.setText(item.getStep() == 1 ? "办理中" : "转出成功");
		return convertView;
	}
}
