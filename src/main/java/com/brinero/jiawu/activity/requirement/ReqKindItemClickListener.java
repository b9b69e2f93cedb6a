/*
 * Starts ReleaseDeepCleanActivity with request code 3 for the tapped payment item. The item goes
 * as a one-element productPriceList, along with the activity's workName and workGuid.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.dto.member.MemberPayment;

import java.util.ArrayList;

class ReqKindItemClickListener implements AdapterView.OnItemClickListener
{
	final ReqKindListActivity activity;

	ReqKindItemClickListener( ReqKindListActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		Intent intent = new Intent();
		intent.setClass( activity.getApplicationContext(), ReleaseDeepCleanActivity.class );
		ArrayList<MemberPayment> productPriceList = new ArrayList<MemberPayment>();
		MemberPayment payment = (MemberPayment) activity.items.get( position );
		// The count is set on the item held in the activity's own list, so that entry keeps count
		// 1 afterwards.
		payment.setCount( 1 );
		productPriceList.add( payment );
		intent.putExtra( "productPriceList", productPriceList );
		intent.putExtra( "workName", activity.workName );
		intent.putExtra( "workGuid", activity.workGuid );
		activity.startActivityForResult( intent, 3 );
	}

}
