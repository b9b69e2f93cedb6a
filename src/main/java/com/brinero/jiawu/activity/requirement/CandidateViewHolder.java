/*
 * Caches the view references of one candidate row so CandidateAdapter looks them up only when the
 * row is inflated; the instance is stored as the row's tag.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.overall.view.CircleImageView;

/**
 * 服务提供者列表Item设计
 * 
 *
 */
final class CandidateViewHolder
{
	final CandidateAdapter adapter;
	
	public TextView nameView;
	public CircleImageView photoView;
	public TextView priceView;
	public TextView companyView;
	public TextView timeView;
	public TextView remarkView;
	public TextView confirmView;
	public RelativeLayout messageLayout;
	public TextView unitView;

	CandidateViewHolder( CandidateAdapter adapter )
	{
		this.adapter = adapter;
	}
}
