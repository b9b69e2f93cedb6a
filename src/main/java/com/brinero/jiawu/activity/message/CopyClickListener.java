/*
 * Copies the text of the long-pressed message to the clipboard, shows a confirmation toast and
 * closes the long-press menu.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.UserProfile;

/** 复制聊天信息 */
class CopyClickListener implements View.OnClickListener {

    final MessageChatAdapter adapter;

    CopyClickListener(MessageChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // deletePosition was set by the long press that opened this menu; for text rows
        // getPosition holds the body that the adapter renders.
        adapter.activity.clipboard.setText(((UserProfile) adapter.activity.messages
                .get(adapter.activity.deletePosition)).getPosition());
        Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.iscopy), Toast.LENGTH_SHORT).show();
        adapter.contextMenu.dismiss();
    }
}
