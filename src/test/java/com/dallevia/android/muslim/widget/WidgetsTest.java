/*
 * Exercises each widget provider by calling onReceive directly with an id bound through the shadow
 * manager, then walks the resulting view tree and collects every TextView text. The expected
 * strings come from Kalender's conversion of today (k), computed when JUnit creates the test
 * instance. WidgetHost must be active so that updates addressed by ComponentName reach the bound
 * id. The tap tests make the host rebuild views on every update and check which activity a click
 * starts.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each widget, on update and on its own three actions, shows today's day, pasaran and both dates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetsTest {

    /**
     * ACTIONS[1] is the widget's own action, which tapOpens expects to lead to a different screen.
     */
    private static final String[] ACTIONS = {AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            "ACTION_WIDGET_UPDATE_FROM_WIDGET", "ACTION_WIDGET_UPDATE_FROM_ACTIVITY", "ACTION_WIDGET_UPDATE_FROM_ALARM"};

    /**
     * Set when JUnit creates the instance, before the test method runs; eveningShowsTheNextDay
     * changes the zone afterwards and so computes its own dates.
     */
    private final Calendar c = Calendar.getInstance();
    private final String[] k = new Kalender().MasehiToJawa(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH));

    private static void shows(int id, Class<? extends AppWidgetProvider> provider, String... expected)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Binding ties the id to the provider, so getViewFor can return whatever views the
        // provider set for it.
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider));
        for (String action : ACTIONS) {
            List<String> texts = new ArrayList<>();
            // receive creates a new provider instance for every action, so no instance field
            // carries over from one action to the next.
            collect(receive(provider, id, action), texts);
            // containsAll lets a widget show extra texts in any order; only the expected texts
            // must be present.
            assertTrue(provider.getName() + " " + action + " " + texts, texts.containsAll(Arrays.asList(expected)));
        }
    }

    /** Sends action to a new instance of provider, as the host does for widget id, and returns the widget's view. */
    private static View receive(Class<? extends AppWidgetProvider> provider, int id, String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The text extra is supplied so that providers which read it get a value; "x" is never
        // expected on screen.
        provider.getDeclaredConstructor().newInstance().onReceive(app, new Intent(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id})
                .putExtra("INTENT_EXTRA_WIDGET TEXT", "x"));
        // getViewFor turns the last RemoteViews recorded for the id into a real View that can be
        // searched and clicked.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, and for a leaf the loop ends at once because the instanceof
        // test fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void widget4x1() throws Exception {
        shows(1, SampleWidgetProvider4_1.class, "Hari :" + k[0], "Pasaran : " + k[4],
                k[2] + " " + k[1] + " " + k[3] + " M", k[5] + " " + k[6] + " " + k[7] + " H");
    }

    @Test
    public void kalderBothPackages() throws Exception {
        // kalder joins day and pasaran with two spaces and shows characters 2 and 3 of k[3], so
        // k[3] needs at least four characters.
        String[] expected = {k[0] + "  " + k[4], k[2], k[3] + " M", k[7] + " H", k[5],
                k[1] + " " + k[3].substring(2, 4)};
        shows(1, kalder.class, expected);
        shows(2, com.dallevia.android.jawa.widget.kalder.class, expected);
    }

    @Test
    public void dayViewBothPackages() throws Exception {
        String[] expected = {k[0], k[2], k[1] + " " + k[3], k[3] + "M / " + k[7] + "H"};
        shows(1, widgetdayview.class, expected);
        shows(2, com.dallevia.android.jawa.widget.widgetdayview.class, expected);
    }

    @Test
    public void dayHijriBothPackages() throws Exception {
        String[] expected = {k[0] + " " + k[4], k[5], k[6] + " " + k[7], k[3] + "M / " + k[7] + "H"};
        shows(1, widgetdayhijri.class, expected);
        shows(2, com.dallevia.android.jawa.widget.widgetdayhijri.class, expected);
    }

    /** From 18:00 the widgets with the evening rule show the next day. */
    @Test
    public void eveningShowsTheNextDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int minute = (int) (System.currentTimeMillis() / 60000 % 1440);
        // The same normalisation as in PrayerTest, but targeting 21:00. For example, at 870 UTC
        // minutes, floorMod(1260-870+720, 1440)-720 = 390, giving UTC+6:30, where the clock reads
        // 21:00; floorMod already yields a non-negative remainder.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(21 * 60 - minute + 720, 1440) - 720) * 60000, "evening"));
        try {
            // getInstance() after setDefault reads the clock in the new zone.
            Calendar now = Calendar.getInstance();
            String[] t = new Kalender().MasehiToJawa(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH) + 1);
            shows(1, kalder.class, t[0] + "  " + t[4], t[5]);
            shows(2, com.dallevia.android.jawa.widget.kalder.class, t[0] + "  " + t[4], t[5]);
            shows(3, widgetdayview.class, t[0], t[2]);
            shows(4, com.dallevia.android.jawa.widget.widgetdayview.class, t[0], t[2]);
            shows(5, widgetdayhijri.class, t[0] + " " + t[4], t[5]);
            shows(6, com.dallevia.android.jawa.widget.widgetdayhijri.class, t[0] + " " + t[4], t[5]);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** After any broadcast, tapping a widget opens its screen, also on a host that rebuilds its views. */
    @Test
    public void tapOpensItsScreenAfterEveryAction() throws Exception {
        // For the day view, updates lead to AndroidWidgetSample, while the widget's own action
        // leads to main.
        tapOpens(1, widgetdayview.class, R.id.agendaDateView, AndroidWidgetSample.class, main.class);
        tapOpens(2, com.dallevia.android.jawa.widget.widgetdayview.class, R.id.agendaDateView, AndroidWidgetSample.class,
                com.dallevia.android.jawa.widget.main.class);
        tapOpens(3, widgetdayhijri.class, R.id.agendaDateViewH, main.class, AndroidWidgetSample.class);
        tapOpens(4, com.dallevia.android.jawa.widget.widgetdayhijri.class, R.id.agendaDateViewH,
                com.dallevia.android.jawa.widget.main.class, AndroidWidgetSample.class);
        tapOpens(5, SampleWidgetProvider4_1.class, R.id.widget, main.class, main.class);
        tapOpens(6, kalder.class, R.id.widget, main.class, main.class);
        tapOpens(7, com.dallevia.android.jawa.widget.kalder.class, R.id.widget, com.dallevia.android.jawa.widget.main.class,
                com.dallevia.android.jawa.widget.main.class);
    }

    /** screen is the tap's target after an update, the activity action and the alarm; onWidget after the widget's own action. */
    private static void tapOpens(int id, Class<? extends AppWidgetProvider> provider, int view, Class<?> screen,
            Class<?> onWidget) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The shadow rebuilds views from the RemoteViews on every update instead of reapplying
        // them, so each broadcast's views must carry their own click handler.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider));
        for (String action : ACTIONS) {
            // Clicking a view inflated from RemoteViews fires its PendingIntent, and the started
            // activity is recorded on the application shadow.
            receive(provider, id, action).findViewById(view).performClick();
            // getNextStartedActivity removes the intent it returns, so each action sees only its
            // own tap; null means nothing started, and the assertion then fails on the class name.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(provider.getName() + " " + action, (action.equals(ACTIONS[1]) ? onWidget : screen).getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
    }
}
