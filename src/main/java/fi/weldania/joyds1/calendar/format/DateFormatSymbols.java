package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Symbols used by {@link SimpleDateFormat SimpleDateFormat}, such as
 * week or month names.
 * The symbols are locale dependent, and are fetched from resource bundles.
 */
public class DateFormatSymbols {
  private Locale locale;
  private Calendar calendar;
  private java.text.DateFormatSymbols javaSymbols;

  /**
   * setNames fills only the arrays for the calendar's kind. Chinese and Mayan calendars get no
   * month or weekday names, and other calendars get no Tiangan, Dizhi, Haab or Tzolkin names, so
   * those fields stay null.
   */
  private String[] weekdayNames;
  private String[] shortWeekdayNames;
  private String[] monthNamesForLeapYears;
  private String[] monthNamesForNonLeapYears;
  private String[] shortMonthNamesForLeapYears;
  private String[] shortMonthNamesForNonLeapYears;
  private String[] tiangan;
  private String[] dizhi;
  private String[] haabMonthName;
  private String[] tzolkinMonthName;

  /**
   * Constructs date format symbols for the default calendar
   * and locale.
   */
  public DateFormatSymbols() {
    this(Locale.getDefault());
  }

  /**
   * Constructs date format symbols for the specified calendar
   * and the default locale.
   * @param calendar the calendar to get the symbols for
   */
  public DateFormatSymbols(Calendar calendar) {
    this(calendar, Locale.getDefault());
  }

  /**
   * Constructs date format symbols for the specified
   * calendar and locale.
   * @param calendar the calendar to get the symbols for
   * @param locale the locale to get the symbols for
   */
  public DateFormatSymbols(Calendar calendar, Locale locale) {
    this.calendar = calendar;
    this.locale = locale;
    // Must exist before setNames, which falls back to these Java symbols when a resource key is
    // missing.
    this.javaSymbols = new java.text.DateFormatSymbols(locale);
    // Calendar and locale must already be assigned, because setNames reads both.
    setNames();
  }

  /**
   * Constructs date format symbols for the default calendar
   * and the specified locale.
   * @param locale the locale to get the symbols for
   */
  public DateFormatSymbols(Locale locale) {
    this(Calendar.getInstance(locale), locale);
  }
 
  /**
   * Shifts the week day names to start with Monday.
   */
  private final String[] getDays(String[] source) {
    // Java weekday arrays put Sunday at index one and leave index zero unused. This rotates them
    // so Monday is at index zero and Sunday at index six.
    String[] result = new String[7];
    result[0] = source[2];
    result[1] = source[3];
    result[2] = source[4];
    result[3] = source[5];
    result[4] = source[6];
    result[5] = source[7];
    result[6] = source[1];
    return result;
  }

  private final String[] getNames(String calendar, String key) {
    try {
      // The resource key is the calendar's simple class name followed by the key, for example
      // "ChineseCalendar" and "Tiangan" give "ChineseCalendarTiangan". Values are split on commas.
      return Resources.getDelimitedStringArray(calendar + key, ",", locale);
    }
    catch (MissingResourceException e) {
      // Missing month and day names fall back to the locale's Java symbols. Missing leap-year
      // names reuse the calendar's ordinary names, so calendars without separate leap names share
      // one list. Any other missing key throws IllegalArgumentException.
      String[] names = null;
      if (key.equals("MonthNames"))
        names = javaSymbols.getMonths();
      else if (key.equals("MonthAbbreviations"))
        names = javaSymbols.getShortMonths();
      else if (key.equals("DayNames"))
        names = getDays(javaSymbols.getWeekdays());
      else if (key.equals("DayAbbreviations"))
        names = getDays(javaSymbols.getShortWeekdays());
      else if (key.equals("LeapMonthNames"))
        names = getNames(calendar, "MonthNames");
      else if (key.equals("LeapMonthAbbreviations"))
        names = getNames(calendar, "MonthAbbreviations");
      else 
        throw new IllegalArgumentException("");
      return names;
    }
  }
  
  /**
   * This can be called only after locale or calendar have been set!
   */
  private void setNames() {
    // Strips the package, so "a.b.ChineseCalendar" becomes "ChineseCalendar". With no package,
    // lastIndexOf gives -1 and the whole name is kept.
    String calendarName = calendar.getClass().getName();
    int index = calendarName.lastIndexOf('.') + 1;
    calendarName = calendarName.substring(index);

    if (calendarName.equals("ChineseCalendar")) {
      tiangan = getNames("ChineseCalendar", "Tiangan");
      dizhi = getNames("ChineseCalendar", "Dizhi");
    }
    else if (calendarName.equals("MayanCalendar")) {
      haabMonthName = getNames("MayanCalendar", "HaabMonthName");
      tzolkinMonthName = getNames("MayanCalendar", "TzolkinMonthName");
    }
    else {
      monthNamesForLeapYears = getNames(calendarName, "LeapMonthNames");
      monthNamesForNonLeapYears = getNames(calendarName, "MonthNames");
      shortMonthNamesForLeapYears = getNames(calendarName, "LeapMonthAbbreviations");
      shortMonthNamesForNonLeapYears = getNames(calendarName, "MonthAbbreviations");
      weekdayNames = getNames(calendarName, "DayNames");
      shortWeekdayNames = getNames(calendarName, "DayAbbreviations");
    }
  }
  
  /**
   * Sets short week day names starting with Monday. If the given
   * array is <code>null</code>, the default names are used.
   * @param weekdays array of new day names
   * @param defaultNames default day names, indexed from Sunday at one
   */
  private void setShortWeekdayNames(String[] weekdays, String[] defaultNames) {
    // defaultNames uses the Java layout with Sunday at index one. It is rotated so Monday is at
    // index zero. A non-null array is stored as given.
    if (weekdays == null) {
      shortWeekdayNames = new String[7];
      shortWeekdayNames[0] = defaultNames[2];
      shortWeekdayNames[1] = defaultNames[3];
      shortWeekdayNames[2] = defaultNames[4];
      shortWeekdayNames[3] = defaultNames[5];
      shortWeekdayNames[4] = defaultNames[6];
      shortWeekdayNames[5] = defaultNames[7];
      shortWeekdayNames[6] = defaultNames[1];
    }
    else {
      shortWeekdayNames = weekdays;
    }
  }
  
  /**
   * Sets week day names starting with Monday. If the given
   * array is <code>null</code>, the default names are used.
   * @param weekdays array of new day names
   * @param defaultNames default day names, indexed from Sunday at one
   */
  private void setWeekdayNames(String[] weekdays, String[] defaultNames) {
    // Same rotation as the short names: defaultNames[2] (Monday) goes to index zero and
    // defaultNames[1] (Sunday) to index six.
    if (weekdays == null) {
      weekdayNames = new String[7];
      weekdayNames[0] = defaultNames[2];
      weekdayNames[1] = defaultNames[3];
      weekdayNames[2] = defaultNames[4];
      weekdayNames[3] = defaultNames[5];
      weekdayNames[4] = defaultNames[6];
      weekdayNames[5] = defaultNames[7];
      weekdayNames[6] = defaultNames[1];
    }
    else {
      weekdayNames = weekdays;
    }
  }
  
  /**
   * Gets the Haab month name for Mayan calendar.
   * @param month month of the month name
   * @return month name
   */
  public String getHaabMonthName(int month) {
    // Months are one based, so month must lie between 1 and the number of names. Other values
    // throw ArrayIndexOutOfBoundsException.
    return haabMonthName[month - 1];
  }
  
  /**
   * Returns the locale for these date format symbols.
   * @return the locale
   */
  public Locale getLocale() {
    return locale;
  }
  
  /**
   * Gets month name for calendars with different names for leap months.
   * @param leapYear whether the year is a leap year
   * @param month month number, note that month numbers are always one
   *    based so January == 1
   * @return month name
   */
  public String getMonthName(boolean leapYear, int month) {
    return leapYear ? monthNamesForLeapYears[month - 1] : monthNamesForNonLeapYears[month - 1];
  }

  /**
   * Gets array of month names for leap years. 
   * The first month is at index zero.
   * @return array of month names
   */
  public String[] getMonthNamesForLeapYears() {
    // Returns the internal array itself, so changes made by the caller show up in later
    // formatting.
    return monthNamesForLeapYears;
  }

  /**
   * Gets array of month names for non-leap years. 
   * The first month is at index zero.
   * @return array of month names
   */
  public String[] getMonthNamesForNonLeapYears() {
    return monthNamesForNonLeapYears;
  }
  
  /**
   * Gets short month name for calendars with different 
   * names for leap months.
   * @param leapYear whether the year is a leap year
   * @param month month number, note that month numbers are always one
   *    based so January == 1
   * @return month name
   */
  public String getShortMonthName(boolean leapYear, int month) {
    return leapYear ? shortMonthNamesForLeapYears[month - 1] : 
        shortMonthNamesForNonLeapYears[month - 1];
  }

  /**
   * Gets short week day name.
   * @param day day of the week (one based)
   * @return day of the week name
   */
  public String getShortWeekdayName(int day) {
    // Days are one based with Monday as 1, matching the rotated order.
    return shortWeekdayNames[day - 1];
  }
  
  /**
   * Gets short week day names. 
   * @return array of short week day names, the first day at index zero
   */
  public String[] getShortWeekdayNames() {
    return shortWeekdayNames;
  }
  
  /**
   * @return the Mayan tzolkin month name
   */
  public String getTzolkinMonthName(int month) {
    return tzolkinMonthName[month - 1];
  }
  
  /**
   * Gets week day name.
   * @param day day of the week (one based)
   * @return day of the week name
   */
  public String getWeekdayName(int day) {
    return weekdayNames[day - 1];
  }

  /**
   * Gets week day names. 
   * @return array of week day names, the first day at index zero
   */
  public String[] getWeekdayNames() {
    return weekdayNames;
  }

  /**
   * Gets year name; Chinese calendar years are named by the
   * sexagenary cycle, other years by their number.
   */
  public String getYearName(int year) {
    String yearName;
    // Matches any class name that contains "ChineseCalendar", while setNames needs the simple name
    // to be exactly that.
    if (calendar.getClass().getName().indexOf("ChineseCalendar") >= 0) {
      // Sexagenary cycle: year 1 gives (1+59)%10 = 0 and (1+59)%12 = 0, so the first stem and
      // first branch. Year 2 gives indexes 1 and 1. Years below -59 give a negative index and
      // throw.
      yearName = tiangan[(year+59)%10] + dizhi[(year+59)%12];
    }
    else {
      yearName = String.valueOf(year);
    }
    return yearName;
  }
}
