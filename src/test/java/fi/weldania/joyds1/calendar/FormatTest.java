/*
 * Tests SimpleDateFormat and DateFormat over this package's calendars: pattern letters, quoting,
 * calendar-specific month names, parsing into a model calendar, and exact error messages. The
 * format is built for a calendar and a locale (ENGLISH unless given), and parsing fills the model,
 * so comparisons go through the Julian day number. The refusal helper compares whole exception
 * messages, so any change to a message breaks these tests.
 */
package fi.weldania.joyds1.calendar;

import static org.junit.Assert.*;

import fi.weldania.joyds1.calendar.format.DateFormat;
import fi.weldania.joyds1.calendar.format.SimpleDateFormat;
import java.util.Locale;
import org.junit.Test;

public class FormatTest {

  private static final Locale FINNISH = new Locale("fi", "FI");

  private static String format(String pattern, Calendar c) {
    return format(pattern, c, Locale.ENGLISH);
  }

  private static String format(String pattern, Calendar c, Locale locale) {
    // c is passed to the constructor as well, so names such as month names come from its calendar
    // type.
    return new SimpleDateFormat(pattern, c, locale).format(c);
  }

  private static Calendar parse(String pattern, String text, Calendar model) {
    return parse(pattern, text, model, Locale.ENGLISH);
  }

  private static Calendar parse(String pattern, String text, Calendar model, Locale locale) {
    // The model both configures the format and receives the parsed fields.
    return new SimpleDateFormat(pattern, model, locale).parse(text, model);
  }

  private static void refused(String pattern, String text, String message) {
    try {
      parse(pattern, text, new GregorianCalendar());
      fail(text);
    }
    catch (IllegalArgumentException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void formatsEachField() {
    Calendar g = new GregorianCalendar(2012, 12, 21);
    // J prints the Julian day number and A the Long Count, iiii-ww gives ISO year and week, and s
    // prints the same text as yyyy-MM-dd.
    assertEquals("2012-12-21|21 December 2012|2012/356|2456283|13.0.0.0.0|2012-51|Fri|2012-12-21",
        format("yyyy-MM-dd|dd MMMM yyyy|y/D|J|A|iiii-ww|EEE|s", g));
    assertEquals("2020-53", format("iiii-ww", new GregorianCalendar(2021, 1, 1)));
    // A doubled quote prints one quote, both outside and inside a quoted literal.
    assertEquals("2012'12-21 o'clock", format("yyyy''MM-dd 'o''clock'", g));
    assertEquals("Friday 21 December 2012",
        DateFormat.getInstance(DateFormat.FULL, g, Locale.ENGLISH).format(g));
    // The name of month 13 comes from the Coptic calendar passed to the format.
    assertEquals("06 Nasie 1739", format("dd MMMM yyyy", new CopticCalendar(1739, 13, 6)));
    assertEquals("1.1.1403", DateFormat.getInstance(DateFormat.MEDIUM,
        new PersianCalendar(1403, 1, 1), Locale.ENGLISH).format(new PersianCalendar(1403, 1, 1)));
  }

  @Test
  public void parsesEachCombination() {
    int jdn = new GregorianCalendar(2012, 12, 21).getJulianDayNumber();
    assertEquals(jdn, parse("yyyy-MM-dd", "2012-12-21", new JulianCalendar()).getJulianDayNumber()
        - 13);
    assertEquals(jdn, parse("y/D", "2012/356", new GregorianCalendar()).getJulianDayNumber());
    assertEquals(jdn, parse("J", "2456283", new IslamicCalendar()).getJulianDayNumber());
    // J and A fix the day directly, whatever calendar the model has.
    assertEquals(jdn, parse("A", "13.0.0.0.0", new PersianCalendar()).getJulianDayNumber());
    assertEquals(jdn, parse("C:yyyy-MM-dd:L", "0:2012-12-21:false", new GregorianCalendar())
        .getJulianDayNumber());
    for (Calendar c : new Calendar[] {new GregorianCalendar(2024, 3, 20), new CopticCalendar(1740, 7, 11),
        new PersianCalendar(1403, 1, 1)}) {
      DateFormat medium = DateFormat.getInstance(DateFormat.MEDIUM, c, Locale.ENGLISH);
      // Formats and parses on a clone, so c stays unchanged for the comparison.
      assertEquals(c.getJulianDayNumber(), medium.parse(medium.format(c), (Calendar)c.clone()).getJulianDayNumber());
    }
    assertEquals(jdn, parse("yyyy''MM''dd", "2012'12'21", new GregorianCalendar()).getJulianDayNumber());
    // A three-part Long Count is incomplete; the overload that takes a ParsePosition returns null
    // instead of throwing.
    assertNull(new SimpleDateFormat("A", Locale.ENGLISH)
        .parse("13.0.0", new GregorianCalendar(), new java.text.ParsePosition(0)));
    assertNull(new SimpleDateFormat("yyyy-MMMM", Locale.ENGLISH)
        .parse("2012-", new GregorianCalendar(), new java.text.ParsePosition(0)));
  }

  @Test
  public void monthNamesRoundTripInEveryCalendarInEnglishAndFinnish() {
    // The Finnish and Bulgarian dates fall in years with irregular months, which puts the
    // month-start logic to the test.
    Calendar[] all = {new GregorianCalendar(2024, 1, 1), new JulianCalendar(), new FinnishCalendar(1712, 2, 30),
      new BulgarianCalendar(1916, 4, 14), new CopticCalendar(), new EthiopicCalendar(),
      new ArmenianCalendar(), new IslamicCalendar(), new PersianCalendar()};
    for (Locale locale : new Locale[] {Locale.ENGLISH, FINNISH}) {
      for (Calendar c : all) {
        int months = c.getLastMonthOfYear(c.getYear());
        for (int m = 1; m <= months; m++) {
          Calendar d = (Calendar)c.clone();
          // getFirstDayOfMonth returns the first existing day, 14 for the Bulgarian April, so
          // set() never lands in a gap.
          d.set(c.getYear(), m, d.getFirstDayOfMonth(c.getYear(), m));
          String text = format("dd MMMM yyyy", d, locale);
          Calendar back = parse("dd MMMM yyyy", text, (Calendar)c.clone(), locale);
          assertEquals(text, d.getJulianDayNumber(), back.getJulianDayNumber());
        }
      }
    }
  }

  @Test
  public void refusesBadInput() {
    refused("yyyy-MM-dd", "1582-10-10", "The calendar has no date 1582-10-10");
    // The message shows the parsed numbers without zero padding.
    refused("yyyy-MM-dd", "2023-02-29", "The calendar has no date 2023-2-29");
    refused("yyyy-MM-dd", "2023/02/01", "No date found in \"2023/02/01\"");
    refused("yyyy-MM-dd", "abc", "No date found in \"abc\"");
    refused("dd MMMM yyyy", "01 Foo 2020", "Incorrect month name \"Foo\"");
    refused("yyyy-MM-dd L", "2020-01-01 maybe", "Not true or false: \"maybe\"");
    // i formats an ISO year but is refused when parsing.
    refused("iiii-ww", "2020-53", "Pattern letter i cannot be used here");
    refused("yyyy 'x", "2020 x", "Closing single quote missing in the pattern");
    try {
      // Q is not a pattern letter, so formatting throws even before any date is read.
      format("yyyy Q", new GregorianCalendar());
      fail();
    }
    catch (IllegalArgumentException e) {
      assertEquals("Illegal pattern letter", e.getMessage());
    }
  }
}
