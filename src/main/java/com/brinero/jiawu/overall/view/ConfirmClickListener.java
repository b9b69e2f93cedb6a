/*
 * Dismisses the owning ConfirmDialog on click; ConfirmDialog installs it as the right button's
 * default handler.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	
	ConfirmClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismissDialog();
	}
}
