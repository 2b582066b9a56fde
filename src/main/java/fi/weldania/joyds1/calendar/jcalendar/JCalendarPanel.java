package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * JCalendarPanel is calendar panel containing day, month
 * and year choosers. Similar to {@link JCalendarFrame}, 
 * but makes only <code>Panel</code> and
 * not window. There is a small demo in
 * {@link JCalendarPanelDemo}.
 *
 * @see JDayChooser
 * @see JMonthChooser
 * @see JYearChooser
 * @see JCalendarFrame
 * @see JCalendarPanelDemo
 */
public class JCalendarPanel extends JPanel implements PropertyChangeListener
    {
    private static final long serialVersionUID = 1L;
    private boolean     initialized = false;
    protected JDayChooser dayChooser = null;
    protected JMonthChooser monthChooser = null;
    protected JYearChooser yearChooser = null;
    /**
     * @serial Serialized locale
     */
    private Locale locale = Locale.getDefault();
    /**
     * @serial Calendar currently shown
     */
    private Calendar calendar;
    
    /**
     * Constructs calendar panel for current date in
     * default locale.
     */
    public JCalendarPanel()
	{
	this(new GregorianCalendar(), new DateFormatSymbols(),
	    JMonthChooser.RIGHT_SPINNER);
	}

    /**
     * Constructs calendar panel for current date in
     * default locale.
     *
     * @param monthChooserSpinners if any of {@link JMonthChooser#RIGHT_SPINNER}, {@link JMonthChooser#LEFT_SPINNER} or {@link JMonthChooser#NO_SPINNER}
     */
    public JCalendarPanel(int monthChooserSpinners)
	{
	this(new GregorianCalendar(), new DateFormatSymbols(),
	    monthChooserSpinners);
	}

    /**
     * Constructs calendar panel for given date in
     * default locale.
     */
    public JCalendarPanel(Calendar calendar)
	{
	this(calendar, new DateFormatSymbols(calendar),
	    JMonthChooser.RIGHT_SPINNER);
	}

    /**
     * Constructs calendar panel for given date and
     * in given locale.
     */
    public JCalendarPanel(Calendar calendar, DateFormatSymbols format)
	{
	this(calendar, format, JMonthChooser.RIGHT_SPINNER);
	}

    /**
     * Constructs calendar panel for given date and in given locale.
     *
     * @param monthChooserSpinners if any of <CODE>RIGHT_SPINNER</CODE>, <CODE>LEFT_SPINNER</CODE> or <CODE>NO_SPINNER</CODE>
     */
    public JCalendarPanel(Calendar calendar, DateFormatSymbols format, int monthChooserSpinners)
	{
	this.calendar = calendar;
	// Main Layout
	setLayout(new BorderLayout());
	JPanel topPanel = new JPanel();
	topPanel.setLayout(new GridLayout(1,3));
	// Choosers
	monthChooser = new JMonthChooser(this.calendar, format, monthChooserSpinners);
	// The year range is fixed here at 1000 years past the starting year. For example, a calendar
	// opened in 1582 gets 2582. The range does not follow later year changes.
	yearChooser = new JYearChooser(this.calendar.getYear(),
				       this.calendar.getFirstYear(),
					this.calendar.getYear()+1000,
					1);
	// The month chooser needs the year chooser so that scrolling past the last or first month also
	// changes the year.
	monthChooser.setYearChooser(yearChooser);
	topPanel.add(monthChooser);
	topPanel.add(yearChooser);
	dayChooser = new JDayChooser(this.calendar, format);
	dayChooser.addPropertyChangeListener(this);
	// Month and year changes are forwarded to the day chooser so it redraws. The panel also
	// listens to all three choosers to keep its own calendar in step.
	monthChooser.setDayChooser(dayChooser);
	monthChooser.addPropertyChangeListener(this);
	yearChooser.setDayChooser(dayChooser);
	yearChooser.addPropertyChangeListener(this);
	add(topPanel, BorderLayout.NORTH);
	add(dayChooser, BorderLayout.CENTER);
	// Until this point setLocale only passes through to the superclass, because the choosers it
	// updates do not exist yet.
	initialized = true;
	}

    /**
     * Joycalendar demo application.
     */
    public static void main(String args[])
	{
	JFrame frame = new JFrame("JCalendarFrame");
	JCalendarPanel panel;
	panel = new JCalendarPanel(new GregorianCalendar(), new DateFormatSymbols());
	frame.getContentPane().add(panel);
	frame.pack();
	frame.setVisible(true);
	}

    /**
     * When save is true, the new date is pushed into the choosers. Year goes first, then month,
     * then day, because the day is clamped to the month shown at that moment. When save is false,
     * the change came from a chooser, so it is not sent back to them.
     */
    private void setCalendar(Calendar newCalendar, boolean save)
	{
	Calendar oldCalendar = this.calendar;
	this.calendar = newCalendar;
	if(save)
	    {
	    yearChooser.setYear(newCalendar.getYear());
	    monthChooser.setMonth(newCalendar.getMonth());
	    dayChooser.setDay(newCalendar.getDay());
	    }
	firePropertyChange("calendar", oldCalendar, this.calendar);
	}

    /**
     * Gets calendar object shown in the calendar panel.
     */
    public Calendar getCalendar()
	{
	return(calendar);
	}

    /**
     * Gets the day chooser data part.
     */
    public JDayChooser getDayChooser()
	{
	return(dayChooser);
	}

    /**
     * Gets the locale of calendar panel.
     */
    public Locale getLocale()
	{
	return(locale);
	}

    /**
     * Gets the month chooser data part.
     */
    public JMonthChooser getMonthChooser()
	{
	return(monthChooser);
	}

    /**
     * Gets the name of the calendar panel, always '<TT>JCalendarPanel</TT>'.
     */
    public String getName()
	{
	return("JCalendarPanel");
	}
  
    /**
     * Gets the year chooser data part.
     */
    public JYearChooser getYearChooser()
	{
	return(yearChooser);
	}

    /**
     * Handles the property events given by the components of
     * the calendar panel.
     *
     */
    public void propertyChange(PropertyChangeEvent evt)
	{
	if(calendar != null)
	    {
	    // A clone is edited, so the old calendar stays unchanged and can serve as the old value of
	    // the "calendar" event.
	    Calendar calendarCopy = (Calendar)calendar.clone();
	    if(evt.getPropertyName().equals("day"))
		{
		// A day event keeps the current year and month and replaces only the day.
		calendarCopy.set(calendar.getYear(), calendar.getMonth(),
					((Integer)evt.getNewValue()).intValue());
		// Passing false avoids pushing the value back into the chooser that just reported it.
		setCalendar(calendarCopy, false);
		}
	    else if(evt.getPropertyName().equals("month"))
		{
		CalendarMath.setMonth(calendarCopy,
			      ((Integer)evt.getNewValue()).intValue(), false);
		setCalendar(calendarCopy, false);
		}
	    else if(evt.getPropertyName().equals("year"))
		{
		CalendarMath.setYear(calendarCopy,
			       ((Integer)evt.getNewValue()).intValue(), false);
		setCalendar(calendarCopy, false);
		}
	    }
	}

    /**
     * Sets the background color of the calendar panel.
     */
    public void setBackground(Color color)
	{
	super.setBackground(color);
	// This may be called from the JPanel constructor before the choosers exist, hence the null
	// check.
	if(dayChooser != null)
	    dayChooser.setBackground(color);
	}

    /**
     * Shows given calendar in the calendar panel.
     */
    public void setCalendar(Calendar c)
	{
	setCalendar(c, true);
	}

    /**
     * Changes whether component can accept user actions.
     */
    public void setEnabled(boolean state)
	{
	super.setEnabled(state);
	// The day chooser is created after the month and year choosers, so a non-null day chooser
	// means all three exist.
	if(dayChooser != null)
	    {
	    dayChooser.setEnabled(state);
	    monthChooser.setEnabled(state);
	    yearChooser.setEnabled(state);
	    }
	}

    /**
     * Sets the font of the calendar panel.
     */
    public void setFont(Font font)
	{
	super.setFont(font);
	if(dayChooser != null)
	    {
	    dayChooser.setFont(font);
	    monthChooser.setFont(font);
	    yearChooser.setFont(font);
	    }
	}

    /**
     * Sets the foreground color of the calendar panel.
     */
    public void setForeground(Color color)
	{
	super.setForeground(color);
	if(dayChooser != null)
	    {
	    dayChooser.setForeground(color);
	    monthChooser.setForeground(color);
	    yearChooser.setForeground(color);
	    }
	}

    /**
     * Sets the locale of calendar panel.
     */
    public void setLocale(Locale newLocale)
	{
	// After initialization the locale is kept in this panel's own field. It is passed on to the
	// day and month choosers only.
	if(!initialized)
	    super.setLocale(newLocale);
	else
	    {
	    Locale old = locale;
	    this.locale = newLocale;
	    dayChooser.setLocale(locale);
	    monthChooser.setLocale(locale);
	    firePropertyChange("locale", old, locale);
	    }
	}
    }
