/*
 * Converts Finnish dates by choosing which of three rules holds: Julian, Swedish or Gregorian. The
 * choice is made from the packed yyyymmdd date in one direction and from the day number in the
 * other. Both directions must agree on the borders so that the round trip in Calendar.isDate
 * accepts exactly the dates that existed; dates in the gaps convert to another date and are
 * rejected.
 */
package fi.weldania.joyds1.calendar;

/**
 * The calendar of Finland, then part of Sweden. Julian up to 28 February
 * 1700; the Swedish calendar, one day ahead of the Julian one, from
 * 1 March 1700 (1700 had no 29 February) to 30 February 1712, a day added
 * to return to the Julian calendar; Julian again from 1 March 1712; and
 * Gregorian after 17 February 1753, which was followed by 1 March 1753.
 */
public class FinnishCalendar extends Calendar {

  /**
   * Julian day number of 1 March 1700 (Swedish), the Julian 29 February.
   */
  private static final int SWEDISH = CalendarMath.julianToJulianDayNumber(1700, 2, 29);

  /**
   * Julian day number of 30 February 1712 (Swedish), the Julian 29 February.
   */
  private static final int FEBRUARY_30 = CalendarMath.julianToJulianDayNumber(1712, 2, 29);

  /**
   * Julian day number of 1 March 1753, the first Gregorian day.
   */
  private static final int GREGORIAN = CalendarMath.gregorianToJulianDayNumber(1753, 3, 1);

  /**
   * Constructs a calendar on today's date.
   */
  public FinnishCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public FinnishCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    // Packs the date so one integer comparison orders it; 30 February 1712 packs to 17120230,
    // between 17120229 and 17120301.
    int date = year * 10000 + month * 100 + day;
    // 18 to 28 February 1753 go to the Gregorian rule, land before GREGORIAN and come back as
    // other Julian dates, so they are rejected.
    if (date > 17530217)
      return CalendarMath.gregorianToJulianDayNumber(year, month, day);
    // Swedish 29 February 1700 is outside the Swedish range, gets the Julian number SWEDISH, comes
    // back as 1 March and is refused.
    int jdn = CalendarMath.julianToJulianDayNumber(year, month, day);
    // The Swedish dates, 30 February 1712 included, are one day ahead of the Julian ones.
    return date > 17000228 && date <= 17120230 ? jdn - 1 : jdn;
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    if (julianDayNumber >= GREGORIAN)
      return CalendarMath.julianDayNumberToGregorian(julianDayNumber);
    // This day has no ordinary Julian or Gregorian name, so it is returned directly. It is tested
    // before the Swedish range, which ends just below it.
    if (julianDayNumber == FEBRUARY_30)
      return new int[] {1712, 2, 30};
    // A Swedish day is named by the Julian date of the following day, so SWEDISH itself gives 1
    // March 1700.
    if (julianDayNumber >= SWEDISH && julianDayNumber < FEBRUARY_30)
      return CalendarMath.julianDayNumberToJulian(julianDayNumber + 1);
    return CalendarMath.julianDayNumberToJulian(julianDayNumber);
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 12;
  }

  /**
   * Whether the year has more than 365 days: every fourth year up to 1752 but 1700 (1712 has a
   * 30 February), after that the Gregorian rule.
   */
  @Override
  public boolean isLeapYear() {
    int year = getYear();
    if (year < 1753)
      return year % 4 == 0 && year != 1700;
    return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
  }
}
