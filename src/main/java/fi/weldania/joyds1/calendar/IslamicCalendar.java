/*
 * Converts tabular Islamic dates with integer formulas for the days before a year and before a
 * month. The reverse direction estimates the year, then finds the month by converting month starts
 * back. In a common year, 30 Dhu al-Hijjah rolls into 1 Muharram of the next year, so
 * Calendar.isDate rejects it.
 */
package fi.weldania.joyds1.calendar;

/**
 * The arithmetic (tabular) Islamic calendar, civil epoch 16 July 622
 * (Julian). Months have 30 and 29 days in turn; in the 30-year cycle the
 * years 2, 5, 7, 10, 13, 16, 18, 21, 24, 26 and 29 are leap years of 355
 * days, whose last month (Dhu al-Hijjah) has 30 days.
 */
public class IslamicCalendar extends Calendar {

  /**
   * Julian day number of 1 Muharram 1, 16 July 622 (Julian).
   */
  private static final int EPOCH = 1948440;

  /**
   * Constructs a calendar on today's date.
   */
  public IslamicCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public IslamicCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    // Before the year: 354 days a year and one day for each leap year (11 in 30, the ones where
    // (11 * year + 14) mod 30 < 11). Before the month: 30 and 29 days in turn.
    return EPOCH - 1 + 354 * (year - 1) + Math.floorDiv(11 * year + 3, 30)
        + Math.floorDiv(59 * (month - 1) + 1, 2) + day;
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    // 10631 days make 30 years, so this scales days since the epoch to years; the epoch itself
    // gives 10646 / 10631 = 1.
    int year = Math.floorDiv(30 * (julianDayNumber - EPOCH) + 10646, 10631);
    int month = 1;
    // A linear scan of at most eleven month starts; month 12 is the last, whatever the day.
    while (month < 12 && julianDayNumber >= toJulianDayNumber(year, month + 1, 1))
      month++;
    return new int[] {year, month, julianDayNumber - toJulianDayNumber(year, month, 1) + 1};
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 12;
  }

  @Override
  public boolean isLeapYear() {
    // Year 2 gives 36 mod 30 = 6, a leap year; year 1 gives 25, a common one. This matches
    // toJulianDayNumber, where floorDiv(11 * 3 + 3, 30) = 1 counts year 2's leap day before year
    // 3.
    return Math.floorMod(11 * getYear() + 14, 30) < 11;
  }
}
