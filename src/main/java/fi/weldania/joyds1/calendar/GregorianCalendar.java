/*
 * Counts dates up to the reform in the Julian calendar and after it in the Gregorian one, passing
 * both formulas to CalendarMath. The two isJulian tests set the border, one by date and one by day
 * number. Subclasses move the reform by overriding both, and the conversions and isLeapYear follow
 * through them.
 */
package fi.weldania.joyds1.calendar;

/**
 * The Gregorian calendar with the reform of 1582: Julian dates up to
 * 4 October 1582, followed by 15 October 1582.
 */
public class GregorianCalendar extends Calendar {

  /**
   * Julian day number of 15 October 1582, the first Gregorian day.
   */
  private static final int REFORM = 2299161;

  /**
   * Constructs a calendar on today's date.
   */
  public GregorianCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public GregorianCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  /**
   * Whether the date is one of the Julian calendar, before the reform.
   */
  protected boolean isJulian(int year, int month, int day) {
    // Dates are packed as yyyymmdd. 5 to 14 October 1582 count as Gregorian but give day numbers
    // before REFORM, so they convert back to Julian September dates and fail Calendar.isDate.
    return year * 10000 + month * 100 + day <= 15821004;
  }

  /**
   * Whether the day is counted in the Julian calendar, before the reform.
   */
  protected boolean isJulian(int julianDayNumber) {
    return julianDayNumber < REFORM;
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    return isJulian(year, month, day) ? CalendarMath.julianToJulianDayNumber(year, month, day)
        : CalendarMath.gregorianToJulianDayNumber(year, month, day);
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    return isJulian(julianDayNumber) ? CalendarMath.julianDayNumberToJulian(julianDayNumber)
        : CalendarMath.julianDayNumberToGregorian(julianDayNumber);
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 12;
  }

  /**
   * Whether the year has a 29 February: every fourth year while the Julian rule held, after that
   * not the centuries that 400 does not divide.
   */
  @Override
  public boolean isLeapYear() {
    int year = getYear();
    // Asking about 29 February of the year uses the subclass's border, so in BulgarianCalendar
    // 1900 is still Julian and a leap year.
    if (isJulian(year, 2, 29))
      return Math.floorMod(year, 4) == 0;
    return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
  }
}
