/*
 * Builds and posts system notifications. The six-argument overload assembles an auto-cancelling
 * notification from text and an icon, then hands it to the three-argument overload, which posts it
 * through the platform notification service under the given id.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationUtils {

	public static void sendNotification(final Context context,
			int notificationId, int iconId, final String ticker,
			final String title, final String text) {
		// The notification id is also the request code, so each id gets its own pending intent,
		// and that intent wraps an empty Intent.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, new Intent(), 0);
		final Notification notification = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(text).setTicker(ticker)
				.setSmallIcon(iconId).setAutoCancel(true)
				.setContentIntent(contentIntent).getNotification();
		sendNotification(context, notificationId, notification);
	}

	public static void sendNotification(final Context context,
			int notificationId, final Notification notification) {
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Posting again with an id that is still shown replaces that notification.
		notificationManager.notify(notificationId, notification);
	}
}
