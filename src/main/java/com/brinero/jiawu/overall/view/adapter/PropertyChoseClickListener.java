/*
 * Starts PropertyChoseActivity for one property row. It passes the option array, the index of the
 * current answer under "checked", and fixed values under "string_id", "logo" and "mode". The row
 * position becomes the request code, so the result comes back to the starting activity with that
 * code.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.PropertyChoseActivity;

class PropertyChoseClickListener implements View.OnClickListener {
	final PropertyAdapter adapter;
	private final String[] mItems;
	private final int mChecked;
	private final int mPosition;

	PropertyChoseClickListener(PropertyAdapter adapter, String[] items, int checked, int position) {
		this.mItems = items;
		this.mChecked = checked;
		this.mPosition = position;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PropertyChoseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("content_array", mItems);
        bundle.putInt("string_id", R.string.user_post_tail);
        bundle.putInt("logo", 1);
        bundle.putInt("mode", 1);
        bundle.putInt("checked", mChecked);
        intent.putExtras(bundle);
        ((Activity)adapter.context).startActivityForResult(intent, mPosition);

	}

}
