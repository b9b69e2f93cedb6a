/*
 * Adapts the conversation screen's items for a ListView, reading the list, data source, text
 * formatter and default avatar straight from the activity whenever a row is drawn. Each getView
 * reloads that contact's first page of messages, so the last message and the unread count are
 * always read fresh at draw time. Avatars are decoded from the image directory on every draw, with
 * no cache.
 */
package com.brinero.jiawu.activity.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ContactInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;

import java.io.File;
import java.util.List;

/**
 * One row per conversation of MessageMainActivity.items: the contact's avatar, name and time, the
 * newest message and the count of unread messages among the newest page.
 */
class MessageListAdapter extends BaseAdapter {

	final MessageMainActivity activity;
	private LayoutInflater inflater;

	MessageListAdapter(MessageMainActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null items list gives an empty list instead of a crash before the first load.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view below is set on each call, including the count's
		// visibility.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_contact, null);
		}
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_contact_avatar);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
		TextView timeView = (TextView) convertView.findViewById(R.id.tv_contact_time);
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_contact_content);
		TextView countView = (TextView) convertView.findViewById(R.id.tv_contact_count);

		ContactInfo contact = activity.items.get(position);
		// company holds the contact's name and realName the shown name (see MsgDao.getAllContacts).
		nameView.setText(TextUtils.isEmpty(contact.getRealName()) ? contact.getCompany()
				: contact.getRealName());
		String time = contact.getDepartment();
		// Characters 5 to 15 are kept, so a text shaped like yyyy-MM-dd HH:mm:ss shows as MM-dd
		// HH:mm; shorter texts are shown unchanged.
		timeView.setText(time != null && time.length() >= 16 ? time.substring(5, 16) : time);

		Bitmap avatar = null;
		String photo = contact.getPhoto();
		// The value "xiaoq" maps to the bundled smallq drawable instead of a file.
		if ("xiaoq".equals(photo)) {
			avatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.smallq);
		} else if (!TextUtils.isEmpty(photo)) {
			String path = Constants.imageDir + "/Small" + photo;
			// A missing file falls back to the activity's default avatar.
			if (new File(path).exists())
				avatar = BitmapFactory.decodeFile(path);
		}
		avatarView.setImageBitmap(avatar != null ? avatar : activity.defaultAvatar);

		CharSequence content = "";
		int unread = 0;
		// Only page 0 is read, so the unread count never exceeds one page's size.
		List page = activity.dataSource.getMessagesFrom(contact.getCompany(), 0);
		if (page != null && page.size() > 0) {
			// getMessagesFrom returns oldest first, so the newest message is the last one.
			UserProfile last = (UserProfile) page.get(page.size() - 1);
			// Age marks the kind of message: above 0 is voice and -2 is a picture; otherwise the
			// position field's text is converted to a spannable.
			if (last.getAge() > 0)
				content = "[语音]";
			else if (last.getAge() == -2)
				content = "[图片]";
			else if (last.getPosition() != null)
				content = activity.textFormatter.toSpannable(last.getPosition(), 0.5);
			for (int i = 0; i < page.size(); i++) {
				// MSG_READ 1 marks an unread message.
				if (((UserProfile) page.get(i)).getScore() == 1)
					unread++;
			}
		}
		contentView.setText(content);
		// INVISIBLE keeps the badge's space in the row layout.
		if (unread > 0) {
			countView.setText(String.valueOf(unread));
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
