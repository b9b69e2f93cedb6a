/*
 * Opens the multi-choice picker for a PropertyAdapter2 row on click, passing the option labels, a
 * title string resource and one checked flag per option. The adapter's context is cast to
 * Activity, so it must be one.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.PropertyMultiChoseActivity;

class PropertyMultiChoiceClickListener implements android.view.View.OnClickListener
{
	private final int requestCode;
	private final int[] checkedItems;
	private final String[] contentArray;

	final PropertyAdapter2 adapter;

	PropertyMultiChoiceClickListener(final PropertyAdapter2 adapter, final String[] contentArray,
			final int[] checkedItems, final int requestCode)
	{
		super();
		this.adapter = adapter;
		this.contentArray = contentArray;
		this.checkedItems = checkedItems;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(final View v)
	{
		final Intent i = new Intent(adapter.context, PropertyMultiChoseActivity.class);
		final Bundle b = new Bundle();
		b.putStringArray("content_array", contentArray);
		b.putInt("string_id", R.string.user_post_tail);
		b.putIntArray("checked", checkedItems);
		i.putExtras(b);
		// Offsetting by 100 separates multi-choice results from single-choice ones for the same
		// row: row 3 comes back as 103, not 3.
		final int requestCode2 = requestCode + 100;
		((Activity) adapter.context).startActivityForResult(i, requestCode2);
	}
}
