/*
 * Moves the Julian-to-Gregorian switch of GregorianCalendar to 1916 by overriding both isJulian
 * tests. The inherited conversions and the leap year rule call these tests.
 */
package fi.weldania.joyds1.calendar;

/**
 * The calendar of Bulgaria: Julian dates up to 31 March 1916, followed by
 * 14 April 1916 and the Gregorian calendar.
 */
public class BulgarianCalendar extends GregorianCalendar {

  /**
   * Julian day number of 14 April 1916, the first Gregorian day.
   */
  private static final int REFORM = CalendarMath.gregorianToJulianDayNumber(1916, 4, 14);

  /**
   * Constructs a calendar on today's date.
   */
  public BulgarianCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public BulgarianCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected boolean isJulian(int year, int month, int day) {
    // Dates are packed as yyyymmdd so one comparison orders them. 1 to 13 April 1916 count as
    // Gregorian but give day numbers before REFORM, so they convert back to Julian dates and fail
    // the round trip in isDate.
    return year * 10000 + month * 100 + day <= 19160331;
  }

  @Override
  protected boolean isJulian(int julianDayNumber) {
    return julianDayNumber < REFORM;
  }

  /**
   * Gets the first day of the month: April 1916 starts on the 14th.
   */
  @Override
  public int getFirstDayOfMonth(int year, int month) {
    // Lets getLastDayOfMonth find the end of March 1916 from the day before 14 April. It also lets
    // CalendarMath clamp earlier April days up to the 14th.
    return year == 1916 && month == 4 ? 14 : 1;
  }
}
