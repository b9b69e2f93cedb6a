/*
 * Starts the single-choice picker for a PropertyAdapter2 row on click. It passes the options, a
 * title string resource, the logo and mode flags and the index to preselect, and casts the
 * adapter's context to Activity.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.PropertyChoseActivity;

class PropertyChoiceClickListener implements android.view.View.OnClickListener
{
	final PropertyAdapter2 adapter;

	/**
	 * Index of the option to preselect, or -1 when the current answer matches none.
	 */
	private final int checkedIndex;
	private final String[] options;

	private final int requestCode;

	PropertyChoiceClickListener(final PropertyAdapter2 adapter, final String[] options, final int checkedIndex,
			final int requestCode)
	{
		super();
		this.adapter = adapter;
		this.options = options;
		this.checkedIndex = checkedIndex;
		this.requestCode = requestCode;
	}

	/**
	 * The request code is passed unchanged, so the result arrives under the row position.
	 */
	@Override
	public void onClick(final View v)
	{
		final Intent i = new Intent(adapter.context, PropertyChoseActivity.class);
		final Bundle b = new Bundle();
		b.putStringArray("content_array", options);
		b.putInt("string_id", R.string.user_post_tail);
		b.putInt("logo", 1);
		b.putInt("mode", 1);
		b.putInt("checked", checkedIndex);
		i.putExtras(b);
		((Activity) adapter.context).startActivityForResult(i, requestCode);
	}
}
