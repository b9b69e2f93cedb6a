/*
 * Shows the activity's payment items as item_req_kind rows with a channel name and a price label.
 * It reads the list from ReqKindListActivity on every call, so it reflects whichever items list
 * the activity holds at that moment.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberPayment;

class ReqKindAdapter extends BaseAdapter
{
	final ReqKindListActivity activity;
	
	ReqKindAdapter( ReqKindListActivity activity )
	{
		super();
		
		this.activity = activity;
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are requested before items are loaded.
		return this.activity.items != null ? this.activity.items.size() : 0;
	}
	
	@Override
	public Object getItem( int position )
	{
		return this.activity.items != null ? this.activity.items.get( position ) : null;
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		ReqKindHolder holder;

		if( convertView == null )
		{
			holder = new ReqKindHolder( this );
			convertView = LayoutInflater.from( this.activity.getApplicationContext() ).inflate( R.layout.item_req_kind, null );
			holder.nameView = (TextView) convertView.findViewById( R.id.tv_req_name );
			holder.priceView = (TextView) convertView.findViewById( R.id.tv_req_price );

			convertView.setTag( holder );	
		}
		else
		{
			holder = (ReqKindHolder) convertView.getTag();
		}
	
		MemberPayment payment = (MemberPayment) this.activity.items.get( position );
		
		if( payment != null )
		{
			holder.nameView.setText( payment.getChannel() );

			// The price gets a fullwidth yen sign in front and the unit after it when the unit is
			// not empty: price 80 with unit "/次" gives "￥80/次", and with unit "" it gives "￥80".
			String priceList = "\uffe5" + payment.getPrice();

			if( !"".equals( payment.getUnit() ) )
			{
				priceList += payment.getUnit();
			}

			holder.priceView.setText( priceList );
		}

		return convertView;
	}
}
