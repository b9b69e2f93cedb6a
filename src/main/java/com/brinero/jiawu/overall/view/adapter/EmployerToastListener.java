/*
 * On a tap, shows a short toast with the row's position as its text, using the adapter's context.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.view.View;
import android.widget.Toast;

class EmployerToastListener implements View.OnClickListener {
	final EmployerAdapter adapter;
	private final int position;

	EmployerToastListener(EmployerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.context, position + "", Toast.LENGTH_SHORT)
				.show();
	}
}
