/*
 * Holds the views of one picture row; MessageChatAdapter.getView fills it and attaches it with
 * setTag. The two send-state views are filled only for own messages and stay null on received
 * rows.
 */
package com.brinero.jiawu.activity.message;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 图片聊天 */
class PictureViewHolder {
	ImageView image; //头像
	ImageView sendFailureIcon; //发送失败图标
	ProgressBar sendingProgress; //发送中图标
	TextView dateView; //聊天时间
	ImageView contentImage; //聊天图片
	RelativeLayout chatBackground; //聊天背景
	ProgressBar loadingProgress; //加载进度
	final MessageChatAdapter adapter;

	PictureViewHolder(MessageChatAdapter adapter) {
		this.adapter = adapter;
	}
}
