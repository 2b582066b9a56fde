/*
 * Drives the Swing date choosers through their own listeners, with scroll events, clicks, combo
 * choices and typed years, and checks the panel's date, the year chooser's bounds and the day
 * grid.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import static org.junit.Assert.*;

import fi.weldania.joyds1.calendar.BulgarianCalendar;
import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.AdjustmentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import org.junit.Test;

public class ChooserTest {

  /**
   * Shared by every chooser a test steps, so each event's value is one away from the last value
   * sent.
   */
  private int scrollValue;

  /** One step of a chooser's scroll bar; a falling value steps forward. */
  private void step(java.awt.event.AdjustmentListener chooser, boolean forward) {
    scrollValue += forward ? -1 : 1;
    chooser.adjustmentValueChanged(new AdjustmentEvent(new JScrollBar(),
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, scrollValue));
  }

  /**
   * Searches direct children only and gives the first of the type, or null when none matches.
   */
  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents())
      if (type.isInstance(child))
        return type.cast(child);
    return null;
  }

  private static List<JButton> visibleDays(JDayChooser d) {
    List<JButton> days = new ArrayList<>();
    // Skips the first seven components and reads the next 42, six rows of seven, keeping the
    // visible day buttons.
    for (int i = 7; i < 49; i++)
      if (d.getComponent(i).isVisible())
        days.add((JButton)d.getComponent(i));
    return days;
  }

  private static JCalendarPanel panel(Calendar c) {
    return new JCalendarPanel(c, new DateFormatSymbols(c, Locale.ENGLISH));
  }

  @Test
  public void choosersUpdateThePanel() {
    JCalendarPanel p = panel(new GregorianCalendar(2023, 12, 31));
    // Stepping forward from 31 December 2023 lands on 31 January, and the year chooser follows to
    // 2024.
    step(p.getMonthChooser(), true);
    assertEquals("2024-01-31", p.getCalendar().toString());
    assertEquals(2024, p.getYearChooser().getYear());
    // February 2024 has 29 days, so day 31 becomes 29.
    step(p.getMonthChooser(), true);
    assertEquals("2024-02-29", p.getCalendar().toString());
    step(p.getMonthChooser(), false);
    step(p.getMonthChooser(), false);
    // Two steps back reach December 2023, but the day stays 29 instead of returning to 31.
    assertEquals("2023-12-29", p.getCalendar().toString());
    for (JButton b : visibleDays(p.getDayChooser()))
      if (b.getText().equals("5"))
        b.doClick(0);
    assertEquals("2023-12-05", p.getCalendar().toString());
    // Index 1 is February, and the year stays 2023.
    find(p.getMonthChooser(), JComboBox.class).setSelectedIndex(1);
    assertEquals("2023-02-05", p.getCalendar().toString());
    JTextField year = find(p.getYearChooser(), JTextField.class);
    year.setText("2030");
    year.postActionEvent();
    assertEquals("2030-02-05", p.getCalendar().toString());
    step(p.getYearChooser(), false);
    assertEquals("2029-02-05", p.getCalendar().toString());
  }

  @Test
  public void yearChooserKeepsItsBounds() {
    // A forward step takes 2000 to 2005, so the last argument is the step; 2020 and 1900 are then
    // held to 2010 and 1990.
    JYearChooser y = new JYearChooser(2000, 1990, 2010, 5);
    List<Object> fired = new ArrayList<>();
    y.addPropertyChangeListener("year", e -> fired.add(e.getNewValue()));
    step(y, true);
    y.setYear(2020);
    y.setYear(1900);
    JTextField text = find(y, JTextField.class);
    // Text that is not a number puts back the shown year and fires nothing, so only three values
    // are recorded.
    text.setText("abc");
    text.postActionEvent();
    assertEquals("1990", text.getText());
    assertEquals("[2005, 2010, 1990]", fired.toString());
  }

  @Test
  public void reformMonthsDrawTheirDays() {
    JDayChooser g = new JDayChooser(new GregorianCalendar(1582, 10, 1),
        new DateFormatSymbols(new GregorianCalendar(), Locale.ENGLISH));
    StringBuilder drawn = new StringBuilder();
    for (JButton b : visibleDays(g))
      drawn.append(b.getText()).append(' ');
    // October 1582 jumps from 4 to 15, and the ten dropped days get no button.
    assertEquals("1 2 3 4 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31 ", drawn.toString());

    BulgarianCalendar c = new BulgarianCalendar(1916, 4, 20);
    JDayChooser b = new JDayChooser(c, new DateFormatSymbols(c, Locale.ENGLISH));
    // Leaving April and coming back checks that day 20 is still marked grey.
    b.setMonth(3);
    b.setMonth(4);
    List<String> marked = new ArrayList<>();
    for (JButton day : visibleDays(b))
      if (day.getBackground().equals(new Color(160, 160, 160)))
        marked.add(day.getText());
    assertEquals("[20]", marked.toString());
    // April 1916 in this calendar starts at 14, so the grid shows no earlier days.
    assertEquals("14", visibleDays(b).get(0).getText());
  }
}
