/*
 * Opens a private chat with the tapped conversation by copying that contact's fields into intent
 * extras for MessagePrivateActivity.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.ContactInfo;

/**
 * 消息聊天列表点击监听器
 *
 */
class MessagePrivateItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageMainActivity activity;

    MessagePrivateItemClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        //点击列表项跳转到私聊界面
        if (position != 1) {
            // List positions are offset by two header rows, so position 2 maps to items[0] and
            // position 5 maps to items[3].
            ContactInfo contactInfo = activity.items.get(position - 2);
            Intent intent = new Intent();
            intent.setClass(activity, MessagePrivateActivity.class);
            // The keys do not match the getters: guid carries the mobile number, name the company,
            // rname the real name, and annear the address.
            intent.putExtra("guid", contactInfo.getMobile());
            intent.putExtra("name", contactInfo.getCompany());
            intent.putExtra("rname", contactInfo.getRealName());
            intent.putExtra("image", contactInfo.getPhoto());
            intent.putExtra("annear", contactInfo.getAddress());
            activity.startActivity(intent);
        }
    }
}
