/*
 * Stand-in for the Pushwoosh push client (a push service is not rebuilt here). Registration makes a
 * token on the device, keeps it, and broadcasts it as the client's registration event; no push
 * message ever arrives from a server.
 */
package com.pushwoosh;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

/**
 * Each getInstance call returns a new object over the application context. getPushToken stays null
 * until registerForPushNotifications runs. getLaunchNotification always returns null.
 */
public class PushManager {

	public static final String PUSH_RECEIVE_EVENT = "PUSH_RECEIVE_EVENT";
	public static final String REGISTER_EVENT = "REGISTER_EVENT";
	public static final String UNREGISTER_EVENT = "UNREGISTER_EVENT";
	public static final String REGISTER_ERROR_EVENT = "REGISTER_ERROR_EVENT";
	public static final String UNREGISTER_ERROR_EVENT = "UNREGISTER_ERROR_EVENT";
	public static final String REGISTER_BROAD_CAST_ACTION = "REGISTER_BROAD_CAST_ACTION";

	private static final String TAG = "PushManager";
	private static final String PREFS = "pushwoosh";
	private final Context context;

	public interface RichPageListener {
		void onRichPageAction(String actionParams);

		void onRichPageClosed();
	}

	private PushManager(Context context) {
		this.context = context;
	}

	public static PushManager getInstance(Context context) {
		return new PushManager(context.getApplicationContext());
	}

	public void setRichPageListener(RichPageListener listener) {
		Log.d(TAG, "rich page listener set");
	}

	public void onStartup(Context context) {
		Log.d(TAG, "startup " + context.getPackageName());
	}

	public void registerForPushNotifications() {
		String token = UUID.randomUUID().toString().replace("-", "");
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
		Intent intent = new Intent(context.getPackageName() + "." + REGISTER_BROAD_CAST_ACTION);
		intent.putExtra(REGISTER_EVENT, token);
		context.sendBroadcast(intent);
	}

	public String getLaunchNotification() {
		return null;
	}

	public void setBadgeNumber(int badgeNumber) {
		Log.d(TAG, "badge " + badgeNumber);
	}

	public static String getPushToken(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
	}
}
