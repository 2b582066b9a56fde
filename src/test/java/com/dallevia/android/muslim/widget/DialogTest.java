/*
 * Tests the calculation and general settings dialogs and the compass view on a plain Activity,
 * without Adzan2. setUp points the static VARIABLE context and settings at the activity's
 * settingsFile preferences. It also seeds a place at latitude -7.3855147, longitude 109.95941,
 * with method, calculation and theme values, which the dialogs show when opened and overwrite when
 * saved.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallevia.android.muslim.widget.dialog.CalculationSettingsDialog;
import com.dallevia.android.muslim.widget.dialog.SettingsDialog;
import com.dallevia.android.muslim.widget.util.LocaleManager;
import com.dallevia.android.muslim.widget.util.ThemeManager;
import com.dallevia.android.muslim.widget.view.QiblaCompassView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two settings dialogs and the compass, on an activity of their own. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private Activity activity;
    private SharedPreferences settings;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static fields are set before any dialog, manager or compass is made in the tests.
        VARIABLE.context = activity;
        settings = activity.getSharedPreferences("settingsFile", 0);
        VARIABLE.settings = settings;
        settings.edit().putFloat("longitude", 109.95941f).putFloat("latitude", -7.3855147f)
                .putInt("calculationMethodsIndex", 1).putInt("setcalculation", 0).putInt("themeIndex", 0).commit();
    }

    @Test
    public void calculationDialogRefusesEmptyOrOffEarthPlaceThenStoresMecca() {
        Dialog dialog = new CalculationSettingsDialog(activity);
        dialog.show();
        EditText latitude = (EditText) dialog.findViewById(R.id.calculation_latitude);
        EditText longitude = (EditText) dialog.findViewById(R.id.calculation_longitude);
        // The latitude field shows the stored float written back as text.
        assertEquals("-7.3855147", latitude.getText().toString());
        latitude.setText("");
        longitude.setText("39.8262");
        // An empty latitude is refused: the dialog stays open, nothing is stored, setcalculation
        // stays 0 and the invalid toast appears.
        dialog.findViewById(R.id.calculation_save).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(-7.3855147f, settings.getFloat("latitude", 0), 0);
        assertEquals(0, settings.getInt("setcalculation", 0));
        assertEquals(activity.getString(R.string.calculation_settings_invalid), ShadowToast.getTextOfLatestToast());

        // a place not on Earth is refused the same way
        latitude.setText("95");
        // Latitude 95 lies beyond ±90, and then longitude 200 lies beyond ±180. Both saves are
        // refused and the stored place is unchanged.
        dialog.findViewById(R.id.calculation_save).performClick();
        latitude.setText("21.4225");
        longitude.setText("200");
        dialog.findViewById(R.id.calculation_save).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(-7.3855147f, settings.getFloat("latitude", 0), 0);
        assertEquals(109.95941f, settings.getFloat("longitude", 0), 0);

        Schedule.today();
        longitude.setText("39.8262");
        ((Spinner) dialog.findViewById(R.id.calculation_method)).setSelection(4);
        // With valid values, the save closes the dialog, stores the place and method index 4, sets
        // setcalculation to 1, and the Schedule reports its settings as dirty.
        dialog.findViewById(R.id.calculation_save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(21.4225f, settings.getFloat("latitude", 0), 0);
        assertEquals(39.8262f, settings.getFloat("longitude", 0), 0);
        assertEquals(4, settings.getInt("calculationMethodsIndex", 0));
        assertEquals(1, settings.getInt("setcalculation", 0));
        assertTrue(Schedule.settingsAreDirty());
    }

    @Test
    public void settingsDialogStoresThemeLanguageAndSunriseAlertAndMakesManagersDirty() {
        ThemeManager themeManager = new ThemeManager(activity);
        LocaleManager localeManager = new LocaleManager();
        // The dialog gets both managers, and the assertions after saving check which of them
        // became dirty.
        Dialog dialog = new SettingsDialog(activity, localeManager, themeManager);
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.settings_theme)).setSelection(1);
        dialog.findViewById(R.id.settings_save).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(themeManager.isDirty());
        // Only the theme changed, so the locale manager stays clean and the sunrise alert stays
        // off.
        assertFalse(localeManager.isDirty());
        assertFalse(VARIABLE.alertSunrise());
        // New managers read the stored theme index 1 and return the blue colour resources.
        assertEquals(R.color.theme_blue_tab, new ThemeManager(activity).getTabWidgetBackgroundColor());
        assertEquals(R.color.theme_blue_row, new ThemeManager(activity).getAlternateRowColor());

        dialog = new SettingsDialog(activity, localeManager, new ThemeManager(activity));
        dialog.show();
        // A second dialog opens on the stored theme and then changes the language and the sunrise
        // alert.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.settings_theme)).getSelectedItemPosition());
        ((Spinner) dialog.findViewById(R.id.settings_language)).setSelection(2);
        ((CheckBox) dialog.findViewById(R.id.settings_alert_sunrise)).setChecked(true);
        dialog.findViewById(R.id.settings_save).performClick();
        assertTrue(localeManager.isDirty());
        assertTrue(VARIABLE.alertSunrise());
        // The locale check that follows expects the activity's resources to be in English after a
        // new LocaleManager is made.
        new LocaleManager();
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void compassWritesNorthAndQiblaBearings() {
        Schedule.today();
        QiblaCompassView compass = new QiblaCompassView(activity, null);
        TextView north = new TextView(activity);
        TextView qibla = new TextView(activity);
        compass.setConstants(north, "Utara", qibla, "Kiblat", new ThemeManager(activity));
        // An azimuth of 90.2 is expected to show as 90. The Qibla bearing is read from
        // VARIABLE.qiblaDirection after Schedule.today() has run for the stored place.
        compass.setDirections(90.2f, VARIABLE.qiblaDirection);
        assertEquals("Utara 90\u00B0", north.getText().toString());
        assertEquals("Kiblat 295\u00B0", qibla.getText().toString());
    }
}
