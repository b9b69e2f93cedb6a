/*
 * Selects the row at its fixed position in the shared adapter and redraws the list; it does
 * nothing when that row is already selected.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.view.View;

class EmployerCheckListener implements View.OnClickListener {
	final EmployerAdapter adapter;
	private final int position;

	EmployerCheckListener(EmployerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedPosition != position) {
			adapter.selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
	}
}
