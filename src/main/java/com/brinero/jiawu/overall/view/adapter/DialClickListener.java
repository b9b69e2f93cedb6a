/*
 * Handles a tap on a row's call button. At click time it reads the tag of the ProductItem at the
 * stored position in the adapter's list and opens the dialer on a tel: URI built from that tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinero.jiawu.model.coupon.ProductItem;

class DialClickListener implements View.OnClickListener {
	
	
	final EmployeeAdapter2 adapter;
	private final int mPosition;
	DialClickListener(EmployeeAdapter2 adapter, int position) {
		this.mPosition = position;
		this.adapter = adapter;
		
	}
	@Override
	public void onClick(View v) {
           Uri uri = Uri.parse("tel:"+((ProductItem)adapter.items.get(mPosition)).getTag());   
            Intent it = new Intent(Intent.ACTION_DIAL, uri);   
            adapter.context.startActivity(it);
	}

}
