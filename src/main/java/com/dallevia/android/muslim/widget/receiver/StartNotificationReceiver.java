/*
 * Keeps one exact alarm set at the next prayer time and reacts when it fires. setNext takes the
 * time from Schedule.today() and stores its index and epoch time as extras. onReceive shows them
 * through Notifier, asks the widgets to redraw, then calls setNext again, which now finds the
 * following time because the one just fired counts as passed.
 */
package com.dallevia.android.muslim.widget.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallevia.android.muslim.widget.Notifier;
import com.dallevia.android.muslim.widget.Schedule;
import com.dallevia.android.muslim.widget.VARIABLE;

/**
 * Fires at each prayer time: notifies, refreshes the widgets and sets the following alarm
 */
public class StartNotificationReceiver extends BroadcastReceiver {
    private static final String EXTRA_TIME_INDEX = "timeIndex";
    private static final String EXTRA_ACTUAL_TIME = "actualTime";

    /**
     * Sets the one alarm at the next time of today's schedule; sunrise (index 1) is passed over
     * unless VARIABLE.alertSunrise()
     */
    public static void setNext(Context context) {
        Schedule today = Schedule.today();
        short timeIndex = today.nextTimeIndex();
        if (timeIndex == 1 && !VARIABLE.alertSunrise()) {
            // Example: at 05:30, after fajr and before sunrise, nextTimeIndex gives 1; without the
            // sunrise alert the alarm moves to dhuhr, 2.
            timeIndex = 2;
        }
        long actualTime = today.getTimes()[timeIndex].getTimeInMillis();

        Intent intent = new Intent(context, StartNotificationReceiver.class);
        // Tomorrow's fajr (6) fires on its own day, where it is that day's fajr (0).
        intent.putExtra(EXTRA_TIME_INDEX, (short) (timeIndex % 6));
        intent.putExtra(EXTRA_ACTUAL_TIME, actualTime);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent, so each alarm set here replaces the last.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may deliver late; a prayer alert has to come on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, actualTime, alarm);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, actualTime, alarm);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm may start the process without the activity, which is what fills settings.
        if (VARIABLE.settings == null) {
            // The same file name ThemeManager opens, so both read the same values.
            VARIABLE.settings = context.getSharedPreferences("settingsFile", Context.MODE_PRIVATE);
        }
        // Missing extras fall back to fajr and the current time.
        Notifier.start(context, intent.getShortExtra(EXTRA_TIME_INDEX, (short) 0),
                intent.getLongExtra(EXTRA_ACTUAL_TIME, System.currentTimeMillis()));
        VARIABLE.sendToWidgets(context, "ACTION_WIDGET_UPDATE_FROM_ALARM");
        setNext(context);
    }
}
