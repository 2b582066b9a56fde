/*
 * Converts Coptic dates with plain arithmetic over four-year cycles. It reads the start of the era
 * through getEpoch so that EthiopicCalendar can move it. Leap years have year mod 4 == 3, and day
 * 6 of month 13 exists only then.
 */
package fi.weldania.joyds1.calendar;

/**
 * The Coptic calendar: twelve months of 30 days and a thirteenth of 5
 * days, 6 in leap years (every fourth year, the year before one that 4
 * divides). The era starts on 29 August 284 (Julian).
 */
public class CopticCalendar extends Calendar {

  private static final int EPOCH = CalendarMath.julianToJulianDayNumber(284, 8, 29);

  /**
   * Constructs a calendar on today's date.
   */
  public CopticCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public CopticCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  /**
   * Julian day number of the first day of year 1.
   */
  protected int getEpoch() {
    return EPOCH;
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    // floorDiv(year, 4) counts the leap years before the year; for year 4 it is 1, the leap year
    // 3.
    return getEpoch() - 1 + 365 * (year - 1) + Math.floorDiv(year, 4) + 30 * (month - 1) + day;
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    // Estimates the year from the 1461 days of four years. The epoch gives 1463 / 1461 = 1, and
    // the last day of leap year 3, offset 1095, still gives 3.
    int year = Math.floorDiv(4 * (julianDayNumber - getEpoch()) + 1463, 1461);
    int dayOfYear = julianDayNumber - toJulianDayNumber(year, 1, 1);
    // Month 13 holds days of year 360 to 365, so its day runs 1 to 5, or to 6 in a leap year.
    return new int[] {year, dayOfYear / 30 + 1, dayOfYear % 30 + 1};
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 13;
  }

  @Override
  public boolean isLeapYear() {
    return Math.floorMod(getYear(), 4) == 3;
  }
}
