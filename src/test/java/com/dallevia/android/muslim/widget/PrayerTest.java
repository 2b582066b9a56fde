/*
 * Tests prayer-time scheduling through the static state in VARIABLE: setUp points its context and
 * settings at the test application and stores the first-start place, and Schedule, the receivers
 * and the services all read from there. Schedule.today() returns seven times, which this test
 * treats as 0 Subuh, 1 Terbit, 2 Dzuhur, 3 Ashar, 5 Isya and 6 the next day's Subuh. placeAt moves
 * the JVM time zone and the stored place so that "now" falls at a chosen clock time, which makes
 * the next index and the alarm deterministic. Because the time zone is global, tearDown always
 * restores it.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.widget.SimpleAdapter;

import com.dallevia.android.muslim.widget.receiver.StartNotificationReceiver;
import com.dallevia.android.muslim.widget.service.FillDailyTimetableService;
import com.dallevia.android.muslim.widget.util.GateKeeper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Schedule, timetable, alarm and notification, without Adzan2. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
    /**
     * Saved before any test changes it, because TimeZone.setDefault is JVM-wide and would leak
     * into later test classes.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both static fields must be set before Schedule or the receivers are used, since every
        // computation below reads the place and the method from them.
        VARIABLE.context = app;
        VARIABLE.settings = app.getSharedPreferences("settingsFile", 0);
        // main's first-start defaults: Central Java, method 1
        VARIABLE.settings.edit().putFloat("longitude", 109.95941f).putFloat("latitude", -7.3855147f)
                .putInt("calculationMethodsIndex", 1).commit();
        // Fixing the zone to Jakarta makes the Central Java times fall at local clock hours that
        // the assertions can bound.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Stores a place on the equator where, in a zone matching its longitude, the clock now reads hh:mm. The
     * longitude stays within 175 degrees (the sun at most 20 minutes off the clock): nearer the date line adhan
     * puts noon on the other side of midnight and gives a neighbouring day's times.
     */
    private void placeAt(int hour, int minute) {
        // Minutes since UTC midnight, with seconds dropped; for example, 14:30 UTC gives 870.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // A signed offset normalised into -720..719. Worked example for 05:15 at 870: 315-870 =
        // -555, and Java's % keeps the sign; then (-555+1440+720) % 1440 = 165, and 165-720 =
        // -555, which gives GMT-09:15.
        long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440 + 720) % 1440 - 720;
        // TimeZone accepts custom "GMT+hh:mm" IDs, and Math.abs keeps the sign only in the prefix.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // One degree of longitude equals four minutes of clock time, so -555 becomes -138.75
        // degrees and solar noon sits close to 12:00 local time.
        VARIABLE.settings.edit().putFloat("latitude", 0).putFloat("longitude", Math.max(-175, Math.min(175, offset / 4f))).commit();
    }

    private static int minuteOfDay(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    @Test
    public void centralJavaTimesAndHijriDateThenRecomputedForMethodAndMecca() {
        // today() works from the current settings and zone, so its times are instants in the
        // Jakarta zone set above.
        Calendar[] times = Schedule.today().getTimes();
        assertEquals(7, times.length);
        // Each time must be strictly later than the one before it, including the step to the next
        // day's Subuh.
        for (int i = 1; i < 7; i++) {
            assertTrue("time " + i, times[i].getTimeInMillis() > times[i - 1].getTimeInMillis());
        }
        assertTrue(minuteOfDay(times[0]) > 3 * 60 + 30);
        assertTrue(minuteOfDay(times[5]) < 19 * 60 + 30);
        // The next Subuh comes one day after today's, shifted only by the day-to-day drift of
        // dawn, so a 3-minute tolerance is enough.
        assertEquals(24 * 60, (times[6].getTimeInMillis() - times[0].getTimeInMillis()) / 60000.0, 3);
        // The Qibla bearing in degrees, read after today() has run, is accepted within 1.5 degrees
        // of 295.
        assertEquals(295, VARIABLE.qiblaDirection, 1.5);
        // today() has just computed with the current settings, so they no longer count as dirty.
        assertFalse(Schedule.settingsAreDirty());
        Calendar now = Calendar.getInstance();
        String[] date = new Kalender().MasehiToJawa(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        assertEquals(date[5] + " " + date[6] + " " + date[7] + " H", Schedule.today().hijriDateToString(app));

        // index 1 is Indonesia's 20° dawn: the 18° method of index 0 puts Subuh later
        assertTrue(Arrays.asList(CONSTANT.CALCULATION_METHOD_COUNTRY_CODES[1]).contains("IDN"));
        long fajr20 = times[0].getTimeInMillis();
        // A changed method index marks the settings dirty, so the next today() recomputes instead
        // of reusing the earlier times.
        VARIABLE.settings.edit().putInt("calculationMethodsIndex", 0).commit();
        assertTrue(Schedule.settingsAreDirty());
        assertTrue(Schedule.today().getTimes()[0].getTimeInMillis() - fajr20 > 5 * 60000);

        // The method goes back to 1 and the place moves to Mecca in a single commit, which still
        // counts as a change.
        VARIABLE.settings.edit().putInt("calculationMethodsIndex", 1).putFloat("latitude", 21.4225f)
                .putFloat("longitude", 39.8262f).commit();
        assertTrue(Schedule.settingsAreDirty());
        int dhuhr = minuteOfDay(Schedule.today().getTimes()[2]); // Mecca's noon, in Jakarta time
        // Longitude 39.83 puts solar noon about 159 minutes before 12:00 UTC, near 09:21 UTC,
        // which is about 16:21 in Jakarta; the margins of roughly 25 minutes cover the equation of
        // time.
        assertTrue("" + dhuhr, dhuhr > 15 * 60 + 55 && dhuhr < 16 * 60 + 45);
        assertFalse(Schedule.settingsAreDirty());
    }

    @Test
    public void nextIndexAndTheAlarmSkipSunriseUnlessAsked() {
        // The shadow records alarms set through the real AlarmManager, so their trigger times and
        // PendingIntents can be inspected.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        placeAt(5, 15); // between Subuh and Terbit
        Schedule today = Schedule.today();
        // At 05:15 Subuh has passed, so the next time is Terbit.
        assertEquals(1, today.nextTimeIndex());
        StartNotificationReceiver.setNext(app);
        // A second setNext still leaves exactly one alarm, because the new alarm replaces the
        // pending one instead of adding to it.
        StartNotificationReceiver.setNext(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // When sunrise alerts are off, the alarm passes over Terbit and targets Dzuhur.
        assertEquals(today.getTimes()[2].getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        VARIABLE.settings.edit().putBoolean("alertSunrise", true).commit();
        StartNotificationReceiver.setNext(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Once "alertSunrise" is set, the same moment gets an alarm at Terbit instead.
        assertEquals(today.getTimes()[1].getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        placeAt(21, 0); // after Isya: tomorrow's Subuh
        today = Schedule.today();
        // At 21:00 all of today's times have passed, so the index points at slot 6.
        assertEquals(6, today.nextTimeIndex());
        StartNotificationReceiver.setNext(app);
        assertEquals(today.getTimes()[6].getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        // it fires on the next day, whose own Subuh it announces
        assertEquals(0, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
                .getShortExtra("timeIndex", (short) -1));
    }

    @Test
    public void firedAlarmNotifiesRefreshesWidgetsAndSetsTheNextOne() throws Exception {
        placeAt(5, 15);
        StartNotificationReceiver.setNext(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // send() fires the PendingIntent as the alarm would, and idling the main looper lets the
        // broadcast reach its receiver and finish its work.
        alarms.peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        // The alarm set at 05:15 without sunrise alerts is the Dzuhur alarm, so the notification
        // is titled with that name.
        assertEquals("Dzuhur", shadowOf(posted.get(0)).getContentTitle());
        List<String> widgets = new ArrayList<String>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("ACTION_WIDGET_UPDATE_FROM_ALARM".equals(sent.getAction())) {
                widgets.add(sent.getComponent().getClassName());
            }
        }
        // One alarm update is sent to each widget provider class: seven in total across both
        // packages.
        assertEquals(7, widgets.size());
        assertTrue(widgets.contains("com.dallevia.android.jawa.widget.widgetdayhijri"));
        // Handling the fired alarm sets the following alarm, so exactly one stays pending.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void notifierNamesTheTimeAndItsClockThenStops() {
        // With 24-hour format on, the expected text uses a dot between hour and minute.
        ShadowSettings.set24HourTimeFormat(true);
        Calendar asr = Calendar.getInstance();
        // Only hour 15 and minute 7 appear in the text; the chosen day does not matter.
        asr.set(2026, Calendar.MARCH, 2, 15, 7);
        // Index 3 is Ashar, and the time given is the instant the text names.
        Notifier.start(app, (short) 3, asr.getTimeInMillis());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ashar", shadowOf(shown).getContentTitle());
        assertEquals("Pukul 15.07", shadowOf(shown).getContentText().toString());
        // stop() cancels the notification that start() posted.
        Notifier.stop();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void timetableRowsGetTimesAmPmAndTheMark() {
        placeAt(5, 15);
        // Seven empty rows, one for each time, which set() fills in place under the keys checked
        // below.
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 7; i++) {
            rows.add(new HashMap<String, String>());
        }
        // The layout is irrelevant; the adapter exists only so that set() can notify it.
        SimpleAdapter adapter = new SimpleAdapter(app, rows, android.R.layout.simple_list_item_1,
                new String[]{"time"}, new int[]{android.R.id.text1});
        // A one-element array, so that the anonymous observer can increment it.
        final int[] changed = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });

        ShadowSettings.set24HourTimeFormat(false);
        FillDailyTimetableService.set(app, Schedule.today(), rows, adapter);
        // One fill causes one change notification, not one per row.
        assertEquals(1, changed[0]);
        assertEquals("am", rows.get(0).get("time_am_pm"));
        assertEquals("pm", rows.get(4).get("time_am_pm"));
        // At the equator with noon near 12:00, row 4 falls between 17:00 and 19:59, which appears
        // as 5 to 7 without a leading zero in 12-hour format.
        assertTrue(rows.get(4).get("time"), rows.get(4).get("time").matches("[5-7]:\\d\\d"));
        for (int i = 0; i < 7; i++) {
            // Only the row of the next time, index 1 at 05:15, gets a non-empty mark.
            assertEquals("row " + i, i == 1, rows.get(i).get("mark").length() > 0);
        }

        ShadowSettings.set24HourTimeFormat(true);
        FillDailyTimetableService.set(app, Schedule.today(), rows, adapter);
        // In 24-hour format the am/pm value becomes an empty string instead of being removed, and
        // the hour reads 17 to 19.
        assertEquals("", rows.get(4).get("time_am_pm"));
        assertTrue(rows.get(4).get("time"), rows.get(4).get("time").matches("1[7-9]:\\d\\d"));
    }

    @Test
    public void widgetsLocationAndVersionFromTheHost() {
        // Sends one broadcast to each of the seven widget providers, each carrying the activity
        // action and the text extra.
        VARIABLE.updateWidgets(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(7, sent.size());
        for (Intent intent : sent) {
            assertEquals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY", intent.getAction());
            assertTrue(intent.getExtras().containsKey("INTENT_EXTRA_WIDGET TEXT"));
        }
        // The 4x1 provider is addressed first.
        assertEquals("com.dallevia.android.muslim.widget.SampleWidgetProvider4_1",
                sent.get(0).getComponent().getClassName());

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No provider is enabled and no last position is known, so there is no location.
        assertNull(VARIABLE.getCurrentLocation(app));
        Location old = new Location(LocationManager.NETWORK_PROVIDER);
        // The GPS fix is also the newer of the two, and its latitude is the one that comes back.
        old.setTime(1000);
        Location fresh = new Location(LocationManager.GPS_PROVIDER);
        fresh.setTime(2000);
        fresh.setLatitude(-6.2);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, old);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fresh);
        assertEquals(-6.2, VARIABLE.getCurrentLocation(app).getLatitude(), 1e-9);

        assertEquals("1.0", GateKeeper.getVersionName());
    }
}
