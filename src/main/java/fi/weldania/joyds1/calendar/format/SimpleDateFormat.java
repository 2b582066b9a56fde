package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * A class for formatting dates.
 * The format is locale sensitive.
 * For example, if the format is "dd/MM/yyyy", date "February 9, 1997" 
 * will be formatted as "09/02/1997".
 */
public class SimpleDateFormat extends DateFormat {

  /**
   * The position of a letter in this string is the field number stored in FieldSizePair, and
   * format maps it back with charAt.
   */
  private static final String patternChars = "CDdEiJLMswyYBKTUNhHzZA";
  private DateFormatSymbols symbols;
  private Locale locale;
  private String pattern;
  private NumberFormat numberFormat;
  /**
   * Compiled pattern, holding FieldSizePair for fields, String for quoted text and Character for
   * other literals.
   */
  private transient Vector tokens;
  
  /**
   * Constructs a date format for the specified pattern.
   * @param pattern the formatting pattern
   */
  public SimpleDateFormat(String pattern) {
    this(pattern, Locale.getDefault());
  }
  
  /**
   * Constructs a date format for the specified pattern and 
   * the default locale.
   * @param pattern the formatting pattern
   * @param calendar the calendar
   */
  public SimpleDateFormat(String pattern, Calendar calendar) {
    this(pattern, calendar, Locale.getDefault());
  }
  
  /**
   * Constructs a date format for the specified pattern, calendar and 
   * locale.
   * @param pattern the formatting pattern
   * @param calendar the calendar
   * @param locale the locale
   */
  public SimpleDateFormat(String pattern, Calendar calendar, Locale locale) {
    this.symbols = new DateFormatSymbols(calendar, locale);
    this.pattern = pattern;
    this.locale = locale;
    // Must be created before compileFormat, which appends to it.
    tokens = new Vector();
    compileFormat(pattern);

    // This formatter is shared by every parse on this instance, and parse changes its minimum
    // digits, so concurrent parses interfere.
    this.numberFormat = NumberFormat.getInstance(locale);
    // With grouping off and integers only, a number ends at a separator. "12.3" then reads 12 and
    // stops at the dot, which the long count parse relies on.
    numberFormat.setGroupingUsed(false);
    numberFormat.setParseIntegerOnly(true);
  }
  
  /**
   * Constructs a date format for the specified pattern and 
   * locale.
   * @param pattern the formatting pattern
   * @param locale the locale
   */
  public SimpleDateFormat(String pattern, Locale locale) {
    this(pattern, Calendar.getInstance(locale), locale);
  }
  
  /**
   * Left-pads with zeros to size digits: size 2 and value 9 give "09". Longer values are never
   * cut: size 2 and value 1997 give "1997".
   */
  private void append(StringBuffer buffer, int size, int value) {
    StringBuffer sb = new StringBuffer();
    sb.append(value);
    for (int i = sb.length(); i < size; i++) {
      buffer.append("0");
    }
    buffer.append(sb);
  }
  
  /**
   * A run of one pattern letter becomes a single field whose size is the run length, so "yyyy"
   * gives one field of size 4.
   */
  private void compileFormat(String fmt) {
    int j;
    FieldSizePair p = null;
    for (int i = 0; i < fmt.length(); i++) {
      // Find next pattern character
      char ch = fmt.charAt(i);
      if ((j = patternChars.indexOf(ch)) == -1) {
        // Any non-field character ends the current run, so "yy-yy" gives two separate year fields.
        p = null;
        if (Character.isLetter(ch)) {
          // Pattern character not found
          tokens.addElement(new FieldSizePair(-1, 0));
        }
        else if (ch == '\'') {
          // Quoted string
          int close = fmt.indexOf('\'', i+1);
          // A missing closing quote makes the constructor throw.
          if (close == -1)
            throw new IllegalArgumentException(
                Resources.getString("format.no.single.quote"));
          // A standalone pair of quotes stands for one quote.
          else if (close == i + 1 || close + 1 < fmt.length() && fmt.charAt(close + 1) == '\'')
            tokens.addElement(fmt.substring(i + 1, close + 1));
          else {
            tokens.addElement(fmt.substring(i + 1, close));
          }
          // The loop's increment resumes right after the closing quote.
          i = close;
        }
        else {
          tokens.addElement(new Character(ch));
        }
      }
      else {
        if (p != null && j == p.field) {
          // Increase size of previous
          p.size += 1;
        }
        else {
          // New pattern
          p = new FieldSizePair(j,1);
          tokens.addElement(p);
        }
      }
    }
  }
  
  private final boolean expect(String s, ParsePosition pp, char ch) {
    int i;
    boolean result;
    // On success, moves one past the matched character. At the end of input or on a mismatch, the
    // index stays put and the error index records it.
    if ((result = ((i = pp.getIndex()) < s.length()) && s.charAt(i) == ch)) {
      pp.setIndex(i + 1);
    }
    else {
      pp.setErrorIndex(i);
    }
    return result;
  }

  private final int findMonthNumber(String m) {
    // Finnish month names (fi_FI only) may come with or without the inflexional ending ta, so a
    // name matches as written or with a trailing "ta" dropped: "tammikuuta" or "tammikuu".
    String mm = m;
    if (locale.getLanguage().compareTo("fi") == 0 && 
        locale.getCountry().compareTo("FI") == 0 && 
        m.endsWith("ta")) {
      mm = m.substring(0, m.length() - 2);
    }
    // Exact, case-sensitive match against the leap-year names. The first match wins and gives a
    // one-based month. An unknown name throws.
    String[] names = symbols.getMonthNamesForLeapYears();
    for (int i = 0; i < names.length; i++) {
      if (names[i].compareTo(m) == 0 || names[i].compareTo(mm) == 0)
        return i + 1;
    }
    throw new IllegalArgumentException(
        Resources.getString("format.incorrect.month.name", mm));
  }
  
  private final boolean isDigit(String s, ParsePosition pp) {
    // Reads the character at the current index, so calling this at the end of source throws
    // StringIndexOutOfBoundsException. Only ASCII digits count.
    switch (s.charAt(pp.getIndex())) {
    case '0':
    case '1':
    case '2':
    case '3':
    case '4':
    case '5':
    case '6':
    case '7':
    case '8':
    case '9':
      return true;
    default:
      return false;
    }
  }

  private final boolean parseBoolean(String s, ParsePosition pp, int i) {
    String t = parseString(s, pp, i);
    // Accepts only exact lowercase "true" or "false", the same text format writes for 'L'.
    if (t.compareTo("true") == 0)
      return true;
    else if (t.compareTo("false") == 0)
      return false;
    else {
      throw new IllegalArgumentException(
          Resources.getString("format.not.boolean", t));
    }
  }

  private final int parseInteger(String s, ParsePosition pp) {
    int j = pp.getIndex();
    Number n = numberFormat.parse(s, pp);
    // On failure NumberFormat leaves the index unchanged and returns null, so this check must run
    // before intValue.
    if (j == pp.getIndex())
      throw new IllegalArgumentException(
          Resources.getString("format.no.date", s));
    // Numbers take every digit available. Adjacent numeric fields without a separator, as in
    // "yyyyMMdd", are read as one number.
    return n.intValue();
  }

  private final int parseMonth(String s, ParsePosition pp, int i) {
    int n;
    // A leading digit means a numeric month. Otherwise a name is read and looked up.
    if (isDigit(s, pp)) {
      n = parseInteger(s, pp);
    }
    else {
      String m = parseString(s, pp, i);
      n = findMonthNumber(m);
    }
    return n;
  }

  /**
   * i is the pattern index of the field's last letter. Text is collected until the source
   * character equals the pattern character after the field. If the field ends the pattern, the
   * rest of the input is taken.
   */
  private final String parseString(String s, ParsePosition pp, int i) {
    StringBuffer buf = new StringBuffer();
    int j;
    for (j = pp.getIndex(); j < s.length(); j++) {
      // Stop at the pattern character following this field, if any
      if (pattern.length() != i + 1 && s.charAt(j) == pattern.charAt(i + 1)) {
        break;
      }
      char ch = s.charAt(j);
      buf.append(ch);
    }
    pp.setIndex(j);
    return buf.toString();
  }

  /**
   * Formats a date string out of the specified {@link fi.weldania.joyds1.calendar.Calendar Calendar}
   * instance.
   * @param cal the Calendar to format
   * @return the formatted date string
   */
  @Override
  public String format(Calendar cal) {
    StringBuffer buffer = new StringBuffer();
    Enumeration e = tokens.elements();
    while (e.hasMoreElements()) {
      Object token = e.nextElement();
      if (token instanceof FieldSizePair) {
        FieldSizePair field = (FieldSizePair)token;
        // Set by compileFormat for letters that are not pattern letters.
        if (field.field == -1) {
          throw new IllegalArgumentException(
              Resources.getString("format.illegal.pattern"));
        }
        switch (patternChars.charAt(field.field)) {
        // Ignores the field size and always writes five dotted numbers, the shape that parse reads
        // for 'A'.
        case 'A': // Mayan Long count
          buffer.append(cal.getBaktun() + "."
            + cal.getKatun() + "." 
            + cal.getTun() + "."
            + cal.getUinal() + "."
            + cal.getKin());
          break;
        case 'B': // Mayan Baktun
          append(buffer, field.size, cal.getBaktun());
          break;
        case 'C': // Cycle
          append(buffer, field.size, cal.getCycle());
          break;
        case 'd': // Day
          append(buffer, field.size, cal.getDay());
          break;
        case 'D': // Day of year
          append(buffer, field.size, cal.getDayOfYear());
          break;
        case 'E': // Day of week
          // Sizes 1 and 2 give the number (Monday is 1), size 3 the short name and 4 or more the
          // full name.
          if (field.size < 3) {
            append(buffer, field.size, cal.getDayOfWeek());
          } else if (field.size == 3) {
            buffer.append(symbols.getShortWeekdayName(cal.getDayOfWeek()));
          } else {
            buffer.append(symbols.getWeekdayName(cal.getDayOfWeek()));
          }
          break;
        case 'J': // Julian day number
          append(buffer, field.size, cal.getJulianDayNumber());
          break;
        case 'h': // Haab day
          append(buffer, field.size, cal.getHaabDay());
          break;
        case 'H': // Haab month
          // Below size 3 the number is written, otherwise the name.
          if (field.size < 3) {
            append(buffer, field.size, cal.getHaabMonth());
          } else {
            buffer.append(symbols.getHaabMonthName(cal.getHaabMonth()));
          }
          break;
        case 'i': // ISO year
          append(buffer, field.size, cal.getISOYear());
          break;
        case 'K': // Mayan Katun
          append(buffer, field.size, cal.getKatun());
          break;
        case 'L': // Is leap month
          // Writes "true" or "false", which parseBoolean reads back.
          buffer.append(cal.isLeapMonth());
          break;
        case 'M': // Month
          // Sizes 1 and 2 give the padded number, 3 the short name and 4 or more the full name.
          // Leap-year names are used when the year is a leap year.
          if (field.size < 3) {
            append(buffer, field.size, cal.getMonth());
          } else if (field.size == 3) {
            buffer.append(
              symbols.getShortMonthName(cal.isLeapYear(), cal.getMonth()));
          } else {
            buffer.append(
              symbols.getMonthName(cal.isLeapYear(), cal.getMonth()));
          }
          break;
        case 'N': // Mayan Kin
          append(buffer, field.size, cal.getKin());
          break;
        case 's': // Standard format used in Calendar.toString()
          buffer.append(cal.toString());
          break;
        case 'T': // Mayan Tun
          append(buffer, field.size, cal.getTun());
          break;
        case 'U': // Mayan Uinal
          append(buffer, field.size, cal.getUinal());
          break;
        case 'w': // ISO week of year
          append(buffer, field.size, cal.getISOWeekNumber());
          break;
        case 'Y': // Year
          // Ignores the field size. Chinese calendars get a cycle name, others the plain number.
          buffer.append(symbols.getYearName(cal.getYear()));
          break;
        case 'z': // Tzolkin day
          append(buffer, field.size, cal.getTzolkinDay());
          break;
        case 'Z': // Tzolkin month
          if (field.size < 3) {
            append(buffer, field.size, cal.getTzolkinMonth());
          } else {
            buffer.append(symbols.getTzolkinMonthName(cal.getTzolkinMonth()));
          }
          break;
        case 'y': // Year
          append(buffer, field.size, cal.getYear());
          break;
        default:
          throw new IllegalArgumentException(
              Resources.getString("format.illegal.char", 
              patternChars.charAt(field.field)));
        }
      }
      else {
        buffer.append(token.toString());
      }
    }
    return buffer.toString();
  }

  /**
   * Parses the input date string into the given 
   * {@link fi.weldania.joyds1.calendar.Calendar Calendar} object.
   * Returns <code>null</code> if the input does not match the pattern
   * or the parsed fields form no supported combination.
   * The following combinations of input patterns and parsed values 
   * are currently allowed:
   * <UL>
   * <LI>"CyMdL" results into calendar(cycle, year, month, day, leap)
   * <LI>"yMdL" results into calendar(year, month, day, leap)
   * <LI>"yMd" results into calendar(year, month, day)
   * <LI>"yD" results into calendar(year, dayOfYear)
   * <LI>"J" results into calendar(julianDayNumber)
   * <LI>"A" results into calendar(baktun, katun, tun, uinal, kin)
   * </UL>
   * @param source the input date string to parse
   * @param model the calendar to set from the parsed fields
   * @param pos the parse position of the input string
   * @return the parsed <code>Calendar</code> object
   */
  @Override
  public Calendar parse(String source, Calendar model, ParsePosition pos) {
    // The model itself is filled in and returned, so the caller's calendar object is changed.
    Calendar result = model;

    try {
      int e = pattern.length();

      // Index of the opening quote while inside quotes, -1 outside. Letters inside quotes are
      // matched literally, not as fields.
      int lastCharQuoted = -1;
      boolean hasCycle = false;
      boolean hasDayOfYear = false;
      boolean hasDay = false;
      boolean hasJulianDay = false;
      boolean hasLongCount = false;
      boolean hasMonth = false;
      boolean hasYear = false;
      boolean hasLeapMonth = false;
      int cycle = 0;
      int dayOfYear = 0;
      int day = 0;
      int julianDay = 0;
      int month = 0;
      int year = 0;
      boolean isLeapMonth = false;
      int baktun = 0;
      int katun = 0;
      int tun = 0;
      int uinal = 0;
      int kin = 0;

      for (int i = 0; i < e; i++) {
        char ch = pattern.charAt(i);
        if (ch == '\'') {
          // A doubled quote in the pattern matches one quote in the source.
          if (i < e - 1 && pattern.charAt(i + 1) == '\'') {
            // Double quote means a plain single quote
            // Match this in source
            if (!expect(source, pos, ch))
              return null;
            ++i;
          }
          else { 
            // Toggle this quotation state
            lastCharQuoted = lastCharQuoted < 0 ? i : -1;
          }
        }
        else {
          // If this char is in quotation state and it's a letter, then this
          // does not denote a field position
          if (lastCharQuoted == -1 && ((ch >= 'a' && ch <= 'z') || 
            (ch >= 'A' && ch <= 'Z'))) {
            // First store the position of this pattern character
            int first = i;
            // Measures the run of one letter, for example "yyyy" gives len 4. i then points back
            // at the run's last letter for parseString.
            do {
              ++i;
            } while (i < e && pattern.charAt(i) == ch);

            // Get the length of this pattern
            int len = i - first;
            --i; // Point back to the last pattern char

            // Set minimum digits for number formatter
            numberFormat.setMinimumIntegerDigits(len);

            // Get value for this field from the source
            switch (ch) {
            case 'C':
              cycle = parseInteger(source, pos);
              hasCycle = true;
              break;
            case 'D':
              dayOfYear = parseInteger(source, pos);
              hasDayOfYear = true;
              break;
            case 'd':
              day = parseInteger(source, pos);
              hasDay = true;
              break;
            case 'J':
              julianDay = parseInteger(source, pos);
              hasJulianDay = true;
              break;
            case 'L':
              isLeapMonth = parseBoolean(source, pos, i);
              hasLeapMonth = true;
              break;
            case 'M':
              // Input that ends before the month matches no date.
              if (pos.getIndex() >= source.length()) {
                pos.setErrorIndex(pos.getIndex());
                return null;
              }
              month = parseMonth(source, pos, i);
              hasMonth = true;
              break;
            case 'y':
              year = parseInteger(source, pos);
              hasYear = true;
              break;
            case 'A':
              baktun = parseInteger(source, pos);
              // The five long count numbers must be separated by dots. A missing dot returns null
              // with the error index set.
              if (!expect(source, pos, '.'))
                return null;
              katun = parseInteger(source, pos);
              if (!expect(source, pos, '.'))
                return null;
              tun = parseInteger(source, pos);
              if (!expect(source, pos, '.'))
                return null;
              uinal = parseInteger(source, pos);
              if (!expect(source, pos, '.'))
                return null;
              kin = parseInteger(source, pos);
              hasLongCount = true;
              break;
            // Letters parse cannot read, such as 'E' or 'w', throw instead of returning null.
            default:
              throw new IllegalArgumentException(
                  Resources.getString("format.illegal.char", ch));
            }
          }
          else {
            // Non-field characters must appear in the source exactly as in the pattern.
            if (!expect(source, pos, ch))
              return null;
          }
        }
      }

      // Set the calendar from the combination of parsed fields
      if (hasYear && hasMonth && hasDay && !hasCycle && !hasDayOfYear && !hasJulianDay && 
          !hasLongCount && !hasLeapMonth) {
        model.set(year, month, day);
      }
      else if (hasYear && hasDayOfYear && !hasCycle && !hasDay && !hasJulianDay && 
          !hasMonth && !hasLongCount && !hasLeapMonth) {
        model.set(year, dayOfYear);
      }
      else if (hasJulianDay && !hasCycle && !hasDayOfYear && !hasDay && 
          !hasMonth && !hasYear && !hasLongCount && !hasLeapMonth) {
        model.set(julianDay);
      }
      else if (hasLongCount && !hasCycle && !hasDayOfYear && !hasDay && 
          !hasJulianDay && !hasMonth && !hasYear && !hasLeapMonth) {
        model.set(baktun, katun, tun, uinal, kin);
      }
      else if (hasCycle && hasYear && hasMonth && hasDay && hasLeapMonth && 
          !hasDayOfYear && !hasJulianDay && !hasLongCount) {
        model.set(cycle, year, month, day, isLeapMonth);
      }
      else if (hasYear && hasMonth && hasDay && hasLeapMonth && 
          !hasCycle && !hasDayOfYear && !hasJulianDay && !hasLongCount) {
        model.set(year, month, day, isLeapMonth);
      }
      else {
        result = null;
      }
    }
    catch (IllegalArgumentException ex) {
      throw ex;
    }
    
    return result;
  }
  
  /**
   * field is an index into patternChars, or -1 for an unknown letter. size is the run length of
   * that letter.
   */
  private class FieldSizePair {
    public int field;
    public int size;

    public FieldSizePair(int field, int size) {
      this.field = field;
      this.size = size;
    }
  }
}
