package com.brinero.jiawu.activity.manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a list row's title and icon views for IconListAdapter so lookups are not repeated.
 */
class ViewHolder {
     /**
      * 标题文本
      */
     public TextView title;
     
     /**
      * 图标        
      */
     public ImageView icon;
     final IconListAdapter owner;

	ViewHolder(IconListAdapter owner) {
		this.owner = owner;
	}
}
