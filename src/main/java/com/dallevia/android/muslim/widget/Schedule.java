/*
 * Computes one day's prayer times with the adhan library from the latitude, longitude and method
 * index stored in VARIABLE.settings, and keeps today's result in a static cache. today() rebuilds
 * the cache when the date changes or settingsAreDirty() sees new stored values. The constructor
 * also refreshes VARIABLE.qiblaDirection as a side effect. VARIABLE.settings must be set before
 * any call.
 */
package com.dallevia.android.muslim.widget;

import android.content.Context;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One day's prayer times for the stored place and calculation method
 */
public class Schedule {
    /**
     * The methods in the order of CONSTANT.CALCULATION_METHOD_COUNTRY_CODES and of the
     * calculation_methods array
     */
    private static final CalculationMethod[] CALCULATION_METHODS = {
            CalculationMethod.MUSLIM_WORLD_LEAGUE,
            CalculationMethod.SINGAPORE,
            CalculationMethod.EGYPTIAN,
            CalculationMethod.KARACHI,
            CalculationMethod.UMM_AL_QURA,
            CalculationMethod.DUBAI,
            CalculationMethod.NORTH_AMERICA,
            CalculationMethod.KUWAIT,
            CalculationMethod.QATAR
    };

    /**
     * The cached schedule today() hands out; null until the first call.
     */
    private static Schedule today;

    /**
     * Seven times in the order of CONSTANT.TIME_NAMES.
     */
    private final GregorianCalendar[] schedule = new GregorianCalendar[7];
    private final GregorianCalendar day;
    private final float latitude;
    private final float longitude;
    private final int calculationMethodsIndex;

    private Schedule(GregorianCalendar day) {
        this.day = day;
        this.latitude = VARIABLE.settings.getFloat("latitude", 0);
        this.longitude = VARIABLE.settings.getFloat("longitude", 0);
        // These defaults (0, 0 and index 1) must equal those in settingsAreDirty and
        // CalculationSettingsDialog, or the cache would count as dirty on every call.
        this.calculationMethodsIndex = VARIABLE.settings.getInt("calculationMethodsIndex", 1);

        Coordinates coordinates = new Coordinates(this.latitude, this.longitude);
        PrayerTimes times = this.prayerTimes(coordinates, day);
        // A clone, so adding a day leaves this.day untouched.
        GregorianCalendar tomorrow = (GregorianCalendar) day.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        this.schedule[0] = toCalendar(times.fajr.getTime());
        this.schedule[1] = toCalendar(times.sunrise.getTime());
        this.schedule[2] = toCalendar(times.dhuhr.getTime());
        this.schedule[3] = toCalendar(times.asr.getTime());
        this.schedule[4] = toCalendar(times.maghrib.getTime());
        this.schedule[5] = toCalendar(times.isha.getTime());
        // Tomorrow's fajr gives nextTimeIndex a time still to come after isha.
        this.schedule[6] = toCalendar(this.prayerTimes(coordinates, tomorrow).fajr.getTime());

        // Set only when a Schedule is built, so the direction changes together with the times.
        VARIABLE.qiblaDirection = new Qibla(coordinates).direction;
    }

    private PrayerTimes prayerTimes(Coordinates coordinates, GregorianCalendar date) {
        // DateComponents takes a 1-based month, hence the +1.
        return new PrayerTimes(coordinates,
                new DateComponents(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                        date.get(Calendar.DAY_OF_MONTH)),
                CALCULATION_METHODS[this.calculationMethodsIndex].getParameters());
    }

    private static GregorianCalendar toCalendar(long millis) {
        // The new calendar uses the device's default time zone, so the clock times read as local.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Today's times in the device's time zone, computed again when the day or the stored settings
     * changed
     */
    public static Schedule today() {
        GregorianCalendar now = new GregorianCalendar();
        // settingsAreDirty is checked first and is true while today is null, so today.day is never
        // read on null.
        if (settingsAreDirty() || today.day.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || today.day.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            today = new Schedule(now);
        }
        return today;
    }

    /**
     * True when the stored place or method differ from those today() last computed with, or
     * when nothing was computed yet
     */
    public static boolean settingsAreDirty() {
        // Exact float comparison works because the stored floats are read back unchanged.
        return today == null
                || today.latitude != VARIABLE.settings.getFloat("latitude", 0)
                || today.longitude != VARIABLE.settings.getFloat("longitude", 0)
                || today.calculationMethodsIndex != VARIABLE.settings.getInt("calculationMethodsIndex", 1);
    }

    /**
     * Today's fajr, sunrise, dhuhr, asr, maghrib and isha, then tomorrow's fajr
     */
    public GregorianCalendar[] getTimes() {
        // Returns the array itself, so callers share it and must not change it.
        return this.schedule;
    }

    /**
     * Index in getTimes() of the first time still to come
     */
    public short nextTimeIndex() {
        long now = System.currentTimeMillis();
        short i = 0;
        // A time equal to now counts as passed, so an alarm that fires exactly on time moves on to
        // the next one. The loop never looks at index 6, so after isha it returns 6. Example: at
        // 13:00, with dhuhr at 12:00 and asr at 15:15, it stops at 3.
        while (i < 6 && this.schedule[i].getTimeInMillis() <= now) {
            i++;
        }
        return i;
    }

    /**
     * This day's Hijri date, as "day month year H"
     */
    public String hijriDateToString(Context context) {
        // Converts the day this schedule was built for, not the current date.
        String[] date = new Kalender().MasehiToJawa(this.day.get(Calendar.YEAR), this.day.get(Calendar.MONTH),
                this.day.get(Calendar.DAY_OF_MONTH));
        return date[5] + " " + date[6] + " " + date[7] + " H";
    }
}
