/*
 * On a long press over a contact, stores that contact as the activity's currentUser and shows a
 * custom dialog asking whether to stop following them. The confirm and dismiss listeners are
 * attached to the two buttons, and the confirm listener reads currentUser later.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.contact.ElderProfile;

class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManageContactMainActivity activity;
	
	ContactItemLongClickListener(ManageContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is not a contact, so the press is not consumed there; other rows map to index
		// position - 1.
		if (position == 0) return false;
		activity.currentUser = (ElderProfile) activity.adapter.getContacts().get(position - 1);
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Showing the dialog first lets the AlertDialog build its default content, which the
		// custom layout set next then replaces so the lookups below find its views.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_custom_alert);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView content = (TextView) window.findViewById(R.id.tv_dialog_context);
		title.setText("提示");
		content.setText("取消对" + activity.currentUser.getRealName() + "的关注?");
		Button Y = (Button) window.findViewById(R.id.btn_Y);
		Y.setOnClickListener(new CancelFollowConfirmListener(this, dialog));
		Button N = (Button) window.findViewById(R.id.btn_N);
		N.setOnClickListener(new CancelFollowDismissListener(this, dialog));
		// Returning true consumes the long press.
		return true;
	}
}
