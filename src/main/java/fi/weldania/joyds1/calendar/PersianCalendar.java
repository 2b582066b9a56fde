/*
 * Converts arithmetic Persian dates. The year's start is 365 days a year plus the counted leap
 * days, then month offsets for six 31-day months followed by 30-day ones. The reverse estimates
 * the year, corrects it by one, and splits the day of year at day 186, where the 31-day months
 * end.
 */
package fi.weldania.joyds1.calendar;

/**
 * The arithmetic Persian calendar: six months of 31 days, five of 30 and
 * Esfand of 29, 30 in leap years. A year is leap when
 * (8 * year + 29) mod 33 &lt; 8, eight years in 33, which matches the
 * official years of our era. With this rule the era starts on 18 March
 * 622 (Julian), which puts 1 Farvardin 1403 on 20 March 2024.
 */
public class PersianCalendar extends Calendar {

  private static final int EPOCH = CalendarMath.julianToJulianDayNumber(622, 3, 18);

  /**
   * Constructs a calendar on today's date.
   */
  public PersianCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public PersianCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    // floorDiv(8 * year + 21, 33) counts the leap years before the year.
    return EPOCH - 1 + 365 * (year - 1) + Math.floorDiv(8 * year + 21, 33)
        + (month <= 7 ? 31 * (month - 1) : 30 * (month - 1) + 6) + day;
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    // 33 years have 12053 days; the estimate is at most a year early.
    int year = Math.floorDiv(33 * (julianDayNumber - EPOCH), 12053) + 1;
    // The estimate is never late, so one step forward is enough.
    if (julianDayNumber >= toJulianDayNumber(year + 1, 1, 1))
      year++;
    int dayOfYear = julianDayNumber - toJulianDayNumber(year, 1, 1);
    if (dayOfYear < 186)
      return new int[] {year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
    // Day of year 186 gives 180 / 30 + 1 = month 7, day 1. Day of year 365, the 30th of Esfand,
    // exists only in leap years; otherwise the day number rolls into the next year and isDate
    // refuses it.
    return new int[] {year, (dayOfYear - 6) / 30 + 1, (dayOfYear - 6) % 30 + 1};
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 12;
  }

  @Override
  public boolean isLeapYear() {
    return Math.floorMod(8 * getYear() + 29, 33) < 8;
  }
}
