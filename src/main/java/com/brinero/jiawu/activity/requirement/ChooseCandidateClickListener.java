/*
 * Handles the choose button of a candidate row. It records the candidate as the activity's
 * memberBase, then opens reserveDialog with a confirmation text built from that candidate's price,
 * the activity's priceUnit and the candidate's real name.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.dto.member.MemberProfile;

class ChooseCandidateClickListener implements View.OnClickListener
{
	final CandidateAdapter adapter;
	
	/**
	 * Fixed when the row is bound; the candidate is read from the adapter's list only on click.
	 */
	private final int position;
	
	ChooseCandidateClickListener( CandidateAdapter adapter, int position )
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick( View v )
	{
		// The selection is stored before the dialog opens, because ReleaseReqClickListener reads
		// memberBase after confirmation.
		this.adapter.activity.memberBase = (MemberProfile) this.adapter.candidates.get( this.position );
		
		StringBuilder sb = new StringBuilder();
		
		sb.append( "确定以 \uffe5" ).append( this.adapter.activity.memberBase.getCandidatePrice() )
		.append( "/" ).append( this.adapter.activity.priceUnit ).append( " 的价格选定").append( this.adapter.activity.memberBase.getRealName() ).append( "为应征服务者么？" );
		
		this.adapter.activity.reserveDialog.setContent( sb.toString() );
		
		this.adapter.activity.reserveDialog.showDialog();
	}

}
