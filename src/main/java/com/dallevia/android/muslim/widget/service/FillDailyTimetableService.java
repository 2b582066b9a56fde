/*
 * Formats each of a Schedule's seven times into the matching row map of a list adapter's data and
 * marks the next time to come; the adapter is told once, at the end.
 */
package com.dallevia.android.muslim.widget.service;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.SimpleAdapter;

import com.dallevia.android.muslim.widget.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Writes a day's times into the seven timetable rows
 */
public class FillDailyTimetableService {
    /**
     * Fills "time", "time_am_pm" (empty on a 24-hour device) and "mark" (only on the next time) of
     * each row, then tells the adapter
     */
    public static void set(Context context, Schedule day, ArrayList<HashMap<String, String>> timetable,
                           SimpleAdapter timetableView) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        // In 12-hour mode the pattern has no marker; am or pm goes into its own column instead.
        SimpleDateFormat timeFormat = new SimpleDateFormat(is24Hour ? "HH:mm" : "h:mm");
        GregorianCalendar[] times = day.getTimes();
        short next = day.nextTimeIndex();

        for (short i = 0; i < times.length; i++) {
            // timetable must already hold at least seven rows; get throws for a missing one.
            HashMap<String, String> row = timetable.get(i);
            row.put("time", timeFormat.format(times[i].getTime()));
            row.put("time_am_pm", is24Hour ? "" : (times[i].get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm"));
            // After isha next is 6, so the mark lands on tomorrow's fajr.
            row.put("mark", i == next ? "\u25BA" : "");
        }
        timetableView.notifyDataSetChanged();
    }
}
