/*
 * Holds the views of one text row, filled by MessageChatAdapter.getView; the failure icon and
 * spinner are set only on rows sent by the user.
 */
package com.brinero.jiawu.activity.message;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 文本聊天 */
class TextViewHolder {
	ImageView image; //头像
	ImageView sendFailureIcon; //发送失败图标
	ProgressBar sendingProgress; //发送中图标
	TextView dateView; //聊天时间
	TextView contentView; //文字内容显示控件
	final MessageChatAdapter adapter;

	TextViewHolder(MessageChatAdapter adapter) {
		this.adapter = adapter;
	}
}
