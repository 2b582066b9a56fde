/*
 * Moves a Calendar by month or year, clamping or rolling over short months. Also holds the integer
 * formulas between Julian or Gregorian dates and Julian day numbers that the calendar subclasses
 * build on. The formulas count years from March so the leap day comes last, and they use floorDiv
 * throughout so negative years convert too.
 */
package fi.weldania.joyds1.calendar;

/**
 * Arithmetic shared by the calendars: moving a calendar to another month
 * or year, and the Julian and Gregorian day number rules.
 */
public class CalendarMath {

  private CalendarMath() {
  }

  /**
   * Moves the calendar to the given month of its year, keeping the day.
   * @param calendar the calendar to change
   * @param month the new month, one based
   * @param lenient when <code>false</code>, a day past the new month's end
   *   is clamped to its last day; when <code>true</code>, the days past the
   *   end run on into the following month
   */
  public static void setMonth(Calendar calendar, int month, boolean lenient) {
    setDate(calendar, calendar.getYear(), month, calendar.getDay(), lenient);
  }

  /**
   * Moves the calendar to the given year, keeping the month and day.
   * @param calendar the calendar to change
   * @param year the new year
   * @param lenient as in {@link #setMonth(Calendar, int, boolean) setMonth}
   */
  public static void setYear(Calendar calendar, int year, boolean lenient) {
    // Clamps the month first, since the new year may have fewer months than the current one.
    int month = Math.min(calendar.getMonth(), calendar.getLastMonthOfYear(year));
    setDate(calendar, year, month, calendar.getDay(), lenient);
  }

  private static void setDate(Calendar calendar, int year, int month, int day, boolean lenient) {
    int first = calendar.getFirstDayOfMonth(year, month);
    int last = calendar.getLastDayOfMonth(year, month);
    // Lenient moves start at the month's first day and add the excess. 31 January 2023 moved to
    // February gives 1 February plus 30 days, 3 March; without lenient it becomes 28 February.
    if (lenient && day > last) {
      calendar.set(year, month, first);
      calendar.addDays(day - first);
      return;
    }
    // Clamping up to first as well keeps days before a late-starting month, such as 1 April 1916
    // in BulgarianCalendar, inside it.
    day = Math.max(first, Math.min(day, last));
    // A day that a reform skipped inside the month (10 October 1582) moves on to the next day
    // the month has.
    while (!calendar.isDate(year, month, day))
      day++;
    calendar.set(year, month, day);
  }

  /**
   * Julian day number of a date in the proleptic Gregorian calendar.
   */
  static int gregorianToJulianDayNumber(int year, int month, int day) {
    // a is 1 for January and February and 0 otherwise. So y counts years from March of year -4800,
    // and m counts months from March, 0 to 11.
    int a = Math.floorDiv(14 - month, 12);
    int y = year + 4800 - a;
    int m = month + 12 * a - 3;
    // (153 * m + 2) / 5 gives the days before month m in a March year. Example: 1 January 2000 has
    // a = 1, y = 6799, m = 10 and gives 2451545.
    return day + Math.floorDiv(153 * m + 2, 5) + 365 * y + Math.floorDiv(y, 4)
        - Math.floorDiv(y, 100) + Math.floorDiv(y, 400) - 32045;
  }

  /**
   * Julian day number of a date in the proleptic Julian calendar.
   */
  static int julianToJulianDayNumber(int year, int month, int day) {
    int a = Math.floorDiv(14 - month, 12);
    int y = year + 4800 - a;
    int m = month + 12 * a - 3;
    // The Julian rule has no century terms, so only floorDiv(y, 4) leap days remain. Julian 1
    // January 2000 gives 2451558, thirteen days after the Gregorian one.
    return day + Math.floorDiv(153 * m + 2, 5) + 365 * y + Math.floorDiv(y, 4) - 32083;
  }

  /**
   * Year, month and day of a Julian day number in the proleptic Gregorian calendar.
   */
  static int[] julianDayNumberToGregorian(int julianDayNumber) {
    int a = julianDayNumber + 32044;
    // b counts whole Gregorian centuries of 36524.25 days on average; the remaining days go on to
    // the four-year split.
    int b = Math.floorDiv(4 * a + 3, 146097);
    return marchYearToDate(a - Math.floorDiv(146097 * b, 4), 100 * b);
  }

  /**
   * Year, month and day of a Julian day number in the proleptic Julian calendar.
   */
  static int[] julianDayNumberToJulian(int julianDayNumber) {
    // With no centuries to remove, the days since the start go straight to the four-year split.
    return marchYearToDate(julianDayNumber + 32082, 0);
  }

  /**
   * Splits days counted from 1 March of year -4800 (plus the given years) into the date,
   * with four-year cycles of 1461 days and months counted from March.
   */
  private static int[] marchYearToDate(int c, int years) {
    // d counts four-year cycles of 1461 days, e is the day within the March-based year (0 to 365),
    // and m is the month from March.
    int d = Math.floorDiv(4 * c + 3, 1461);
    int e = c - Math.floorDiv(1461 * d, 4);
    int m = Math.floorDiv(5 * e + 2, 153);
    // m / 10 is 1 for January and February (m = 10 and 11), which belong to the next calendar
    // year. For Gregorian day 2451545: c = 36465, d = 99, e = 306, m = 10, giving 2000-01-01.
    return new int[] {
      years + d - 4800 + m / 10,
      m + 3 - 12 * (m / 10),
      e - Math.floorDiv(153 * m + 2, 5) + 1
    };
  }
}
