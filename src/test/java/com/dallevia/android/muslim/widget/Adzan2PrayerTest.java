/*
 * Robolectric tests that drive the Adzan2 activity through its prayer timetable, settings dialogs,
 * options menu and compass. The default time zone is pinned to Asia/Jakarta so the expected local
 * times hold. Each test clears the static settings, sets up main and then Adzan2, and several
 * tests build Adzan2 again to see what a restarted activity shows. Expected values that depend on
 * today's date are computed with the app's own Kalender and Schedule instead of being written in.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Adzan2's prayer tab, menu, settings dialogs and Qibla tab, as a new user meets them after the start screen. */
@RunWith(RobolectricTestRunner.class)
public class Adzan2PrayerTest {
    /**
     * Captured when the test object is made, before open changes the default, so close can put it
     * back for later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<Adzan2> controller;
    private Adzan2 a;

    @Before
    public void open() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        // VARIABLE.settings is a static field that outlives a single test, so it is cleared before
        // either activity is built.
        VARIABLE.settings = null;
        Robolectric.buildActivity(main.class).setup();
        controller = Robolectric.buildActivity(Adzan2.class).setup();
        a = controller.get();
    }

    @After
    public void close() {
        TimeZone.setDefault(zone);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> row(int i) {
        // Each timetable row is a map with the keys time_name, time and mark. The cast is
        // unchecked because getItem returns Object.
        return (Map<String, String>) ((ListView) a.findViewById(R.id.timetable)).getAdapter().getItem(i);
    }

    @Test
    public void prayerTabShowsTodaysHijriDateAndSevenTimesWithTheNextMarked() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based and is passed unchanged. k[5], k[6] and k[7] are the Hijri
        // day, month name and year.
        String[] k = new Kalender().MasehiToJawa(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        assertEquals("TANGGAL HARI INI \n" + k[5] + " " + k[6] + " " + k[7] + " H", text(R.id.tab_todayday));
        String marked = "";
        for (int i = 0; i < 7; i++) {
            assertEquals(a.getString(CONSTANT.TIME_NAMES[i]), row(i).get("time_name"));
            assertTrue(row(i).get("time").matches("\\d{1,2}:\\d\\d"));
            // Appends the index of each row that has a non-empty mark. One marked row gives a
            // one-digit string such as "3"; no mark or two marks fail the next assertion.
            marked += row(i).get("mark").isEmpty() ? "" : i;
        }
        // The notes view must also stay empty while a place is stored.
        assertEquals("" + Schedule.today().nextTimeIndex(), marked);
        assertEquals("", text(R.id.notes));

        // No stored place and no location from the device: the note asks for one
        VARIABLE.settings.edit().remove("latitude").remove("longitude").commit();
        // A new activity reads the settings again, now with no coordinates.
        a = Robolectric.buildActivity(Adzan2.class).setup().get();
        assertEquals(a.getString(R.string.location_not_set), text(R.id.notes));
    }

    @Test
    public void calculationDialogMovesTheTimesToMecca() {
        a.findViewById(R.id.pickAlgorit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.calculation_latitude)).setText("21.4225");
        ((EditText) dialog.findViewById(R.id.calculation_longitude)).setText("39.8262");
        dialog.findViewById(R.id.calculation_save).performClick();
        // The focus change follows the save, as it would when the dialog closes. Row 2 holds noon,
        // and the pattern accepts 4 or 16 so the check works with both 12-hour and 24-hour text.
        a.onWindowFocusChanged(true);
        // Mecca's noon is about 12:20 there (UTC+3), 16:20 in Jakarta
        assertTrue(row(2).get("time"), row(2).get("time").matches("(4|16):[0-5]\\d"));
        a = Robolectric.buildActivity(Adzan2.class).setup().get();
        // A rebuilt activity shows the stored place, longitude first, so the save was persisted.
        assertTrue(text(R.id.pickAlgorit).startsWith("Longitude  39.8262\nLatitude  21.4225\n"));
    }

    @Test
    public void menuNotifiesTheNextOrPreviousPrayerAndStops() {
        NotificationManager notifications = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index into CONSTANT.TIME_NAMES of the next time, as Schedule computes it.
        int next = Schedule.today().nextTimeIndex();
        shadowOf(a).clickMenuItem(R.id.menu_next);
        // When the next index is 1, the notification is expected to name index 2, so index 1 is
        // never announced.
        assertEquals(a.getString(CONSTANT.TIME_NAMES[next == 1 ? 2 : next]),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // The previous of 0 wraps to 5, not 6, and the previous of 2 is 0, skipping 1. Any other
        // index just steps back by one.
        int previous = next == 0 ? 5 : next == 2 ? 0 : next - 1;
        shadowOf(a).clickMenuItem(R.id.menu_previous);
        assertEquals(a.getString(CONSTANT.TIME_NAMES[previous]),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        shadowOf(a).clickMenuItem(R.id.menu_stop);
        // Stop must leave no notification posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void themeChangeRestartsWithTheOtherColours() {
        // Colour of the tab strip before the change, read from the ColorDrawable background of the
        // tab widget.
        int before = ((ColorDrawable) ((TabHost) a.findViewById(R.id.tabs)).getTabWidget().getBackground()).getColor();
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.settings_theme)).setSelection(1);
        dialog.findViewById(R.id.settings_save).performClick();
        a.onWindowFocusChanged(true);
        // Saving a new theme finishes this activity instead of recreating it in place.
        assertTrue(a.isFinishing());
        String relaunch = "";
        // The relaunch is found by scanning the scheduled alarms for a PendingIntent that starts
        // an activity. If there are several, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isActivityIntent()) {
                relaunch = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            }
        }
        assertEquals(Adzan2.class.getName(), relaunch);
        // The test only needs the fresh activity's colour to differ, not to equal a particular
        // value.
        a = Robolectric.buildActivity(Adzan2.class).setup().get();
        int after = ((ColorDrawable) ((TabHost) a.findViewById(R.id.tabs)).getTabWidget().getBackground()).getColor();
        assertTrue(before != after);
    }

    /** Chooses a language in the settings dialog; Adzan2 restarts in it and shows its menu, times, tab, button and dialog. */
    private String restartIn(int language) {
        // Returns one string joined with "|": the next-time menu title, the first time name, the
        // label of the "tree" tab, the showAge text, and the save label of a settings dialog
        // opened on the new activity.
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.settings_language)).setSelection(language);
        dialog.findViewById(R.id.settings_save).performClick();
        a.onWindowFocusChanged(true);
        assertTrue(a.isFinishing());
        // The finishing activity is abandoned and a new one is built in the chosen language.
        a = Robolectric.buildActivity(Adzan2.class).setup().get();
        // A RoboMenu filled through onCreateOptionsMenu lets the test read the inflated item
        // titles.
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        // The settings dialog is opened again so its save button can be read in the new language.
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        TabHost tabs = a.findViewById(R.id.tabs);
        return menu.findItem(R.id.menu_next).getTitle() + "|" + row(0).get("time_name") + "|"
                + shadowOf(shadowOf(tabs).getSpecByTag("tree")).getIndicatorLabel() + "|" + text(R.id.showAge) + "|"
                + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_save)).getText();
    }

    @Test
    public void languageSwitchRestartsInEnglishAndBack() {
        // Spinner position 2 gives English and 1 gives Indonesian, so the second call switches the
        // language back.
        assertEquals("Next Adhan|Fajr|Qibla|Age|Save", restartIn(2));
        assertEquals("Adzan Berikutnya|Subuh|Kiblat|Umur|Simpan", restartIn(1));
    }

    @Test
    public void orientationSensorTurnsTheCompass() {
        SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // The sensor is added after setup, so pausing and resuming gives the activity a chance to
        // register with it.
        controller.pause().resume();
        // The platform smooths the legacy azimuth over its last samples, so the device holds still a while
        for (long t = 1; t <= 20; t++) {
            // Twenty samples 0.1 s apart (timestamps are in nanoseconds), all with azimuth 90.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[] {90f, 0f, 0f})
                    .setTimestamp(t * 100000000L).build());
        }
        // Runs the work posted to the main looper so the bearing texts are written before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Utara 90\u00B0", text(R.id.bearing_north));
        assertEquals("Kiblat 295\u00B0", text(R.id.bearing_qibla));
    }
}
