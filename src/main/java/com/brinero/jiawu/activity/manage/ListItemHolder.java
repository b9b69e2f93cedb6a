/*
 * Holds one list row's icon and title views, plus the ChooseDistinctAdapter passed in, so a
 * recycled row can skip the view lookups.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {  
    public ImageView iconView;  
    public TextView titleView;
    final ChooseDistinctAdapter owner; 
    
	ListItemHolder(ChooseDistinctAdapter owner) {
		this.owner = owner;
	} 
}
