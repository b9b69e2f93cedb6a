/*
 * Holds one row's label, layout and check image, so PropertyMultiChoseAdapter can rebind recycled
 * rows without repeating view lookups.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @ClassName: PropertyMultiChoseViewHolder
 * @Description: TODO(列表组件控制holder)
 *
 */
final class PropertyMultiChoseViewHolder {
	
	final PropertyMultiChoseAdapter adapter;
	
	PropertyMultiChoseViewHolder(PropertyMultiChoseAdapter adapter) {
		this.adapter = adapter;
	}
	
	/* 组件 */
 	/* 简单的text */
    TextView label;
    
    /* 条目布局 */
    RelativeLayout layout;
    
    /* 条目中间的Image --> 可替换的 */
    ImageView checkImage;
    
}
