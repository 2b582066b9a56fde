/*
 * Holds one date both as a Julian day number and as year, month and day, and every setter updates
 * all four together through set(int). Subclasses supply only the two conversions and the month
 * count. Date checks, month lengths and the day of year are built here from round trips through
 * those conversions. The weekday, ISO week and Mayan long count, Haab and Tzolkin values come from
 * the day number alone, so they are the same for every subclass.
 */
package fi.weldania.joyds1.calendar;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A date in some calendar system, kept as its Julian day number.
 * Subclasses give the rules between the day number and the calendar's
 * year, month and day. Months and days are one based.
 */
public abstract class Calendar implements Cloneable {

  /**
   * Julian day number of 1 January 1970, where the system clock starts.
   */
  private static final int JDN_1970 = 2440588;

  /**
   * The correlation constant: Julian day number of the Mayan long count 0.0.0.0.0.
   */
  private static final int MAYAN_EPOCH = 584283;

  /**
   * The day number is the source of truth; the three fields below are its conversion, cached by
   * set(int).
   */
  private int julianDayNumber;
  private int year;
  private int month;
  private int day;

  /**
   * Constructs a calendar on today's date.
   */
  protected Calendar() {
    // Today in the default time zone, without java.time, which older Android versions lack.
    long now = System.currentTimeMillis();
    // getOffset takes the instant, so daylight saving time is included. floorDiv then rounds
    // toward negative infinity, which keeps times before 1970 on the right day.
    now += TimeZone.getDefault().getOffset(now);
    set((int)Math.floorDiv(now, 86400000L) + JDN_1970);
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  protected Calendar(int year, int month, int day) {
    set(year, month, day);
  }

  /**
   * Gets a calendar on today's date for the locale. It is always a Gregorian calendar.
   * @param locale the locale
   * @return the calendar
   */
  public static Calendar getInstance(Locale locale) {
    // The locale argument is ignored; the result always starts on today's date in the default time
    // zone.
    return new GregorianCalendar();
  }

  /**
   * Julian day number of a date. The date is not checked; a date the calendar does not have
   * gives some day number that {@link #toDate(int) toDate} turns into another date.
   */
  protected abstract int toJulianDayNumber(int year, int month, int day);

  /**
   * Year, month and day, in this order, of a Julian day number.
   */
  protected abstract int[] toDate(int julianDayNumber);

  /**
   * Gets the number of the last month of the year.
   */
  public abstract int getLastMonthOfYear(int year);

  /**
   * Whether the current year is a leap year.
   */
  public abstract boolean isLeapYear();

  /**
   * Whether the calendar has the date.
   */
  boolean isDate(int year, int month, int day) {
    // The month is checked first because the day number formulas accept any month. A date is valid
    // exactly when converting it to a day number and back gives it unchanged; for example,
    // Gregorian 2023-02-29 becomes 2023-03-01 and fails.
    if (month < 1 || month > getLastMonthOfYear(year))
      return false;
    int[] date = toDate(toJulianDayNumber(year, month, day));
    return date[0] == year && date[1] == month && date[2] == day;
  }

  /**
   * Sets the date from its Julian day number.
   */
  public void set(int julianDayNumber) {
    // Every other setter ends here, so the day number and the year, month and day fields are
    // always written together.
    int[] date = toDate(julianDayNumber);
    this.julianDayNumber = julianDayNumber;
    year = date[0];
    month = date[1];
    day = date[2];
  }

  /**
   * Sets the date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public void set(int year, int month, int day) {
    // Validation comes before the conversion because toJulianDayNumber silently turns an
    // impossible date into some other day.
    if (!isDate(year, month, day))
      throw new IllegalArgumentException(
          Resources.getString("calendar.no.date", year + "-" + month + "-" + day));
    set(toJulianDayNumber(year, month, day));
  }

  /**
   * Sets the date from the year and the day of year (one based).
   * @throws IllegalArgumentException if the year has no such day
   */
  public void set(int year, int dayOfYear) {
    // Counts from the year's first existing day, which getFirstDayOfMonth can move. The year check
    // catches days past the end: Gregorian 2023 with day 366 lands on 2024-01-01 and throws.
    int jdn = getFirstDayOfYear(year) + dayOfYear - 1;
    if (dayOfYear < 1 || toDate(jdn)[0] != year)
      throw new IllegalArgumentException(
          Resources.getString("calendar.no.date", year + "/" + dayOfYear));
    set(jdn);
  }

  /**
   * Sets the date; the calendars here have no leap months, so only
   * <code>false</code> is taken.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public void set(int year, int month, int day, boolean leapMonth) {
    if (leapMonth)
      throw new IllegalArgumentException(
          Resources.getString("calendar.no.date", year + "-" + month + "-" + day + " leap"));
    set(year, month, day);
  }

  /**
   * Sets the date; the calendars here count no cycles, so only cycle
   * {@link #getCycle() 0} and no leap month are taken.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public void set(int cycle, int year, int month, int day, boolean leapMonth) {
    // getCycle is 0 here, so any other cycle throws; a subclass overriding getCycle changes what
    // is accepted.
    if (cycle != getCycle())
      throw new IllegalArgumentException(
          Resources.getString("calendar.no.date", cycle + ":" + year + "-" + month + "-" + day));
    set(year, month, day, leapMonth);
  }

  /**
   * Sets the date from the Mayan long count.
   * @throws IllegalArgumentException if a place is out of its range
   */
  public void set(int baktun, int katun, int tun, int uinal, int kin) {
    // Baktun has no range and may be negative. The other places must fit their radix (20, 20, 18
    // and 20), so every accepted value gives one day number and the getters below give the same
    // places back.
    if (katun < 0 || katun > 19 || tun < 0 || tun > 19 || uinal < 0 || uinal > 17 || kin < 0 || kin > 19)
      throw new IllegalArgumentException(Resources.getString("calendar.no.date",
          baktun + "." + katun + "." + tun + "." + uinal + "." + kin));
    set(MAYAN_EPOCH + baktun * 144000 + katun * 7200 + tun * 360 + uinal * 20 + kin);
  }

  /**
   * Moves the date by the given number of days, backwards if negative.
   */
  public void addDays(int days) {
    set(julianDayNumber + days);
  }

  public int getJulianDayNumber() {
    return julianDayNumber;
  }

  public int getYear() {
    return year;
  }

  public int getMonth() {
    return month;
  }

  public int getDay() {
    return day;
  }

  /**
   * Gets the cycle; the calendars here count none, so it is 0.
   */
  public int getCycle() {
    return 0;
  }

  /**
   * Whether the month is a leap month; the calendars here have none.
   */
  public boolean isLeapMonth() {
    return false;
  }

  /**
   * Gets the first year that the calendar counts.
   */
  public int getFirstYear() {
    return 1;
  }

  /**
   * Gets the first day of the month. It is 1 unless a calendar reform skipped the month's first
   * days.
   */
  public int getFirstDayOfMonth(int year, int month) {
    // BulgarianCalendar overrides this. getLastDayOfMonth, getDayOfYear, set(year, dayOfYear) and
    // CalendarMath all read month starts through it.
    return 1;
  }

  /**
   * Gets the last day of the month: the day before the next month's first day.
   */
  public int getLastDayOfMonth(int year, int month) {
    int nextYear = year;
    int nextMonth = month + 1;
    // Month lengths come from the calendar itself: the first day of the next month minus one,
    // converted back. For Gregorian February 2024 that is the day before 2024-03-01, day 29. After
    // the last month, month 1 of the next year is used.
    if (nextMonth > getLastMonthOfYear(year)) {
      nextYear++;
      nextMonth = 1;
    }
    // Using the next month's own first day keeps this right when a reform month starts late, as
    // April 1916 does in BulgarianCalendar.
    int first = toJulianDayNumber(nextYear, nextMonth, getFirstDayOfMonth(nextYear, nextMonth));
    return toDate(first - 1)[2];
  }

  private int getFirstDayOfYear(int year) {
    return toJulianDayNumber(year, 1, getFirstDayOfMonth(year, 1));
  }

  /**
   * Gets the day of the year, 1 for the year's first day.
   */
  public int getDayOfYear() {
    // For Gregorian 2024-03-01, the day number minus that of 2024-01-01 is 60, plus 1 gives 61.
    return julianDayNumber - getFirstDayOfYear(year) + 1;
  }

  /**
   * Gets the day of the week, Monday 1 to Sunday 7.
   */
  public int getDayOfWeek() {
    // Julian day number 0 was a Monday.
    return Math.floorMod(julianDayNumber, 7) + 1;
  }

  /**
   * The Thursday of the ISO 8601 week, which decides the week's year.
   */
  private int getISOThursday() {
    // Steps back dayOfWeek - 1 days to the Monday, then on three days. An ISO week belongs to the
    // year that holds its Thursday.
    return julianDayNumber - getDayOfWeek() + 4;
  }

  /**
   * Gets the ISO 8601 year of the week that holds the date.
   */
  public int getISOYear() {
    // The ISO year is always Gregorian, whatever the subclass, so the Thursday is converted with
    // the proleptic Gregorian rule.
    return CalendarMath.julianDayNumberToGregorian(getISOThursday())[0];
  }

  /**
   * Gets the ISO 8601 week number, 1 to 53.
   */
  public int getISOWeekNumber() {
    int thursday = getISOThursday();
    int year = CalendarMath.julianDayNumberToGregorian(thursday)[0];
    // The Thursday falls on or after 1 January of its own year, so the difference is not negative.
    // Thursday 1 January 1970 gives 0 / 7 + 1 = week 1; a Thursday on 31 December of a common year
    // gives 364 / 7 + 1 = 53.
    return (thursday - CalendarMath.gregorianToJulianDayNumber(year, 1, 1)) / 7 + 1;
  }

  /**
   * Days since the Mayan long count 0.0.0.0.0.
   */
  private int getMayanDays() {
    // Negative before the long count began; the getters below use floorDiv and floorMod so those
    // dates still get places in range.
    return julianDayNumber - MAYAN_EPOCH;
  }

  public int getBaktun() {
    return Math.floorDiv(getMayanDays(), 144000);
  }

  public int getKatun() {
    // Each place is the count of its unit (7200, 360 or 20 days) reduced by its radix. The uinal
    // place uses 18 because a tun of 360 days holds 18 uinals of 20.
    return Math.floorMod(Math.floorDiv(getMayanDays(), 7200), 20);
  }

  public int getTun() {
    return Math.floorMod(Math.floorDiv(getMayanDays(), 360), 20);
  }

  public int getUinal() {
    return Math.floorMod(Math.floorDiv(getMayanDays(), 20), 18);
  }

  public int getKin() {
    return Math.floorMod(getMayanDays(), 20);
  }

  /**
   * Day of the Haab year; the long count began on 8 Cumku, day 348.
   */
  private int getHaabDayOfYear() {
    // Gives the Haab day 0 to 364; days 360 to 364 make up the short 19th month.
    return Math.floorMod(getMayanDays() + 348, 365);
  }

  /**
   * Gets the day of the Haab month, 0 to 19.
   */
  public int getHaabDay() {
    return getHaabDayOfYear() % 20;
  }

  /**
   * Gets the Haab month, 1 (Pop) to 19 (Uayeb).
   */
  public int getHaabMonth() {
    // Day 364 gives 364 / 20 + 1 = 19, and getHaabDay gives 4, the last day of Uayeb.
    return getHaabDayOfYear() / 20 + 1;
  }

  /**
   * Gets the Tzolkin number, 1 to 13; the long count began on 4 Ahau.
   */
  public int getTzolkinDay() {
    // Day 0 of the long count gives (0 + 3) mod 13 + 1 = 4, the 4 of 4 Ahau.
    return Math.floorMod(getMayanDays() + 3, 13) + 1;
  }

  /**
   * Gets the Tzolkin day name's number, 1 (Imix) to 20 (Ahau).
   */
  public int getTzolkinMonth() {
    // Day 0 gives (0 + 19) mod 20 + 1 = 20, Ahau; the next day wraps to 1.
    return Math.floorMod(getMayanDays() + 19, 20) + 1;
  }

  @Override
  public Object clone() {
    try {
      // All fields are ints, so the field copy made by Object.clone is an independent calendar of
      // the same subclass.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }

  /**
   * The date in the standard form year-month-day, for example 2026-12-16.
   */
  @Override
  public String toString() {
    // Years under 1000 are padded to four digits, for example 0552-07-11.
    return String.format("%04d-%02d-%02d", year, month, day);
  }
}
