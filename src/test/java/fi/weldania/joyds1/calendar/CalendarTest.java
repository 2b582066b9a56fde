/*
 * Tests calendars through the shared Calendar type, where each calendar converts between its own
 * fields and a Julian day number that serves as the common value for comparing calendars. greg()
 * restates any day as Gregorian text by way of that number. Months and days are 1-based, as the
 * refused month 13 shows. The checks cover round trips, reform gaps, thirteen-month years, leap
 * cycles, ISO weeks, Mayan counts, refused input and CalendarMath's clamping moves.
 */
package fi.weldania.joyds1.calendar;

import static org.junit.Assert.*;

import org.junit.Test;

public class CalendarTest {

  /** The Gregorian date of the calendar's day. */
  private static String greg(Calendar c) {
    GregorianCalendar g = new GregorianCalendar();
    g.set(c.getJulianDayNumber());
    return g.toString();
  }

  /**
   * Passes only if r throws IllegalArgumentException; any other exception propagates and fails the
   * test, and a normal return fails with "accepted".
   */
  private static void refused(Runnable r) {
    try {
      r.run();
      fail("accepted");
    }
    catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void everyDayRoundTrips() {
    Calendar[] all = {new GregorianCalendar(), new JulianCalendar(), new FinnishCalendar(),
      new BulgarianCalendar(), new CopticCalendar(), new EthiopicCalendar(), new ArmenianCalendar(),
      new IslamicCalendar(), new PersianCalendar()};
    for (Calendar c : all) {
      // A clone has c's type, so d's setters apply c's own rules.
      Calendar d = (Calendar)c.clone();
      // 300000 days in steps of 7 gives 42858 checks per calendar, roughly 821 years, which
      // includes the reform gaps tested below.
      for (int jdn = 2200000; jdn < 2500000; jdn += 7) {
        c.set(jdn);
        // Two routes back to the day, by month and day and by day of year, must each give the same
        // number.
        d.set(c.getYear(), c.getMonth(), c.getDay());
        assertEquals(c + " " + c.getClass(), jdn, d.getJulianDayNumber());
        d.set(c.getYear(), c.getDayOfYear());
        assertEquals(jdn, d.getJulianDayNumber());
      }
    }
  }

  @Test
  public void gregorianReform() {
    // With 1-based months, 10 is October, and this day is the last one before the reform gap; one
    // day later skips ten days.
    GregorianCalendar g = new GregorianCalendar(1582, 10, 4);
    g.addDays(1);
    assertEquals("1582-10-15", g.toString());
    assertEquals(2299161, g.getJulianDayNumber());
    assertEquals(5, g.getDayOfWeek());
    // Day-of-year counts only days that exist: 273 for January to September, plus 4, plus 1 gives
    // 278.
    assertEquals(278, g.getDayOfYear());
    refused(() -> new GregorianCalendar(1582, 10, 10));
    // The last day is reported by its number, 31, even though the gap leaves only 21 days in the
    // month.
    assertEquals(31, g.getLastDayOfMonth(1582, 10));
    // Before the reform, years follow the Julian rule, so 1500 is a leap year, while 1900 under
    // the Gregorian rule is not.
    g.set(1500, 1, 1);
    assertTrue(g.isLeapYear());
    g.set(1900, 1, 1);
    assertFalse(g.isLeapYear());
    refused(() -> new GregorianCalendar(1900, 2, 29));
    assertEquals("2000-02-29", new GregorianCalendar(2000, 2, 29).toString());
  }

  @Test
  public void julianLeapsEveryFourthYear() {
    JulianCalendar j = new JulianCalendar(1900, 2, 29);
    assertTrue(j.isLeapYear());
    // By 1900 the Julian calendar runs 13 days behind the Gregorian one.
    assertEquals("1900-03-13", greg(j));
  }

  @Test
  public void finnishSwedishYears() {
    // This calendar omits the leap day of 1700, so its March 1 is the same day as the Julian leap
    // day.
    refused(() -> new FinnishCalendar(1700, 2, 29));
    FinnishCalendar f = new FinnishCalendar(1700, 3, 1);
    assertEquals(new JulianCalendar(1700, 2, 29).getJulianDayNumber(), f.getJulianDayNumber());
    // 1712 gets a thirtieth day in February.
    assertEquals(30, f.getLastDayOfMonth(1712, 2));
    f.set(1712, 2, 30);
    assertEquals(new JulianCalendar(1712, 2, 29).getJulianDayNumber(), f.getJulianDayNumber());
    f.addDays(1);
    assertEquals("1712-03-01", f.toString());
    refused(() -> new FinnishCalendar(1713, 2, 30));
    // In 1753 February ends at the 17th, and the next day is already a Gregorian day.
    assertEquals(17, f.getLastDayOfMonth(1753, 2));
    f.set(1753, 2, 17);
    f.addDays(1);
    assertEquals("1753-03-01", greg(f));
    refused(() -> new FinnishCalendar(1753, 2, 18));
  }

  @Test
  public void bulgarianReform() {
    BulgarianCalendar b = new BulgarianCalendar(1916, 3, 31);
    b.addDays(1);
    assertEquals("1916-04-14", b.toString());
    // After the jump the month starts at 14, so April 1 does not exist.
    assertEquals(14, b.getFirstDayOfMonth(1916, 4));
    assertEquals(31, b.getLastDayOfMonth(1916, 3));
    refused(() -> new BulgarianCalendar(1916, 4, 1));
  }

  @Test
  public void copticAndEthiopicThirteenthMonth() {
    // Month 13 has 6 days in a leap year; in 1740 it has only 5, so day 6 and month 14 are
    // refused.
    CopticCalendar c = new CopticCalendar(1739, 13, 6);
    assertTrue(c.isLeapYear());
    c.addDays(1);
    assertEquals("1740-01-01", c.toString());
    assertEquals("2023-09-12", greg(c));
    assertEquals(5, c.getLastDayOfMonth(1740, 13));
    refused(() -> new CopticCalendar(1740, 13, 6));
    refused(() -> new CopticCalendar(1740, 14, 1));
    assertEquals("2024-09-11", greg(new EthiopicCalendar(2017, 1, 1)));
  }

  @Test
  public void armenianYearOf365Days() {
    // Years are zero-padded to four digits in toString.
    assertEquals("0552-07-11", new JulianCalendar(552, 7, 11).toString());
    ArmenianCalendar a = new ArmenianCalendar(1, 1, 1);
    assertEquals(new JulianCalendar(552, 7, 11).getJulianDayNumber(), a.getJulianDayNumber());
    a.set(1, 13, 5);
    a.addDays(1);
    assertEquals("0002-01-01", a.toString());
    // Armenian years have no leap days, so 4*365 days is exactly four years.
    a.addDays(4 * 365);
    assertEquals("0006-01-01", a.toString());
  }

  @Test
  public void islamicTabular() {
    IslamicCalendar i = new IslamicCalendar(1, 1, 1);
    assertEquals(1948440, i.getJulianDayNumber());
    assertEquals("2024-03-11", greg(new IslamicCalendar(1445, 9, 1)));
    StringBuilder leap = new StringBuilder();
    for (int y = 1; y <= 30; y++) {
      i.set(y, 1, 1);
      // In every year of the 30-year cycle, isLeapYear must agree with month 12 having 30 days.
      if (i.isLeapYear() != (i.getLastDayOfMonth(y, 12) == 30))
        fail("year " + y);
      if (i.isLeapYear())
        leap.append(y).append(' ');
    }
    assertEquals("2 5 7 10 13 16 18 21 24 26 29 ", leap.toString());
    // Month 2 has 29 days in the first year, which is a common year.
    assertEquals(29, i.getLastDayOfMonth(1, 2));
  }

  @Test
  public void persianArithmetic() {
    PersianCalendar p = new PersianCalendar(1403, 1, 1);
    assertEquals("2024-03-20", greg(p));
    assertTrue(p.isLeapYear());
    // Month 12 has 30 days in the leap year 1403 and 29 in 1404.
    assertEquals(30, p.getLastDayOfMonth(1403, 12));
    assertEquals(29, p.getLastDayOfMonth(1404, 12));
    assertEquals("2025-03-21", greg(new PersianCalendar(1404, 1, 1)));
    // The first six months have 31 days and the next ones 30.
    assertEquals(31, p.getLastDayOfMonth(1404, 6));
    assertEquals(30, p.getLastDayOfMonth(1404, 7));
  }

  @Test
  public void isoWeek() {
    GregorianCalendar g = new GregorianCalendar(2021, 1, 1);
    // Early-January days can still fall in the previous ISO year's last week, and late-December
    // days in the next ISO year's first week.
    assertEquals(2020, g.getISOYear());
    assertEquals(53, g.getISOWeekNumber());
    g.set(2024, 12, 30);
    assertEquals(2025, g.getISOYear());
    assertEquals(1, g.getISOWeekNumber());
  }

  @Test
  public void mayanCounts() {
    GregorianCalendar g = new GregorianCalendar(2012, 12, 21);
    assertEquals("13.0.0.0.0", g.getBaktun() + "." + g.getKatun() + "." + g.getTun() + "."
        + g.getUinal() + "." + g.getKin());
    assertEquals("3 14 4 20", g.getHaabDay() + " " + g.getHaabMonth() + " " + g.getTzolkinDay()
        + " " + g.getTzolkinMonth());
    // The five-argument set takes a Long Count: kin 19 and uinal 17 are both at their maximum, so
    // one more day carries up through every place to 13.0.0.0.0.
    g.set(12, 19, 19, 17, 19);
    g.addDays(1);
    assertEquals("2012-12-21", g.toString());
    // The uinal place runs only from 0 to 17, so 18 is refused.
    refused(() -> g.set(13, 0, 0, 18, 0));
  }

  @Test
  public void refusals() {
    GregorianCalendar g = new GregorianCalendar(2023, 1, 1);
    refused(() -> g.set(2023, 13, 1));
    // Day 366 does not exist in a common year.
    refused(() -> g.set(2023, 366));
    refused(() -> g.set(2023, 1, 1, true));
    refused(() -> g.set(1, 2023, 1, 1, false));
    // This five-argument form is accepted, and day-of-year 60 counts 31 January days plus 29
    // February days.
    g.set(0, 2024, 2, 29, false);
    assertEquals(60, g.getDayOfYear());
  }

  @Test
  public void monthAndYearMovesClampTheDay() {
    GregorianCalendar g = new GregorianCalendar(2024, 1, 31);
    // With false, setMonth clamps day 31 to February's last day, 29 in 2024, and setYear then
    // clamps it to 28.
    CalendarMath.setMonth(g, 2, false);
    assertEquals("2024-02-29", g.toString());
    CalendarMath.setYear(g, 2023, false);
    assertEquals("2023-02-28", g.toString());
    g.set(2023, 1, 31);
    CalendarMath.setMonth(g, 2, true);
    // With true, the surplus rolls forward: 31 is 3 days past February 28, which lands on March 3.
    assertEquals("2023-03-03", g.toString());
    g.set(1582, 9, 10);
    CalendarMath.setMonth(g, 10, false);
    // Day 10 falls in the reform gap, so it moves to the first existing day, the 15th.
    assertEquals("1582-10-15", g.toString());
    CopticCalendar c = new CopticCalendar(1739, 13, 6);
    CalendarMath.setYear(c, 1740, false);
    // The 6th day of month 13 exists only in the leap year, so the move to 1740 clamps it to 5.
    assertEquals("1740-13-05", c.toString());
  }
}
