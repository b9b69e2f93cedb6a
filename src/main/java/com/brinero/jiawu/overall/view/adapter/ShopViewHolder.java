/*
 * Caches the logo, name, label, rating, address and chat views of one ShopAdapter row, and is
 * stored as the row view's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ShopViewHolder {
  ImageView logoImage;
  TextView nameText;
  TextView identText;
  RatingBar ratingBar;
  TextView addressText;
  ImageView chatButton;
  final ShopAdapter adapter;
  
  ShopViewHolder(ShopAdapter adapter){
	  this.adapter = adapter;
  }
}
