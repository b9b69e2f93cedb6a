/*
 * Backs a list of bank entries, showing each Settings2 item's bank name and icon and, in selection
 * mode, a check mark on one chosen row. Rows are recycled through a BankSelectViewHolder stored as
 * the view tag. setSelectedPosition redraws the list so the mark moves to the new row.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.Settings2;
import com.brinero.jiawu.overall.helper.ImageLoader;

import java.util.List;

/**
 * 银行卡选择
 * 
 */
public class BankSelectAdapter extends BaseAdapter
{
	
	/**
	 * Dependencies
	 */
	private List items;
	private Context context;

	// 0:不显示选择
	// 1:显示选择
	private int mode;
	
	/**
	 * Row that gets the check mark when mode is 1; a value outside 0 to count-1 marks no row.
	 */
	private int selectedPosition;
	private ImageLoader imageHelper;
	
	public BankSelectAdapter(List items, Context context, int mode, int selectedPosition)
	{
		this.items = items;
		this.context = context;
		this.mode = mode;
		this.selectedPosition = selectedPosition;
		
		// One ImageLoader per adapter, shared by all rows to load bank icons.
		imageHelper = new ImageLoader(context);
	}
	
	public void setSelectedPosition(int position)
	{
		this.selectedPosition = position;
		// Redrawing makes getView run again, so the old row hides its mark and the new row shows
		// it.
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BankSelectViewHolder holder;
		if (convertView == null)
		{
			holder = new BankSelectViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_select_list, null);
			
			RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.simple_select_layout);
			TextView title = (TextView)convertView.findViewById(R.id.simple_select_content);
			ImageView checkIcon = (ImageView)convertView.findViewById(R.id.simple_select_content_image);
			ImageView bankIcon = (ImageView)convertView.findViewById(R.id.bank_list_id_imageview);
			
			holder.layout = layout;
			holder.content = title;
			holder.checkIcon = checkIcon;
			holder.bankIcon = bankIcon;
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (BankSelectViewHolder)convertView.getTag();
		}
		
		// Items must be Settings2, or this cast throws.
		Settings2 sel = (Settings2) items.get(position);
		
		holder.content.setText(sel.getBankName());
		
		imageHelper.display(sel.getPath(), holder.bankIcon);
		
		// In mode 0 the check icon is never touched and keeps the visibility the layout gives it.
		if (mode == 1)
		{
			// A recycled row still carries the visibility its previous row had, so both branches
			// set it.
			if (position != selectedPosition)
				holder.checkIcon.setVisibility(View.INVISIBLE);
			else
			{
				holder.checkIcon.setBackgroundResource(R.drawable.img_checked);
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
}
