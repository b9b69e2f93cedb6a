package com.brinero.jiawu.activity.contact;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.contact.ElderProfile;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactMainActivity activity;

    ContactLongClickListener(ContactMainActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {
        // The selected contact is stored on the activity so the confirm listener and delete task
        // can read it after the dialog closes.
        // The item is taken from the list view's adapter, which shows the filtered contacts and
        // accounts for the row above the data.
        activity.selectedContact = (ElderProfile) adapter.getItemAtPosition(position);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(
                        "删除"
                                + activity.selectedContact.getRealName()
                                + "?")
                .setNegativeButton(R.string.cancel,
                        new CancelDeleteListener(this))
                .setPositiveButton(R.string.confirm,
                        new ConfirmDeleteListener(this))
                .create();
        Window window = dialog.getWindow();
        // The content view is replaced before show(), so the dialog is drawn from this layout.
        window.setContentView(R.layout.dialog);
        dialog.show();
        return true;
    }
}
