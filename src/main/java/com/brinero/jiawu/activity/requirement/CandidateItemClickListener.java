/*
 * Opens the candidate detail screen when a candidate row is tapped, passing the member's guid and
 * user type, the requirement's getPhone() value as workGuid, and the activity's workName.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.PersonDetailAcitvity;
import com.brinero.jiawu.dto.member.MemberProfile;

/**
 * 点击候选人

 * 
 */
class CandidateItemClickListener implements AdapterView.OnItemClickListener
{
	final ReleasedReqActivity activity;
	
	CandidateItemClickListener( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// The loading footer row has no candidate behind it.
		if( position >= this.activity.candidates.size() )
		{
			return;
		}
		Intent intent = new Intent();
		MemberProfile member = (MemberProfile) this.activity.candidates.get( position );
		
		intent.setClass( this.activity.getApplicationContext(), PersonDetailAcitvity.class );
		intent.putExtra( "guid", member.getUserGuid() );
		intent.putExtra( "workGuid", activity.requirement.getPhone() );
		intent.putExtra( "selectedWorkName", this.activity.workName );
		intent.putExtra( "type", member.getUserType() );
		
		// The row position is used as the request code, so the result returned to
		// ReleasedReqActivity identifies which candidate was opened.
		this.activity.startActivityForResult( intent, position );
	}
}
