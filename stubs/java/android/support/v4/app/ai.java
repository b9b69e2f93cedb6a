// Stand-in for the support library's NotificationCompat.Builder (obfuscated name ai): builds through Android's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class ai {

	private static final String CHANNEL = "default";
	private final Notification.Builder builder;

	public ai(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null && nm.getNotificationChannel(CHANNEL) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		}
		builder = new Notification.Builder(context, CHANNEL);
	}

	/** setSmallIcon. */
	public ai a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** setContentTitle. */
	public ai a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** setContentText. */
	public ai b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** setTicker. */
	public ai c(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/** setAutoCancel. */
	public ai a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** setDefaults. */
	public ai b(int defaults) {
		builder.setDefaults(defaults);
		return this;
	}

	/** setContentIntent. */
	public ai a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** build. */
	public Notification a() {
		return builder.build();
	}
}
