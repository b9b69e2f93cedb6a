/*
 * Feeds the activity's message list into a ListView of system notice rows and owns the long-press
 * action menu for them. Each row shows the remark cut to 19 characters, an optional avatar, and
 * content text in which numbers after the phone labels become tel: links. A long press stores the
 * row position on the activity and shows the menu, whose delete and clear entries start
 * DeleteItemListener and ClearAllListener; the results come back through the activity's handler,
 * which edits the same messages list before notifyDataSetChanged.
 */
package com.brinero.jiawu.activity.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.view.ActionMenu;

import java.util.ArrayList;
import java.util.List;

class SystemMessageAdapter extends BaseAdapter {
	final MessageSystemActivity activity;

	private LayoutInflater inflater = null;

	/**
	 * Built once in the constructor and shared by every row and by the two menu listeners, which
	 * dismiss it.
	 */
	ActionMenu menu = null;

	/**
	 * Titles and listeners are added in the same order, delete then clear, so that entry 0 and
	 * entry 1 line up.
	 */
	private List menuTitles = new ArrayList();
	private List menuActions = new ArrayList();

	public SystemMessageAdapter(MessageSystemActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		initMenu(context);
	}

	private void initMenu(Context context) {

		menu = new ActionMenu(context);

		// Only the types "system" and "systemlife" get a menu title; any other type leaves it
		// unset.
		if (activity.type.equals("system")) {
			menu.setTitle(activity.getResources().getString(R.string.message_system));
		} else if (activity.type.equals("systemlife")) {
			menu.setTitle(activity.getResources().getString(R.string.lifesysteminfo));
		}
		menuTitles.add(activity.getResources().getString(R.string.del));
		menuTitles.add(activity.getResources().getString(R.string.clear));

		menu.setTexts(menuTitles);

		menuActions.add(new DeleteItemListener(this));
		menuActions.add(new ClearAllListener(this));

		menu.setListeners(menuActions);
	}

	@Override
	public int getCount() {
		// Count and items are read live from activity.messages, so any change to that list needs
		// notifyDataSetChanged to show.
		return activity.messages.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.messages.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A new row is inflated and its holder stored as the tag; a recycled row reuses the holder
		// and has its old texts cleared first.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(
					R.layout.item_chat_systemtext_from, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.image);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
			holder.date.setText(null);
			holder.content.setText(null);
		}

		// Rebound on each call because a recycled view can now stand for a different position.
		holder.content.setOnLongClickListener(new ItemLongClickListener(this,
				position));

		UserProfile item = (UserProfile) activity.messages.get(position);

		// Remarks longer than 19 characters are cut, so a 25-character remark shows its first 19.
		if (item.getRemark().length() > 19) {
			holder.date.setText(item.getRemark().substring(0, 19));
		} else {
			holder.date.setText(item.getRemark());
		}

		// The avatar is loaded at 80 by 80 only when a photo is set, with the nurse image decoded
		// each time as the placeholder.
		if (!TextUtils.isEmpty(item.getPhoto())) {
			activity.preferenceHelper.displayWithSize(item.getPhoto(), holder.avatar,
					BitmapFactory.decodeResource(activity.getResources(),
							R.drawable.nurse2x), 80, 80);
		}

		// Marks up to 11 characters after the first and last "联系电话：" as tel: links; the label is 5
		// characters, so the span runs from index+5 to index+16, cut at the end of the text.
		String text = item.getPosition();
		// Equal first and last indexes mean the label occurs once; otherwise only the first and
		// last occurrences get links.
		int lastIndex = text.lastIndexOf("联系电话：");

		int index = text.indexOf("联系电话：");

		SpannableString sp = new SpannableString(text);

		// 把“联系电话：”后面的号码变成可拨打的链接（首个与最后一个）
		if (index >= 0) {
			if (lastIndex == index) {

				// Example: label at index 10 in a 30-character text gives the span 15 to 26; in a
				// 20-character text it ends at 20.
				String sb = text.substring(index + 5, Math.min(index + 16, text.length()));
				URLSpan urlSpan = new URLSpan("tel:" + sb);
				sp.setSpan(urlSpan, index + 5, Math.min(index + 16, text.length()),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				String sb = text.substring(index + 5, Math.min(index + 16, text.length()));
				URLSpan urlSpan = new URLSpan("tel:" + sb);
				sp.setSpan(urlSpan, index + 5, Math.min(index + 16, text.length()),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				String sb1 = text.substring(lastIndex + 5, Math.min(lastIndex + 16, text.length()));
				URLSpan urlSpan1 = new URLSpan("tel:" + sb1);
				sp.setSpan(urlSpan1, lastIndex + 5, Math.min(lastIndex + 16, text.length()),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The service number after "客服电话：" is taken as up to 10 characters (index+5 to index+15, cut at the end of the text).
		int serviceIndex = text.indexOf("客服电话：");

		if (serviceIndex >= 0) {
			// With the label at index 4 in a 12-character text, the span is cut to 9 to 12.
			String sb = text.substring(serviceIndex + 5, Math.min(serviceIndex + 15, text.length()));
			URLSpan urlSpan = new URLSpan("tel:" + sb);
			sp.setSpan(urlSpan, serviceIndex + 5, Math.min(serviceIndex + 15, text.length()),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		holder.content.setText(sp);
		// Without LinkMovementMethod the URLSpans would not react to taps.
		holder.content.setMovementMethod(LinkMovementMethod.getInstance());

		return convertView;
	}
}
