/*
 * Passes both directions to CalendarMath's proleptic Julian formulas with no reform, so every year
 * follows the Julian rule.
 */
package fi.weldania.joyds1.calendar;

/**
 * The proleptic Julian calendar: a leap year every fourth year.
 */
public class JulianCalendar extends Calendar {

  /**
   * Constructs a calendar on today's date.
   */
  public JulianCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public JulianCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    return CalendarMath.julianToJulianDayNumber(year, month, day);
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    return CalendarMath.julianDayNumberToJulian(julianDayNumber);
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 12;
  }

  @Override
  public boolean isLeapYear() {
    // floorMod keeps years 0 and below right: year 0 and year -4 are leap years.
    return Math.floorMod(getYear(), 4) == 0;
  }
}
