/*
 * Shows one message notification for the app, always under id 0, so each new message replaces the
 * previous one. A single instance keeps the contacts that have notified since their last cancel
 * and, with the unread count from MessageManager, picks the text: several contacts get an
 * aggregate line, one contact gets either a count or the message body. Sound and vibration follow
 * two saved settings.
 */
package com.brinero.jiawu.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
	private static NotificationHelper instance = null;

	public NotificationManager notificationManager = null;
	
	private PendingIntent contentIntent = null;
	
	private Context context = null;
	
	private PrefsHelper settings;
	
	private NotificationHelper(Context context) {
		this.context = context;
		initialize(context);
	}
	
	/**
	 * Only the first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		
		return instance;
	}
	
	private List notifiedContacts = new ArrayList();
	private MessageManager messageStore = null;
	
	public void showMessageNotification(String contactName, String frineds, String content) {
		notificationManager.cancel(0);
		
		// The list is used as a set: a contact name is added once, however many messages it sends.
		if (notifiedContacts.indexOf(contactName) == -1) {
			notifiedContacts.add(contactName);
		}

		
		
		Notification notification = new Notification(R.drawable.logo, frineds+"发来一条信息", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		int likeyNotification = settings.getInt("button_notif", 1);//是否提示
		int likeyShake = settings.getInt("button_shake", 1);//是否震动
		// Both flags 1 gives sound, vibration and lights; one flag 1 gives only vibrate or only
		// sound; both 0 or any other value adds no defaults.
		if(likeyNotification==1 && likeyShake==1){
			notification.defaults |= Notification.DEFAULT_ALL;
		}
		if(likeyNotification == 0 && likeyShake==1){
			//只震动
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		if(likeyNotification == 1 && likeyShake==0){
			//通知铃声
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		
		// Example: with contacts A and B pending and 5 unread, the text reads 2个联系人发来5条信息.
		if (notifiedContacts.size() > 1) {
			int count = this.messageStore.getUnreadCount();
			notification.setLatestEventInfo(this.context, "示例应用", notifiedContacts.size() + "个联系人发来"+count+"条信息", contentIntent);
		} else {
			int count = this.messageStore.getUnreadCount();
			if (count  > 1) {
				notification.setLatestEventInfo(this.context, frineds, "发来"+count+"条信息", contentIntent);
			} else {
					notification.setLatestEventInfo(this.context, frineds+"发来一条信息", content, contentIntent);
			}
		}
		
		notificationManager.notify(0, notification);
	}
	
	public void initialize(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.messageStore = new MessageManager(context);
		Intent contentIntent = new Intent(context,MainActivity.class);
		contentIntent.setData(Uri.parse("custom://" + System.currentTimeMillis())); // 每次使用不同的data
		contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contentIntent.putExtra("notify", 1);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent slot and updates its
		// extras.
		this.contentIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		settings = new PrefsHelper(context,"SETTING_SHAREP");
	}

    public void cancel(String contactName){
        notificationManager.cancel(0);
        notifiedContacts.remove(contactName);
    }
	
}
