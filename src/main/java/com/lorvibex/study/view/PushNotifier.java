/*
 * Posts status-bar notifications that open a given activity intent, through one shared instance
 * bound to the application context. On API 26 and later the channel is created in the constructor,
 * before any notification uses it. Each call takes a new id from a counter and uses it as both the
 * notification id and the PendingIntent request code, so earlier notifications and their intents
 * are not replaced.
 */
package com.lorvibex.study.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorvibex.study.R;

/**
 * Shows a pushed message in the status bar; a tap starts the intent. Each message gets its own
 * notification.
 */
public class PushNotifier {

	private static final String CHANNEL = "push";
	private static PushNotifier instance;

	private final Context context;
	private final NotificationManager manager;
	private int nextId = 1;

	private PushNotifier(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public static synchronized PushNotifier getInstance(Context context) {
		// A new instance is made when the application context differs from the stored one, which
		// restarts the id counter at 1.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushNotifier(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void showNotification(String text, Intent intent) {
		int id = nextId++;
		PendingIntent pending = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL)
				: new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getString(R.string.app_name))
				.setContentText(text).setContentIntent(pending).setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
