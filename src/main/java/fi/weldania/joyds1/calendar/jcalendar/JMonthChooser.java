package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * JMonthChooser is a swing component for choosing
 * month in a calendar. The JMonthChooser
 * can be used alone, but usually it is used together
 * with other JCalendar-components to form calendar 
 * choosers for specific calendar systems.
 * <P>To run this demo, type on command line<BR><CODE>java fi.weldania.joyds1.calendar.jcalendar.JMonthChooser</CODE>
 */
public class JMonthChooser extends JPanel implements ItemListener, AdjustmentListener
    {
    private static final long serialVersionUID = 1L;
    /**
     * Scroll bar on the left side of the month chooser.
     */
    public final static int LEFT_SPINNER = 1;
    /**
     * No scroll bar in the month chooser.
     */
    public final static int NO_SPINNER = 2;
    /**
     * Scroll bar on the right side of the month chooser.
     */
    public final static int RIGHT_SPINNER = 0;

    private Locale locale;
    /**
     * The month currently selected.
     */
    private int month;
    private int oldScrollBarValue = 0;
    private JDayChooser dayChooser = null;
    private JYearChooser yearChooser = null;
    private boolean initialized = false;
    private boolean localInitialize = false;
    private Calendar calendar;
    private DateFormatSymbols format;
    private JComboBox comboBox;
    private JScrollBar scrollBar;

    /**
     * Makes and initializes a new instance of
     * <CODE>JMonthChooser</CODE>.
     *
     */
    public JMonthChooser(Calendar calendar, DateFormatSymbols format)
	{
	this(calendar, format, RIGHT_SPINNER);
	}

    /**
     * Makes and initializes a new instance of
     * <CODE>JMonthChooser</CODE>.
     *
     * @param spinners See <code>RIGHT_SPINNER</code>,
     * <code>LEFT_SPINNER</code>, <code>NO_SPINNER</code>. One
     * of these constants, with RIGHT_SPINNER default.
     */
    public JMonthChooser(Calendar calendar, DateFormatSymbols format, int spinners)
	{
	this.calendar = calendar;
	this.format = format;
	locale = Locale.getDefault();
	setLayout(new BorderLayout());
	//Build Combobox
	comboBox = new JComboBox();
	comboBox.addItemListener(this);
	dayChooser = null;
	initNames();
	add(comboBox, BorderLayout.CENTER);

	if(spinners != NO_SPINNER)
	    {
	    // Only the direction of each scroll bar change is used. The value starts at 0 and stops
	    // after 10000 steps in either direction.
	    scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, -10000, 10000);
	    //Make the scroll bar as tall as the panel.
	    scrollBar.setPreferredSize(new Dimension(scrollBar.getPreferredSize().width, getPreferredSize().height));
	    scrollBar.setVisibleAmount(0);
	    scrollBar.addAdjustmentListener(this);
	    if(spinners == RIGHT_SPINNER)
		add(scrollBar, BorderLayout.EAST);
	    else
		add(scrollBar, BorderLayout.WEST);
	    }
	// This must be set before setMonth, which otherwise returns without doing anything.
	initialized = true;
      	setMonth(calendar.getMonth());
	}

    public static void main(String args[])
	{
	JFrame frame = new JFrame("MonthChooser");
	Container contentPane = frame.getContentPane();
	JMonthChooser monthChooser;
	monthChooser = new JMonthChooser(new GregorianCalendar(), new DateFormatSymbols());
	contentPane.add(monthChooser);
	frame.pack();
	frame.setVisible(true);
	}

    /**
     * Sets the month value, notices also other parts.
     */
    private void setMonth(int newMonth, boolean cmb)
	{
	if(!initialized) return;
	// localInitialize is true while initNames rebuilds the combo box. During that time, the
	// selection events fired by adding items must not change the month.
	if(!localInitialize)
	    {
	    int oldMonth = month;
	    month = newMonth;
	    // cmb is false when the combo box itself reported the change, so its selection is not set
	    // again.
	    if(cmb)
		comboBox.setSelectedIndex(month-1);
	    if(dayChooser!=null)
		dayChooser.setMonth(month);
	    // The int overload fires only when the month actually changed.
	    firePropertyChange("month", oldMonth, month);
	    }
	}

    public void adjustmentValueChanged(AdjustmentEvent evt)
	{
	int newScrollBarValue = evt.getValue();
	boolean forward;
	// A decreasing scroll bar value moves to the next month.
	if(newScrollBarValue > oldScrollBarValue)
	    forward = false;
	else
	    forward = true;
	oldScrollBarValue = newScrollBarValue;
	int month = getMonth();
	// Months run from 1 to the last month of the current year. For example, with 12 months, going
	// forward from 12 gives 1 and the year chooser moves one year on.
	int lastMonthOfYear = calendar.getLastMonthOfYear(calendar.getYear());
	if(forward)
	    {
	    month++; //Adding one month to current month.
	    if(month == lastMonthOfYear + 1)
		{
		month = 1;
		if(yearChooser != null) //Updates year chooser.
		    {
		    int year = yearChooser.getYear() + 1;
		    yearChooser.setYear(year);
		    }
		}
	    }
	else //Scrolling backward
	    {
	    month--;
	    if(month == 0)
		{
		month = calendar.getLastMonthOfYear(calendar.getYear() - 1);
		if(yearChooser != null)
		    {
		    int year = yearChooser.getYear() - 1;
		    yearChooser.setYear(year);
		    }
		}
	    }
	setMonth(month);
	}

    /**
     * Gets the locale of month chooser.
     *
     * @return the locale of month chooser
     */
    public Locale getLocale()
	{
	return(locale);
	}

    /**
     * Gets the selected month.
     */
    public int getMonth()
	{
	return(month);
	}

    /**
     * Initializes month names. This is done
     * in locale dependent way.
     */
    public void initNames()
	{
	localInitialize = true;
	//Updates months.
	if(comboBox.getItemCount() > 0)
	    comboBox.removeAllItems(); //Removes all months
	for(int i=1; i<=calendar.getLastMonthOfYear(calendar.getYear());i++)
	    {
	    comboBox.addItem(format.getMonthName(false,i));
	    }
	localInitialize = false;
	// At construction month is still 0, so index -1 clears the selection.
	comboBox.setSelectedIndex(month-1);
	}

    public void itemStateChanged(ItemEvent evt)
	{
	int index = comboBox.getSelectedIndex();
	// An index of -1 means nothing is selected, and it is ignored.
	if(index>=0)
	    setMonth(index+1, false);
	}

    /**
     * Sets the day chooser pair for the month chooser.
     */
    public void setDayChooser(JDayChooser dayChooser)
	{
	this.dayChooser = dayChooser;
	}

    /**
     * Changes whether component can accept user actions.
     */
    public void setEnabled(boolean state)
	{
	super.setEnabled(state);
	comboBox.setEnabled(state);
	if(scrollBar != null)
	    scrollBar.setEnabled(state);
	}

    /**
     * Sets the locale of month chooser.
     *
     */
    public void setLocale(Locale newLocale)
	{
	if(!initialized)
	    super.setLocale(newLocale);
	else
	    {
	    this.locale = newLocale;
	    initNames();
	    }
	}

    /**
     * Sets selected month.
     */
    public void setMonth(int newMonth)
	{
	setMonth(newMonth, true);
	}

    /**
     * Sets the year chooser pair for the month chooser.
     */
    public void setYearChooser(JYearChooser yearChooser)
	{
	this.yearChooser = yearChooser;
	}
    }
