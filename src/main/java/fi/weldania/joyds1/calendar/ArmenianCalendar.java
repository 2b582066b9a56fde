/*
 * Maps Armenian dates to Julian day numbers and back with plain arithmetic. Every year has 365
 * days: twelve 30-day months, then a 5-day month 13, counted from EPOCH. Calendar drives both
 * directions and rejects impossible dates by a round trip.
 */
package fi.weldania.joyds1.calendar;

/**
 * The old Armenian calendar: twelve months of 30 days and 5 extra days,
 * counted here as a thirteenth month, in every year; no leap years. The
 * era starts on 11 July 552 (Julian).
 */
public class ArmenianCalendar extends Calendar {

  private static final int EPOCH = CalendarMath.julianToJulianDayNumber(552, 7, 11);

  /**
   * Constructs a calendar on today's date.
   */
  public ArmenianCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public ArmenianCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int toJulianDayNumber(int year, int month, int day) {
    // Days before the year and month, plus the day. Month 13 day 6 lands on day 1 of the next
    // year, so Calendar.isDate rejects it.
    return EPOCH - 1 + 365 * (year - 1) + 30 * (month - 1) + day;
  }

  @Override
  protected int[] toDate(int julianDayNumber) {
    int days = julianDayNumber - EPOCH;
    // floorMod and floorDiv keep dates before the era right. One day before EPOCH gives days -1,
    // dayOfYear 364, year 0, month 13, day 5.
    int dayOfYear = Math.floorMod(days, 365);
    return new int[] {Math.floorDiv(days, 365) + 1, dayOfYear / 30 + 1, dayOfYear % 30 + 1};
  }

  @Override
  public int getLastMonthOfYear(int year) {
    return 13;
  }

  @Override
  public boolean isLeapYear() {
    return false;
  }
}
