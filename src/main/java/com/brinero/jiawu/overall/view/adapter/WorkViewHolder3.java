/*
 * Caches a row's name text and image views so WorkAdapter2 can skip findViewById when the row is
 * recycled.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 工作项的视图缓存 */
class WorkViewHolder3 {
	public TextView workNameText;
	public ImageView workImage;
	final WorkAdapter2 adapter;

	WorkViewHolder3(WorkAdapter2 adapter) {
		this.adapter = adapter;
	}
}
