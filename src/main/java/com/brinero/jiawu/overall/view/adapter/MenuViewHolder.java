package com.brinero.jiawu.overall.view.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds a menu row's item text, group label and divider views so MenuAdapter can switch their
 * visibility on reuse.
 */
public final class MenuViewHolder {
   final MenuAdapter adapter;
   public TextView textView;
   public TextView tagView;
   public View bottomLine;
   
   public MenuViewHolder(MenuAdapter adapter) {
	this.adapter = adapter;
}
  
}
