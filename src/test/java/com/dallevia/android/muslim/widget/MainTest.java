/*
 * Drives the start activity under Robolectric and checks what it stores in the "settingsFile"
 * preferences and which screen it starts. Each setup() call builds a fresh activity, so values
 * written by one start are read by the next start within the same test, while Robolectric resets
 * the preferences between tests. One shared helper runs the remembered-view flow against both
 * start activities, and the preferences are cleared in between so that the second run begins as a
 * first start. Started screens are read from the shadow's queue of intents and are not actually
 * launched.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start screen: first-start defaults, view choice, Permanen, menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Opens the same file the activity writes, with mode 0 (private), so the assertions see
     * exactly the values the activity stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settingsFile", 0);
    }

    @Test
    public void firstStartStoresDefaultsAndShowsSelection() {
        // setup() runs create, start and resume, so the first-start branch has already written its
        // defaults when the assertions below run.
        main activity = Robolectric.buildActivity(main.class).setup().get();
        SharedPreferences p = prefs();
        assertEquals(109.95941f, p.getFloat("longitude", 0), 0f);
        assertEquals(-7.3855147f, p.getFloat("latitude", 0), 0f);
        assertEquals(1, p.getInt("calculationMethodsIndex", 0));
        // The default of -1 lets the assertion tell a stored 0 apart from a missing key.
        assertEquals(0, p.getInt("setcalculation", -1));
        // "openx" counts starts: 1 after the first start, and 2 after the second start below.
        assertEquals(1, p.getInt("openx", 0));
        assertFalse(activity.isFinishing());
        // later starts count up and leave a changed place alone
        p.edit().putFloat("latitude", 21.4225f).commit();
        Robolectric.buildActivity(main.class).setup();
        assertEquals(2, p.getInt("openx", 0));
        // If a later start rewrote the defaults, it would put back the first-start latitude and
        // fail here.
        assertEquals(21.4225f, p.getFloat("latitude", 0), 0f);
    }

    /** Permanen + old view: the next start goes straight there; Reset widget brings the selection back. */
    private static void permanentOldViewThenReset(Class<? extends Activity> start) {
        Activity first = Robolectric.buildActivity(start).setup().get();
        // The checkbox must be ticked before the view is chosen, because that order is what makes
        // the choice remembered.
        first.findViewById(R.id.selectCheckbox).performClick();
        first.findViewById(R.id.selectOld).performClick();
        // Choosing a view starts the target screen and finishes the start screen.
        assertTrue(first.isFinishing());
        assertEquals(AndroidWidgetSample.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // With the choice remembered, the second start skips the selection and forwards at once,
        // so it is finishing too.
        Activity second = Robolectric.buildActivity(start).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(AndroidWidgetSample.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The reset item clears the remembered choice, so the third start shows the selection
        // again and is not finishing.
        shadowOf(second).clickMenuItem(R.id.mainMenuResetWidget);
        assertFalse(Robolectric.buildActivity(start).setup().get().isFinishing());
    }

    @Test
    public void permanentChoiceRememberedAndReset() {
        permanentOldViewThenReset(main.class);
        // Clearing the preferences lets the jawa package's start activity begin as a first start
        // instead of inheriting the permanent choice.
        prefs().edit().clear().commit();
        permanentOldViewThenReset(com.dallevia.android.jawa.widget.main.class);
    }

    @Test
    public void newViewOpensAdzan2AndOldViewShowsToday() {
        main start = Robolectric.buildActivity(main.class).setup().get();
        start.findViewById(R.id.selectNew).performClick();
        assertEquals(Adzan2.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start = Robolectric.buildActivity(main.class).setup().get();
        start.findViewById(R.id.selectOld).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Choosing the old view stores nothing under "key_name", so the default "-" comes back.
        assertEquals("-", prefs().getString("key_name", "-"));
        // Starts the old view with the very intent the selection produced, including any extras
        // the start screen put in it.
        Activity old = Robolectric.buildActivity(AndroidWidgetSample.class, next).setup().get();
        Calendar c = Calendar.getInstance();
        // MasehiToJawa receives Calendar's zero-based month; as the expected strings below show,
        // indices 1 to 3 make the Gregorian date and 5 to 7 the Hijri date.
        String[] k = new Kalender().MasehiToJawa(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        assertEquals("Hari :" + k[0], ((TextView) old.findViewById(R.id.head1)).getText().toString());
        assertEquals("Pasaran : " + k[4], ((TextView) old.findViewById(R.id.word_title)).getText().toString());
        assertEquals(k[2] + " " + k[1] + " " + k[3] + " M", ((TextView) old.findViewById(R.id.TglM)).getText().toString());
        assertEquals(k[5] + " " + k[6] + " " + k[7] + " H", ((TextView) old.findViewById(R.id.TglH)).getText().toString());
        // Opening the old view broadcasts a widget update, and get(0) relies on it being the first
        // broadcast of this test.
        assertEquals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void proButtonAboutAndExit() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // The pro button starts a store intent, and only its data string is checked.
        activity.findViewById(R.id.selectPro).performClick();
        assertEquals("market://details?id=com.example.android.muslim.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.mainMenuAbout);
        // The about item shows its text as a toast, which is read back through ShadowToast.
        assertEquals("by. Budi Santoso visit me budisantoso.example", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.mainMenuExit);
        assertTrue(activity.isFinishing());
    }
}
