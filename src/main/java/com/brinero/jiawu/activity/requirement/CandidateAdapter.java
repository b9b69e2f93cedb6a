/*
 * Binds a list of candidate MemberProfile entries to item_candidate rows for ReleasedReqActivity,
 * reusing row views through CandidateViewHolder. Each bind fills in the name, photo, price with
 * the activity's priceUnit, remark, a relative posting time and a type label. It also attaches new
 * click listeners that carry the row position to the private-message and choose actions.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.member.MemberProfile;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.CircleImageView;

import java.util.Date;
import java.util.List;

public class CandidateAdapter extends BaseAdapter
{
	/**
	 * The row listeners read priceUnit, memberBase and reserveDialog from here and use it to start
	 * activities.
	 */
	final ReleasedReqActivity activity;
	
	List 				  			candidates;
	
	private LayoutInflater 			inflater;
	
	String reqGuid;
	
	/**
	 * Fixed at construction, so the "today" and "yesterday" labels are relative to when the
	 * adapter was made, not when a row is drawn.
	 */
	private Date 					today;
	
	public CandidateAdapter( ReleasedReqActivity activity, Context context, List candidates, String reqGuid )
	{
		super();
		
		this.activity = activity;
		this.candidates = candidates;
		this.inflater = LayoutInflater.from( context );
		this.reqGuid = reqGuid;
		this.today = new Date();
	}
	
	@Override
	public int getCount()
	{
		return this.candidates.size();
	}
	
	@Override
	public Object getItem( int position )
	{
		return this.candidates.get( position );
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		CandidateViewHolder holder;

		// A recycled row already carries its holder in the tag, so views are looked up only when a
		// row is first inflated.
		if( convertView == null ) 
		{
			holder = new CandidateViewHolder( this );
			
			// 初始化View
			convertView = this.inflater.inflate( R.layout.item_candidate, null );

			holder.nameView = (TextView) convertView.findViewById( R.id.tv_can_name );
			holder.photoView = (CircleImageView) convertView.findViewById( R.id.img_can );
			holder.priceView = (TextView) convertView.findViewById( R.id.tv_can_price );
			holder.companyView = (TextView) convertView.findViewById( R.id.tv_company );
			holder.timeView = (TextView) convertView.findViewById( R.id.tv_time );
			holder.remarkView = (TextView) convertView.findViewById( R.id.tv_remark );
			holder.confirmView =(TextView) convertView.findViewById( R.id.btn_comfirm );		
			holder.messageLayout = (RelativeLayout) convertView.findViewById( R.id.message );	
			holder.unitView = (TextView) convertView.findViewById( R.id.tv_can_unit );
			
			// 给View传递数据
			convertView.setTag( holder );
		}
		else
		{
			holder = (CandidateViewHolder) convertView.getTag();
		}
		
		final MemberProfile member = (MemberProfile) this.candidates.get( position );
		
		holder.nameView.setText( member.getRealName() );
		
		ImageLoader imageLoader = new ImageLoader( this.activity );
		
		imageLoader.display( member.getPhoto(), holder.photoView );
		
		holder.priceView.setText( "\uffe5" + member.getCandidatePrice() + "/" );
		holder.unitView.setText( this.activity.priceUnit );
		
		holder.remarkView.setText( "服务介绍：" + member.getCandidateRemark() );
		
		Date releaseTime = DateUtil.parse( member.getCandidateTime(), 19 );
		
		String releaseTimeStr = "";
		
		// The label depends only on year, month and day. The same day gives "今天 ", and a day
		// number one less in the same month gives "昨天 ". Otherwise the first ten characters of
		// candidateTime are used, and the characters from index 11 are appended in every case. The
		// day before the 1st of a month falls into the outer else.
		if( releaseTime.getYear() == this.today.getYear() && releaseTime.getMonth() == this.today.getMonth() )
		{
			if( releaseTime.getDate() == this.today.getDate() )
			{
				releaseTimeStr = "今天 ";
			}
			else if( this.today.getDate() - releaseTime.getDate() == 1 )
			{
				releaseTimeStr = "昨天 ";
			}
			else
			{
				releaseTimeStr = member.getCandidateTime().substring( 0, 10 ) + " ";
			}
		}
		else
		{
			releaseTimeStr = member.getCandidateTime().substring( 0, 10 );
		}
		
		releaseTimeStr += member.getCandidateTime().substring( 11 );
				
		holder.timeView.setText( releaseTimeStr );
		
		// A user type of 0 is labelled "商户"; every other value gets "个人".
		String companyStr = member.getUserType() == 0 ? "商户" : "个人";
		holder.companyView.setText( companyStr );
		 
		// New listeners are set on every bind because a recycled row may now show a different
		// position.
		holder.messageLayout.setOnClickListener( new PrivateMessageClickListener( this, position ) );
		holder.confirmView.setOnClickListener( new ChooseCandidateClickListener( this, position ) );
		
		return convertView;
	}
}
