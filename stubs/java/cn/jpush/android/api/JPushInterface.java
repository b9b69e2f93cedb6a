// Stand-in for the JPush SDK: keeps the alias, tags and stopped state in preferences; pushes nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	private static final String PREFS = "jpush_stand_in";
	private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();
	private static boolean debugMode;

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		prefs(context);
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).apply();
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).apply();
	}

	public static void clearAllNotifications(Context context) {
		// the stand-in shows no push notifications, so there are none to clear
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	/** A null alias or tags leaves that part as it is; "" clears the alias. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (alias != null) {
			editor.putString("alias", alias);
		}
		if (tags != null) {
			editor.putStringSet("tags", new HashSet<String>(tags));
		}
		editor.apply();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Always code 0, JPush's success code, with the arguments echoed back; the
					// real SDK can report a failure code.
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}
}
