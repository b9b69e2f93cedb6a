/*
 * Closes ImageBrowseActivity on a tap at any position. It first drops the activity's bitmap
 * reference so the image is no longer held through that field.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

class ImageBrowseItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBrowseActivity activity;

    ImageBrowseItemClickListener(ImageBrowseActivity activity) {
		this.activity = activity;
	}

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bitmap = null;
        activity.finish();
    }
}
