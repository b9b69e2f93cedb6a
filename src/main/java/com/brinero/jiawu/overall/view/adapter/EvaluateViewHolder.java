/*
 * Caches the head, flower, title, level and content views of one EvaluateAdapter row, and is
 * stored as the row view's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EvaluateViewHolder {
	public ImageView headImage;
	public ImageView flowerImage;
	public TextView  titleText;
	public TextView levelText;
	public TextView contentText;
	
	final EvaluateAdapter adapter;
	EvaluateViewHolder(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}

}
