/*
 * Builds and posts the app's single prayer-time notification from a timetable index and an epoch
 * time, and cancels it again. Both methods use the same fixed id, so a new alert replaces the one
 * still shown and stop removes whichever is there.
 */
package com.dallevia.android.muslim.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * The one prayer-time notification of the app
 */
public class Notifier {
    private static final int NOTIFICATION_ID = 1;

    /**
     * Posts (or replaces) the notification naming the time at timeIndex of CONSTANT.TIME_NAMES
     * and its clock time; a tap opens Adzan2
     */
    public static void start(Context context, short timeIndex, long actualTime) {
        // timeIndex must be 0 to 6, the range of TIME_NAMES.
        String timeName = context.getString(CONSTANT.TIME_NAMES[timeIndex]);
        // Formatted with the device's 12- or 24-hour setting.
        String clockTime = DateFormat.getTimeFormat(context).format(new Date(actualTime));

        // An explicit intent to Adzan2, wrapped below as the tap action; auto-cancel then removes
        // the notification once it is tapped.
        Intent open = new Intent(context, Adzan2.class);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setTicker(timeName + " " + clockTime)
                .setContentTitle(timeName)
                .setContentText(context.getString(R.string.notification_text, clockTime))
                .setWhen(actualTime)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, 0))
                .build();

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, notification);
    }

    /**
     * Removes the notification
     */
    public static void stop() {
        ((NotificationManager) VARIABLE.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NOTIFICATION_ID);
    }
}
