/*
 * Opens a confirmation dialog when "clear" is picked from the system message menu, wiring its
 * cancel and confirm buttons to listeners that share the same dialog.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class ClearAllListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	ClearAllListener(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The right button cancels and the left button clears; both listeners get this dialog so
		// they can dismiss it.
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity, "一旦清空系统消息记录将不可恢复\n您是否要清空系统消息");
		dialog.setRightText("取消");
		dialog.setLeftText("清空");
		dialog.setRightClickListener(new CancelDialogListener(this, dialog));
		dialog.setLeftClickListener(new ConfirmClearListener(this, dialog));
		dialog.showDialog();

		// The action menu is closed at once, while the dialog stays open until a button is
		// pressed.
		adapter.menu.dismiss();
	}
}
