package com.brinero.jiawu.activity.manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a list row's title and icon views for AreaSelectAdapter so lookups are not repeated.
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
     final AreaSelectAdapter owner;

	ViewHolder(AreaSelectAdapter owner) {
		this.owner = owner;
	}
}
