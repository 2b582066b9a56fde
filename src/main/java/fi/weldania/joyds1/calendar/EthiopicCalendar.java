/*
 * Reuses all of CopticCalendar's arithmetic and only returns a different epoch from getEpoch. The
 * override is needed because CopticCalendar's own EPOCH is private and read only through getEpoch,
 * so a new field alone would change nothing.
 */
package fi.weldania.joyds1.calendar;

/**
 * The Ethiopic calendar: the months and leap years of the Coptic
 * calendar, with the era starting on 29 August 8 (Julian).
 */
public class EthiopicCalendar extends CopticCalendar {

  private static final int EPOCH = CalendarMath.julianToJulianDayNumber(8, 8, 29);

  /**
   * Constructs a calendar on today's date.
   */
  public EthiopicCalendar() {
    super();
  }

  /**
   * Constructs a calendar on the given date.
   * @throws IllegalArgumentException if the calendar has no such date
   */
  public EthiopicCalendar(int year, int month, int day) {
    super(year, month, day);
  }

  @Override
  protected int getEpoch() {
    return EPOCH;
  }
}
