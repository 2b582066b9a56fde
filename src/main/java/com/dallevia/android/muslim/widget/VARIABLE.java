/*
 * Static state shared across the app's entry points, plus helpers for preferences, location and
 * widget refresh. context and settings are plain static fields that some entry point must fill
 * before Notifier.stop, GateKeeper, LocaleManager or Schedule run; nothing here sets them.
 */
package com.dallevia.android.muslim.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

/**
 * State shared by the activity, the dialogs, the alarm receiver and the widgets
 */
public class VARIABLE {
    /**
     * Must be set before use; read by Notifier.stop, GateKeeper and LocaleManager.
     */
    public static Context context;
    /**
     * The "settingsFile" preferences; filled by whoever runs first
     */
    public static SharedPreferences settings;
    public static boolean mainActivityIsRunning = false;
    /**
     * Degrees clockwise from north to Mecca for the stored place; set by Schedule.today()
     */
    public static double qiblaDirection = 0;

    /**
     * Every widget provider of both packages
     */
    private static final Class<?>[] WIDGET_PROVIDERS = {
            SampleWidgetProvider4_1.class,
            kalder.class,
            widgetdayview.class,
            widgetdayhijri.class,
            com.dallevia.android.jawa.widget.kalder.class,
            com.dallevia.android.jawa.widget.widgetdayview.class,
            com.dallevia.android.jawa.widget.widgetdayhijri.class
    };

    /**
     * True when the user chose to be alerted at sunrise too
     */
    public static boolean alertSunrise() {
        return settings.getBoolean("alertSunrise", false);
    }

    /**
     * The newest last known location of the enabled location providers, or null when none has one
     */
    public static Location getCurrentLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // getProviders(true) lists only enabled providers; a provider with no fix gives null and
        // is skipped.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix wins by its timestamp, whatever its accuracy.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Asks every widget to redraw itself after a change made in the activity
     */
    public static void updateWidgets(Context context) {
        sendToWidgets(context, "ACTION_WIDGET_UPDATE_FROM_ACTIVITY");
    }

    /**
     * Sends the action to each widget provider; the providers read the text extra on
     * ACTION_WIDGET_UPDATE_FROM_ACTIVITY, so every intent carries it
     */
    public static void sendToWidgets(Context context, String action) {
        for (Class<?> provider : WIDGET_PROVIDERS) {
            Intent intent = new Intent(action);
            // setClass makes the intent explicit, so each provider receives only its own copy; one
            // call sends seven broadcasts.
            intent.setClass(context, provider);
            // The key contains a space and must match the key the providers read.
            intent.putExtra("INTENT_EXTRA_WIDGET TEXT", action);
            context.sendBroadcast(intent);
        }
    }
}
