package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;

import java.text.ParsePosition;
import java.util.Locale;

/**
 * A <code>DateFormat</code> class is used to format an input 
 * <code>Calendar</code> into a date string, or to parse a date 
 * string into a <code>Calendar</code>.
 */
public abstract class DateFormat {

  /**
   * Short style format.
   */
  public static final int SHORT = 0;
  
  /**
   * Medium style format.
   */
  public static final int MEDIUM = 1;
  
  /**
   * Long style format.
   */
  public static final int LONG = 2;
  
  /**
   * Full style format.
   */
  public static final int FULL = 3;

  /**
   * Gets the short style date format instance for the current 
   * default locale.
   * @return the date/time format
   */
  public static final DateFormat getInstance() {
    return getInstance(SHORT, Locale.getDefault());
  }

  /**
   * Gets the date format instance for the specified style for the current 
   * default locale.
   * @param style type of the time and date styles. For example
   *   <code>DateFormat.SHORT</code>
   * @return the date/time format
   */
  public static final DateFormat getInstance(int style) {
    return getInstance(style, Locale.getDefault());
  }

  /**
   * Gets the date format instance for the specified style and calendar
   * for the current default locale.
   * @param style type of the time and date styles. For example
   *   <code>DateFormat.SHORT</code>
   * @param cal calendar whose format information is used in the date format
   * @return the date/time format
   */
  public static final DateFormat getInstance(int style, Calendar cal) {
    return getInstance(style, cal, Locale.getDefault());
  }

  /**
   * Gets the date format instance for the specified style and 
   * {@link fi.weldania.joyds1.calendar.Calendar Calendar} and 
   * {@link Locale Locale}.
   * @param style type of the time and date styles. For example
   *   <code>DateFormat.SHORT</code>
   * @param cal calendar whose format information is used in the date format
   * @param loc locale whose formatting conventions are used in the date format
   * @return the date/time format
   */
  public static final DateFormat getInstance(int style, Calendar cal, Locale loc) {
    // Only the four style constants are accepted. Any other value throws before resources are
    // read, because style is used directly as an array index below.
    switch (style) {
    // Fall through
    case DateFormat.SHORT:
    case DateFormat.MEDIUM:
    case DateFormat.LONG:
    case DateFormat.FULL:
      {
        // One pattern per style, looked up for both the calendar and the locale.
        String[] patterns = Resources.getDateFormats(cal, loc);
        // The style value indexes the pattern array, so SHORT through FULL (0 to 3) must keep the
        // same order as the format entries in the resources.
        return new SimpleDateFormat(patterns[style], cal, loc);
      }
    default:
      throw new IllegalArgumentException("Style");
    }
  }

  /**
   * Gets the date format instance for the specified style and locale.
   * @param style type of the time and date styles. For example
   *   <code>DateFormat.SHORT</code>
   * @param locale locale whose formatting conventions are used in the date format
   * @return the date/time format
   */
  public static final DateFormat getInstance(int style, Locale locale) {
    // Each call builds a new calendar for the locale, so the returned format does not share a
    // calendar with the caller.
    return getInstance(style, Calendar.getInstance(locale), locale);
  }
  
  /**
   * Formats a date string out of the specified {@link fi.weldania.joyds1.calendar.Calendar Calendar} object.
   * @param cal the <code>Calendar</code> to format
   * @return the formatted date string
   */
  public abstract String format(Calendar cal);
  
  /**
   * Parses the input date string into the given 
   * {@link fi.weldania.joyds1.calendar.Calendar Calendar} object.
   * @param source the input date string to parse
   * @param model the calendar to set from the parsed fields
   * @return the parsed <code>Calendar</code> object
   */
  public Calendar parse(String source, Calendar model) {
    // Parsing always starts at the beginning of source. The position stays local, so callers of
    // this overload cannot see where parsing stopped.
    ParsePosition pp = new ParsePosition(0);
    Calendar result = parse(source, model, pp);
    // The three-argument parse reports a mismatch as null. This overload turns that into an
    // IllegalArgumentException, so it never returns null.
    if (result == null) {
      if (pp.getErrorIndex() >= 0) {
        throw new IllegalArgumentException(Resources.getString("format.no.date", source));
      }
      else {
        throw new IllegalArgumentException(Resources.getString("format.no.date", source));
      }
    }
    else {
      return result;
    }
  }

  /**
   * Parses the input date string into the given 
   * {@link fi.weldania.joyds1.calendar.Calendar Calendar} object.
   * @param source the input date string to parse
   * @param model the calendar to set from the parsed fields
   * @param pos the parse position of the input string
   * @return the parsed <code>Calendar</code> object
   */
  public abstract Calendar parse(String source, Calendar model, ParsePosition pos);
}
