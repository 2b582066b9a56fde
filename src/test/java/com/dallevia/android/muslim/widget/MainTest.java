package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start screen: first-start defaults, view choice, Permanen, menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settingsFile", 0);
    }

    @Test
    public void firstStartStoresDefaultsAndShowsSelection() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        SharedPreferences p = prefs();
        assertEquals(109.95941f, p.getFloat("longitude", 0), 0f);
        assertEquals(-7.3855147f, p.getFloat("latitude", 0), 0f);
        assertEquals(1, p.getInt("calculationMethodsIndex", 0));
        assertEquals(0, p.getInt("setcalculation", -1));
        assertEquals(1, p.getInt("openx", 0));
        assertFalse(activity.isFinishing());
        // later starts count up and leave a changed place alone
        p.edit().putFloat("latitude", 21.4225f).commit();
        Robolectric.buildActivity(main.class).setup();
        assertEquals(2, p.getInt("openx", 0));
        assertEquals(21.4225f, p.getFloat("latitude", 0), 0f);
    }

    @Test
    public void resetWidgetStoresUlangAndAboutShowsToast() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.mainMenuResetWidget);
        assertEquals("ulang", prefs().getString("key_name", "-"));
        shadowOf(activity).clickMenuItem(R.id.mainMenuAbout);
        assertEquals("by. Budi Santoso visit me budisantoso.example", ShadowToast.getTextOfLatestToast());
    }
}
