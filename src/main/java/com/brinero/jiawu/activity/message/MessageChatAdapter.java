/*
 * Backs the private chat list. Each row is built from a UserProfile in the activity's messages
 * list: getAge chooses a text, voice or picture layout, and comparing getUsername with the user's
 * customer name chooses the sent or received variant. It also supplies the long-press menus. Six
 * label lists and six parallel listener lists are filled once in the constructor, and the
 * long-press listeners pass them to contextMenu. The menu listeners then act on the row named by
 * the activity's deletePosition and recordName, which the long press set.
 */
package com.brinero.jiawu.activity.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.BitmapUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <lh>拓展的ListView适配器</lh>
 * <li>{@link #hideUnreadBadge(int)}</li>
 * </ul>
 */
class MessageChatAdapter extends BaseAdapter {

	/**
	 * The listeners and holders reach the message list, list view, avatars, DAO and handler
	 * through this field.
	 */
	final MessagePrivateActivity activity;
	private LayoutInflater inflater = null;
	/**
	 * Each long press replaces this with a new menu, and the menu item listeners call dismiss on
	 * whichever menu is current.
	 */
	ActionMenu contextMenu = null;

	/**
	 * Each label list is parallel to the listener list of the same name: entry i is the text for
	 * listener i. The long-press listeners choose the Self lists only when the absolute value of
	 * getLevel is 1, and only the Self lists contain a resend entry.
	 */
	List textSelfLabels = new ArrayList();
	List textOtherLabels = new ArrayList();
	List voiceSelfLabels = new ArrayList();
	List voiceOtherLabels = new ArrayList();
	List pictureSelfLabels = new ArrayList();
	List pictureOtherLabels = new ArrayList();

	/**
	 * Filled in the same order as the labels above, so adding or removing an entry means changing
	 * both lists at the same index.
	 */
	List textSelfListeners = new ArrayList();
	List textOtherListeners = new ArrayList();
	List voiceSelfListeners = new ArrayList();
	List voiceOtherListeners = new ArrayList();
	List pictureSelfListeners = new ArrayList();
	List pictureOtherListeners = new ArrayList();

	public MessageChatAdapter(MessagePrivateActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);

		// Must run in the constructor, because every long-press menu is built from these lists.
		initLabelsAndListeners(context);
	}

	/**
	 * 当点击Item后自动隐藏未读消息数
	 * @param position
	 */
	void hideUnreadBadge(int position) {

		// position is a list-view position that already includes headers, which is how
		// VoiceClickListener passes it. Subtracting the first visible position gives the child
		// index; for example, position 7 with first visible 5 gives child 2. Rows above the screen
		// give a negative index and are skipped, and rows below it give a null child from
		// getChildAt.
		int visiblePosition = activity.chatListView.getFirstVisiblePosition();
		int index = position - visiblePosition;
		if (index >= 0) {
			View view = activity.chatListView.getChildAt(index);
			if (view != null) {
				ImageView read = (ImageView) view.findViewById(R.id.unread);
				if (read != null) {
					read.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 初始化文本选项和点击事件
	 */
	private void initLabelsAndListeners(Context context) {
		// The order of these adds sets the order of the menu items and must match the listener
		// adds below.
		textSelfLabels.add(activity.getResources().getString(R.string.copy));
		textSelfLabels.add(activity.getResources().getString(R.string.resend));
		textSelfLabels.add(activity.getResources().getString(R.string.del));
		textSelfLabels.add(activity.getResources().getString(R.string.clear));
		textOtherLabels.add(activity.getResources().getString(R.string.copy));
		textOtherLabels.add(activity.getResources().getString(R.string.del));
		textOtherLabels.add(activity.getResources().getString(R.string.clear));

		// The default 0 (loudspeaker) is the one ListenInToggleListener and VoiceHelper use too.
		PrefsHelper sharedPrefsHelper = new PrefsHelper(activity, "SETTING_SHAREP");
		// The label is read once here; after that, ListenInToggleListener rewrites index 0 of both
		// voice lists whenever the mode flips.
		if (sharedPrefsHelper.getInt("listenInCall", 0) == 0) {
			voiceSelfLabels.add(activity.getResources().getString(R.string.listenInCall));
			voiceOtherLabels.add(activity.getResources().getString(R.string.listenInCall));
		} else {
			voiceSelfLabels.add(activity.getResources().getString(R.string.listenInOut));
			voiceOtherLabels.add(activity.getResources().getString(R.string.listenInOut));
		}
		// After the toggle entry, the voice Self list gets resend, delete and clear (four entries
		// in all), while voiceOtherLabels gets delete and clear (three in all).
		voiceSelfLabels.add(activity.getResources().getString(R.string.resend));
		voiceSelfLabels.add(activity.getResources().getString(R.string.del));
		voiceSelfLabels.add(activity.getResources().getString(R.string.clear));
		voiceOtherLabels.add(activity.getResources().getString(R.string.del));
		voiceOtherLabels.add(activity.getResources().getString(R.string.clear));

		// Picture menus have neither a copy nor a toggle entry.
		pictureSelfLabels.add(activity.getResources().getString(R.string.resend));
		pictureSelfLabels.add(activity.getResources().getString(R.string.del));
		pictureSelfLabels.add(activity.getResources().getString(R.string.clear));
		pictureOtherLabels.add(activity.getResources().getString(R.string.del));
		pictureOtherLabels.add(activity.getResources().getString(R.string.clear));

		//点击监听
		ListenInToggleListener listenInToggleListener = new ListenInToggleListener(this);
		CopyClickListener copyClickListener = new CopyClickListener(this);
		ResendClickListener resendClickListener = new ResendClickListener(this);
		DeleteClickListener deleteClickListener = new DeleteClickListener(this);
		ClearClickListener clearClickListener = new ClearClickListener(this);

		// Same order as the labels above, index for index.
		textSelfListeners.add(copyClickListener);
		textSelfListeners.add(resendClickListener);
		textSelfListeners.add(deleteClickListener);
		textSelfListeners.add(clearClickListener);
		textOtherListeners.add(copyClickListener);
		textOtherListeners.add(deleteClickListener);
		textOtherListeners.add(clearClickListener);

		voiceSelfListeners.add(listenInToggleListener);
		voiceSelfListeners.add(resendClickListener);
		voiceSelfListeners.add(deleteClickListener);
		voiceSelfListeners.add(clearClickListener);
		voiceOtherListeners.add(listenInToggleListener);
		voiceOtherListeners.add(deleteClickListener);
		voiceOtherListeners.add(clearClickListener);

		pictureSelfListeners.add(resendClickListener);
		pictureSelfListeners.add(deleteClickListener);
		pictureSelfListeners.add(clearClickListener);
		pictureOtherListeners.add(deleteClickListener);
		pictureOtherListeners.add(clearClickListener);
	}

	/**
	 * The count comes straight from the activity's list, so any change to messages must be
	 * followed by a redraw on the UI thread, as ResendTask arranges through the handler.
	 */
	public int getCount() {
		return activity.messages.size();
	}

	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	/**
	 * Every row reports id 0, so item ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * convertView is never reused: each call inflates a fresh layout and creates a fresh holder,
	 * and setTag only stores the holder. A getAge value that matches no branch, for example -3,
	 * returns the convertView passed in unchanged.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserProfile profile = (UserProfile) activity.messages.get(position);
		View view = convertView;
		// getAge selects the row type: -1 or 0 is text, above 0 is voice (the value is shown as
		// the length), and -2 is a picture.
		if (profile.getAge() == -1 || profile.getAge() == 0) { // 文字信息
			TextViewHolder textHolder = new TextViewHolder(this);
			// A row is the user's own when its username equals the user's guid, which the chat screen
			// stores on every outgoing message; in that case getLevel 1 shows the failure icon and -1
			// shows the sending spinner.
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) {
				view = inflater.inflate(R.layout.item_chat_text_to, null);
				textHolder.sendFailureIcon = (ImageView) view.findViewById(R.id.send_failure);
				textHolder.sendingProgress = (ProgressBar) view.findViewById(R.id.sending);
				if (profile.getLevel() == 1) {
					textHolder.sendFailureIcon.setVisibility(View.VISIBLE);
				} else if (profile.getLevel() == -1) {
					textHolder.sendingProgress.setVisibility(View.VISIBLE);
				}
			} else {
				view = inflater.inflate(R.layout.item_chat_text_from, null);
			}
			// The date header starts hidden and is shown only when getRank is 2.
			textHolder.dateView = (TextView) view.findViewById(R.id.date);
			textHolder.dateView.setVisibility(View.GONE);
			textHolder.image = (ImageView) view.findViewById(R.id.image);
			textHolder.contentView = (TextView) view.findViewById(R.id.content);
			textHolder.contentView.setOnLongClickListener(new TextLongClickListener(this,profile,position));

			if (profile.getRank() == 2) {
				// substring(5, 16) needs a getRemark of at least 16 characters; for a remark
				// shaped like yyyy-MM-dd HH:mm:ss it keeps MM-dd HH:mm.
				textHolder.dateView.setText(profile.getRemark().substring(5, 16));
				textHolder.dateView.setVisibility(View.VISIBLE);
			}
			String text = profile.getPosition();
			// For text rows, getPosition holds the message body, and emojiHelper.toSpannable
			// builds the displayed text from it.
			CharSequence span = activity.emojiHelper.toSpannable(text);
			String callPhoneContent = "客服电话：";
			// Finds the 5-character label 客服电话： and links the 10 characters after it as a tel:
			// URL. For example, a label at index 3 links characters 8 to 18. The two length checks
			// guard the substring on the raw text and the span on the converted text, whose
			// lengths can differ.
			int beginIndex = span.toString().indexOf(callPhoneContent);
			SpannableString ss = new SpannableString(span);
			if (beginIndex >= 0 && beginIndex + 15 <= text.length() && beginIndex + 15 <= ss.length()) {
				String phone = text.substring(beginIndex + 5, beginIndex + 15);
				URLSpan urlSpan = new URLSpan("tel:" + phone);
				ss.setSpan(urlSpan, beginIndex+5, beginIndex + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textHolder.contentView.setText(ss);
			// Without LinkMovementMethod the URLSpan would be drawn but would not respond to taps.
			textHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			// A null avatar leaves the ImageView as it was inflated.
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) {
				if (activity.selfAvatar != null) {
					textHolder.image.setImageBitmap(activity.selfAvatar);
				}
			} else {
				if (activity.friendAvatar != null) {
					textHolder.image.setImageBitmap(activity.friendAvatar);
				}
			}
			view.setTag(textHolder);
		} else if (profile.getAge() > 0) { // 语音信息
			// In ChatItemHolder, avatar holds the send_failure icon and progress holds the sending
			// spinner, and the same getLevel rule as text rows applies.
			ChatItemHolder chatItemHolder = new ChatItemHolder(this);
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) { // 发送人
				view = inflater.inflate(R.layout.item_chat_voice_to, null);
				chatItemHolder.avatar = (ImageView) view.findViewById(R.id.send_failure);
				chatItemHolder.progress = (ProgressBar) view.findViewById(R.id.sending);
				if (profile.getLevel() == 1) {
					chatItemHolder.avatar.setVisibility(View.VISIBLE);
				} else if (profile.getLevel() == -1) {
					chatItemHolder.progress.setVisibility(View.VISIBLE);
				}
			} else { // 好友
				view = inflater.inflate(R.layout.item_chat_voice_from,null);
			}
			chatItemHolder.thumbnail = (ImageView) view.findViewById(R.id.image);
			chatItemHolder.badge = (ImageView) view.findViewById(R.id.unread);
			// The unread badge stays visible unless getScore is 0.
			if (profile.getScore() == 0) {
				chatItemHolder.badge.setVisibility(View.GONE);
			}
			chatItemHolder.summary = (TextView) view.findViewById(R.id.anim);
			chatItemHolder.container = (LinearLayout) view.findViewById(R.id.chatbg);
			// The click listener gets this holder so it animates the summary view of this exact
			// row.
			chatItemHolder.container.setOnClickListener(new VoiceClickListener(this,profile,position,chatItemHolder));
			chatItemHolder.container.setOnLongClickListener(new VoiceLongClickListener(this,profile,position));
			chatItemHolder.title = (TextView) view.findViewById(R.id.date);
			chatItemHolder.title.setVisibility(View.GONE);
			chatItemHolder.time = (TextView) view.findViewById(R.id.content);
			if (profile.getRank() == 2) {
				chatItemHolder.title.setText(profile.getRemark().substring(5, 16));
				chatItemHolder.title.setVisibility(View.VISIBLE);
			}
			chatItemHolder.status = (TextView) view.findViewById(R.id.second);
			// For example, getAge 12 is shown as 12''.
			chatItemHolder.status.setText(profile.getAge() + "''");
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) {
				if (activity.selfAvatar != null) {
					chatItemHolder.thumbnail.setImageBitmap(activity.selfAvatar);
				}
			} else {
				if (activity.friendAvatar!= null) {
					chatItemHolder.thumbnail.setImageBitmap(activity.friendAvatar);
				}
			}
			view.setTag(chatItemHolder);
		} else if (profile.getAge() == -2){ // 发图片信息
			PictureViewHolder pictureHolder = new PictureViewHolder(this);
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) {
				view = inflater.inflate(R.layout.item_chat_picture_to, null);
				pictureHolder.sendFailureIcon = (ImageView) view.findViewById(R.id.send_failure);
				pictureHolder.sendingProgress = (ProgressBar) view.findViewById(R.id.sending);
				if (profile.getLevel() == 1) {
					pictureHolder.sendFailureIcon.setVisibility(View.VISIBLE);
				} else if (profile.getLevel() == -1) {
					pictureHolder.sendingProgress.setVisibility(View.VISIBLE);
				}
			} else {
				view = inflater.inflate(R.layout.item_chat_picture_from, null);
			}
			pictureHolder.dateView = (TextView) view.findViewById(R.id.date);
			pictureHolder.dateView.setVisibility(View.GONE);
			pictureHolder.image = (ImageView) view.findViewById(R.id.image);
			pictureHolder.loadingProgress = (ProgressBar) view.findViewById(R.id.loading);
			pictureHolder.chatBackground = (RelativeLayout) view.findViewById(R.id.chatbg);
			pictureHolder.chatBackground.setOnClickListener(new PictureClickListener(this,profile));
			pictureHolder.chatBackground.setOnLongClickListener(new PictureLongClickListener(this,profile,position));

			if (profile.getRank() == 2) {
				pictureHolder.dateView.setText(profile.getRemark().substring(5, 16));
				pictureHolder.dateView.setVisibility(View.VISIBLE);
			}
			pictureHolder.contentImage = (ImageView) view.findViewById(R.id.content);
			String urlString = profile.getPosition();
			// For example, a/b/abc.jpg gives abc.jpg; a value with no slash keeps the whole
			// string, because lastIndexOf returns -1 and the substring starts at 0.
			String fileName = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length());
			String path = Constants.imageDir + "/" + fileName;
			Bitmap placePicture = null;

			// A cached file always takes precedence and sets status 1, even if an earlier status
			// was 2.
			if ((new File(path).exists())) {
				placePicture = BitmapUtils.decodeSampledBitmap(path, 160);
				profile.setStatus(1);
			} else if (profile.getStatus() != 2) {
				// Status 2: the download was asked for once; message 70 redraws the list once a
				// second later, which shows the picture if it has arrived by then.
				profile.setStatus(2);
				if (HttpHelper.isNetworkAvailable(activity)) {
					activity.messageDao.downloadImage(profile.getPosition());
				} else {
					ToastUtil.show(activity, "网络状况不好，无法加载图片");
				}
				// Because status is already 2, the redraw this message triggers skips the branch,
				// so a file that never arrives does not cause repeated downloads or redraws; the
				// row simply keeps its spinner.
				activity.handler.sendMessageDelayed(activity.handler.obtainMessage(70), 1000);
			}
			// Status 2 rows and rows whose decode returned null keep the loading spinner visible.
			if (profile.getStatus() == 1 && placePicture != null) {
				pictureHolder.loadingProgress.setVisibility(View.GONE);
				pictureHolder.contentImage.setImageBitmap(placePicture);
			} else {
				pictureHolder.loadingProgress.setVisibility(View.VISIBLE);
			}
			if (profile.getUsername().equals(activity.myInfo.getCustomerName())) {
				if (activity.selfAvatar != null) {
					pictureHolder.image.setImageBitmap(activity.selfAvatar);
				}
			} else {
				if (activity.friendAvatar != null) {
					pictureHolder.image.setImageBitmap(activity.friendAvatar);
				}
			}
			view.setTag(pictureHolder);
		}
		return view;
	}
}
