package fi.weldania.joyds1.calendar.format;

/**
 * Exception carrying the date fields parsed so far.
 */
public class DateParserException extends Exception {
  private static final long serialVersionUID = 1L;
  
  /**
   * Array of parsed date fields.
   */
  private String[] parsed;

  /**
   * Number of parsed date fields.
   */
  private int parsedCount;

  /**
   * Construct exception with a specified message and parsed date fields.
   * @param message String containing an error message, to be
   *  retrieved using the getMessage method.
   * @param parsed Array of parsed date fields, may be <code>null</code>
   */
  public DateParserException(String message, String[] parsed) {
    super(message);
    this.parsed = parsed;
    // Only non-null entries are counted, so size() can be smaller than getParsed().length. A null
    // array counts as zero.
    if (this.parsed == null) {
      parsedCount = 0;
    }
    else {
      for (int i = 0; i < this.parsed.length; i++) {
        if (this.parsed[i] != null)
          parsedCount++;
      }
    }
  }

  /**
   * Returns the parsed dates.
   * @return array of parsed dates.
   */
  public String[] getParsed() {
    // Returns the array as passed to the constructor, including null entries.
    return parsed;
  }

  /**
   * Returns the number of parsed date fields.
   * @return number of parsed dates.
   */
  public int size() {
    return parsedCount;
  }
}
