/*
 * Builds a Swing window around a JCalendarPanel for a calendar. The two-argument constructor makes
 * the format symbols from that calendar and passes them on to the three-argument one, so both
 * constructors end with the frame shown.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import javax.swing.JFrame;

/**
 * JCalendarFrame is a window containing day, month and year
 * choosers, a {@link JCalendarPanel}, for a given calendar.
 * The window is shown as soon as it is made.
 * There is a small demo in {@link JCalendarFrameDemo}.
 *
 * @see JCalendarPanel
 * @see JCalendarFrameDemo
 */
public class JCalendarFrame extends JFrame
    {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs and shows a calendar window for given date,
     * with date format symbols made from the calendar.
     */
    public JCalendarFrame(String title, Calendar calendar)
	{
	this(title, calendar, new DateFormatSymbols(calendar));
	}

    /**
     * Constructs and shows a calendar window for given date
     * with given date format symbols.
     */
    public JCalendarFrame(String title, Calendar calendar, DateFormatSymbols format)
	{
	super(title);
	getContentPane().add(new JCalendarPanel(calendar, format));
	// pack runs after the panel is added because it sizes the frame from the panel's preferred
	// size.
	pack();
	setVisible(true);
	}
    }
