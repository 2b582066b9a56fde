/*
 * Robolectric tests of Adzan2's three tabs and of its calendar tab: the month grid, month
 * stepping, day details, the cycling day views, the age calculation, other buttons, and the help
 * and information dialogs. Two helpers locate grid cells, either by position or by the Gregorian
 * day on their first line. pick opens a DatePickerDialog from a button, sets a date, confirms it
 * and lets the main looper run. The expected texts are Indonesian, the language after a fresh
 * start.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Adzan2 as a new user opens it from the start screen: its tabs, the calendar tab's jobs, help and information. */
@RunWith(RobolectricTestRunner.class)
public class Adzan2Test {

    private Adzan2 a;

    @Before
    public void open() {
        // The static settings are cleared so each test starts from a fresh setup of main and then
        // Adzan2.
        VARIABLE.settings = null;
        Robolectric.buildActivity(main.class).setup();
        a = Robolectric.buildActivity(Adzan2.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Grid cell at week row (1 = first week) and column (0 = Min). */
    private TextView cell(int row, int column) {
        // Row 0 of the table is the weekday header, so weeks start at row 1. Each cell is a
        // TextView.
        return (TextView) ((ViewGroup) ((TableLayout) a.findViewById(R.id.tableLayout)).getChildAt(row)).getChildAt(column);
    }

    private TextView day(int day) {
        for (int row = 1; row < ((TableLayout) a.findViewById(R.id.tableLayout)).getChildCount(); row++) {
            for (int column = 0; column < 7; column++) {
                // Only the first line is compared, because other views add lines under the day
                // number, as in showHijCyclesFourViews.
                if (cell(row, column).getText().toString().split("\n")[0].equals("" + day)) {
                    return cell(row, column);
                }
            }
        }
        // Fails the test when the shown month has no such day.
        throw new AssertionError("no day " + day);
    }

    private void pick(int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based like Calendar.MONTH, so 2 is March and 11 is December.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click handling so the grid and texts are redrawn before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheCurrentMonthInThreeTabs() {
        ShadowTabHost tabs = shadowOf((TabHost) a.findViewById(R.id.tabs));
        String shown = "";
        for (String tag : new String[] {"one", "two", "tree"}) {
            ShadowTabHost.ShadowTabSpec tab = shadowOf(tabs.getSpecByTag(tag));
            // Collects each tab's label and the resource name of its content view. Tag "tree" is
            // the third tab.
            shown += tab.getIndicatorLabel() + ":" + a.getResources().getResourceEntryName(tab.getContentViewId()) + " ";
        }
        assertEquals("Sholat:content2 Kalender:content1 Kiblat:content3 ", shown);
        Calendar c = Calendar.getInstance();
        String[] k = new Kalender().MasehiToJawa(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // k[1] is the month name and k[3] the year.
        assertTrue(text(R.id.dateDisplay).startsWith(k[1] + " " + k[3] + " M\n"));
        String header = "";
        for (int column = 0; column < 7; column++) {
            header += cell(0, column).getText() + " ";
        }
        assertEquals("Min Sen Sel Rab Kam Jum Sab ", header);
        // k[8] is the 1-based column of the month's first day, counted from Min. For example, "7"
        // means column 6 of the first week.
        assertEquals(cell(1, Integer.parseInt(k[8]) - 1), day(1));
    }

    @Test
    public void pickerAndMonthSteppingRedraw() {
        // March 2025 starts on Sabtu and has 31 days: day 1 in the last column, 31 in a sixth week, Idul Fitri red
        pick(R.id.pickDate, 2025, 2, 17);
        assertTrue(text(R.id.dateDisplay).startsWith("Maret 2025 M\nRamadhan - Ramadhan 1446.H"));
        // Day 1 sits at grid position 6, so day 31 is at 6 + 30 = 36, which is row 1 + 36 / 7 = 6
        // and column 36 % 7 = 1.
        assertEquals(cell(1, 6), day(1));
        assertEquals(cell(6, 1), day(31));
        // 31 March 2025 is 1 Syawal and is red; an ordinary day such as the 27th is white.
        assertEquals(Color.RED, day(31).getCurrentTextColor());
        assertEquals(Color.WHITE, day(27).getCurrentTextColor());
        assertTrue(text(R.id.dateDisplay2).startsWith("Hari      : Senin Pon\nTgl        : 17 Maret 2025"));
        ListView legend = a.findViewById(R.id.listexpand2);
        // Item 0 of the legend is its header, so the first entry is item 1.
        assertEquals("1 Syawal: Idul Fitri", legend.getAdapter().getItem(1));

        pick(R.id.pickDate, 2025, 11, 10);
        // Starting from December 2025, next moves into January 2026, and two steps back reach
        // November 2025, so the year is crossed both ways.
        a.findViewById(R.id.nextMonth).performClick();
        assertTrue(text(R.id.dateDisplay).startsWith("Januari 2026 M"));
        a.findViewById(R.id.prevMonth).performClick();
        a.findViewById(R.id.prevMonth).performClick();
        assertTrue(text(R.id.dateDisplay).startsWith("November 2025 M"));
    }

    @Test
    public void monthStepFromThe31stLimitsTheDay() {
        pick(R.id.pickDate, 2026, 9, 31);
        // 31 October 2026 steps into November, which has 30 days, so the selected day becomes 30.
        // November 2026 starts in column 0.
        a.findViewById(R.id.nextMonth).performClick();
        assertTrue(text(R.id.dateDisplay).startsWith("November 2026 M"));
        assertEquals(cell(1, 0), day(1));
        assertTrue(text(R.id.dateDisplay2).contains("Tgl        : 30 November 2026"));
        // Stepping back from 31 March 2025 gives 28 February 2025, whose first day is in column 6.
        pick(R.id.pickDate, 2025, 2, 31);
        a.findViewById(R.id.prevMonth).performClick();
        assertTrue(text(R.id.dateDisplay).startsWith("Februari 2025 M"));
        assertEquals(cell(1, 6), day(1));
        assertTrue(text(R.id.dateDisplay2).contains("Tgl        : 28 Februari 2025"));
    }

    @Test
    public void tappedDayShowsItsDetails() {
        pick(R.id.pickDate, 1945, 7, 1);
        // Tapping a cell writes that day's weekday, pasaran, and Gregorian and Hijri dates into
        // dateDisplay2.
        day(17).performClick();
        assertEquals("Hari      : Jum'at Legi\nTgl        : 17 Agustus 1945 \nTgl        : 08 Ramadhan 1364 H.",
                text(R.id.dateDisplay2));
        assertEquals(Color.RED, day(17).getCurrentTextColor());
    }

    @Test
    public void showHijCyclesFourViews() {
        pick(R.id.pickDate, 2025, 2, 20);   // 1 March 2025: 1 Ramadhan 1446, Pahing
        // Each entry is the button label and then day 1's cell text after another click. Extra
        // lines appear under the day number as the views cycle.
        String[] expected = {"Hijri:1", "Bulan:1\n1", "Jawa:1\n01", "TGL:1\n01\nPahing"};
        for (String view : expected) {
            a.findViewById(R.id.setviewhij).performClick();
            assertEquals(view, text(R.id.setviewhij) + ":" + day(1).getText());
            // Only the Bulan view changes the legend header to the monthly worship list.
            assertEquals(view.startsWith("Bulan") ? "Info Ibadah Syahriyah bagi Muslim" : "Hari Penting",
                    ((ListView) a.findViewById(R.id.listexpand2)).getAdapter().getItem(0));
        }
    }

    @Test
    public void ageFromTheBirthDate() {
        Calendar lahir = Calendar.getInstance();
        // The birth date is exactly 28 years before today, so the age reads 28 Tahun 0 Bulan 0
        // Hari.
        lahir.add(Calendar.YEAR, -28);
        pick(R.id.showAge, lahir.get(Calendar.YEAR), lahir.get(Calendar.MONTH), lahir.get(Calendar.DAY_OF_MONTH));
        assertTrue(text(R.id.dateDisplay2).startsWith("Lahir Pada :\nHari      : "));
        assertTrue(text(R.id.dateDisplay2).endsWith("Sekarang Berumur \t: \n      28 Tahun 0 Bulan 0 Hari"));
    }

    @Test
    public void otherCalendarButtons() {
        a.findViewById(R.id.jadAbadi).performClick();
        // jadAbadi only shows a toast. game starts an activity for a market link, and motionview
        // starts AndroidWidgetSample and finishes Adzan2.
        assertEquals("belum tersedia", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.game).performClick();
        assertEquals("market://details?id=com.example.game", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.motionview).performClick();
        assertEquals(AndroidWidgetSample.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpAndInformationDialogs() {
        shadowOf(a).clickMenuItem(R.id.menu_help);
        ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Bantuan", help.getTitle().toString());
        // The help dialog shows the help_text string, and the information dialog's text holds the
        // version line.
        assertEquals(a.getString(R.string.help_text), ((TextView) help.getView().findViewById(R.id.help)).getText().toString());
        shadowOf(a).clickMenuItem(R.id.menu_information);
        ShadowAlertDialog info = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(a.getString(R.string.app_name), info.getTitle().toString());
        assertTrue(((TextView) info.getView().findViewById(R.id.information)).getText().toString().contains("versi 1.0\n"));
    }
}
