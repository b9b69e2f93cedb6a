/*
 * Forwards a click to the activity's toEva method and passes the clicked view through.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

class EvaluateClickListener implements View.OnClickListener {
	final PayZysuccessActivity activity;

	EvaluateClickListener(PayZysuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toEva(view);
	}
}
