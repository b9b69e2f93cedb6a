/*
 * Caches one row's layout, text and check mark views so SimpleSelectAdapter can rebind recycled
 * rows without lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SimpleSelectHolder {
	RelativeLayout layout;
	TextView contentView;
	ImageView checkedImage;

	final SimpleSelectAdapter adapter;

	SimpleSelectHolder(SimpleSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
