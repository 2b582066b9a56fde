/*
 * Looks up the library's text in one ResourceBundle: messages for the default locale, formatted
 * with MessageFormat, and delimited lists and date patterns for a given locale. Nothing is cached
 * here; each call asks ResourceBundle.getBundle again.
 */
package fi.weldania.joyds1.calendar;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Messages, names and date patterns of the calendar library, read from
 * the properties bundle <code>fi/weldania/joyds1/calendar/messages</code>.
 */
public class Resources {

  private static final String BUNDLE = "fi.weldania.joyds1.calendar.messages";

  private Resources() {
  }

  /**
   * Gets a message for the default locale.
   * @throws java.util.MissingResourceException if there is no such key
   */
  public static String getString(String key) {
    return ResourceBundle.getBundle(BUNDLE).getString(key);
  }

  /**
   * Gets a message for the default locale with the argument put in its place {0}.
   * @throws java.util.MissingResourceException if there is no such key
   */
  public static String getString(String key, Object arg) {
    // Callers pass the whole date as one string, so {0} receives text and MessageFormat adds no
    // number formatting to it.
    return MessageFormat.format(getString(key), arg);
  }

  /**
   * Gets a list of strings, such as month names, split at the delimiter characters.
   * @throws java.util.MissingResourceException if there is no such key
   */
  public static String[] getDelimitedStringArray(String key, String delimiter, Locale locale) {
    // StringTokenizer treats every character of delimiter as a separator and drops empty tokens.
    // So two delimiters in a row give no empty entry and shift the later positions.
    StringTokenizer st = new StringTokenizer(
        ResourceBundle.getBundle(BUNDLE, locale).getString(key), delimiter);
    String[] result = new String[st.countTokens()];
    for (int i = 0; i < result.length; i++)
      result[i] = st.nextToken();
    return result;
  }

  /**
   * Gets the date patterns SHORT, MEDIUM, LONG and FULL, in this order, for the calendar and
   * locale: the calendar's own (key <i>CalendarName</i>DateFormats) or else the common ones
   * (key DateFormats).
   */
  public static String[] getDateFormats(Calendar calendar, Locale locale) {
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, locale);
    // Uses the runtime class name, so a subclass such as BulgarianCalendar looks for its own key.
    // Without it, the fallback is the common DateFormats, not the parent class's key.
    String key = calendar.getClass().getSimpleName() + "DateFormats";
    // The patterns are split at |, read from the bundle for the same locale that was checked.
    return getDelimitedStringArray(bundle.containsKey(key) ? key : "DateFormats", "|", locale);
  }
}
