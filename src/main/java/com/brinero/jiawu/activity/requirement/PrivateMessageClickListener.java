/*
 * Opens MessagePrivateActivity for the candidate in one row. The bundle carries the member's guid,
 * user name, real name, photo and annear value, plus the adapter's reqGuid.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.dto.member.MemberProfile;

class PrivateMessageClickListener implements View.OnClickListener
{
	final CandidateAdapter adapter;
	
	private final int position;
	
	PrivateMessageClickListener( CandidateAdapter adapter, int position )
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent( this.adapter.activity.getApplicationContext(), MessagePrivateActivity.class );
		Bundle bundle = new Bundle();

		// The candidate is looked up by the stored position at click time, once for each extra.
		bundle.putString( "guid", ( (MemberProfile) this.adapter.candidates.get( this.position ) ).getUserGuid() );
		bundle.putString( "name", ( (MemberProfile) this.adapter.candidates.get( this.position ) ).getUserName() );
		bundle.putString( "rname", ( (MemberProfile) this.adapter.candidates.get( this.position ) ).getRealName() );
		bundle.putString( "image", ( (MemberProfile) this.adapter.candidates.get( this.position ) ).getPhoto() );
		bundle.putString( "annear", ( (MemberProfile) this.adapter.candidates.get( this.position ) ).getUserAnnear() );
		bundle.putString( "reqGuid", this.adapter.reqGuid );
		// type is always 1 for messages opened from this list.
		bundle.putInt( "type", 1 );
		intent.putExtras( bundle);
		this.adapter.activity.startActivity( intent );
	}

}
