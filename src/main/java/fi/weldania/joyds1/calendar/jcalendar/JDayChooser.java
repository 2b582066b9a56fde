package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * JDayChooser is swing component for choosing days in month-year
 * days panel. Useful for example together with {@link JCalendarPanel}.
 * <P>To run this demo, type on command line<BR><CODE>java fi.weldania.joyds1.calendar.jcalendar.JDayChooser</CODE>
 *
 * @see JCalendarPanel
 */
public class JDayChooser extends JPanel implements ActionListener, KeyListener, FocusListener
    {
    private static final long serialVersionUID = 1L;
    private Calendar calendar;
    private Color colorBlue, colorRed;
    /**
     * @serial
     */
    private int    day;
    private String dayNames[];
    private Color  oldDayBackgroundColor;
    private Color  selectedColor;
    private boolean initialized = false;
    private DateFormatSymbols format;
    private Locale locale;
    private JButton days[];
    private JButton selectedDay;
    private Calendar today; //Current date.

    /**
     * Constructs a day chooser for given calendar with given date format symbols.
     */
    public JDayChooser(Calendar calendar, DateFormatSymbols format)
	{
	this.format = format;
	locale = Locale.getDefault();
	// There are 49 buttons in a 7x7 grid. Row 0 (indices 0 to 6) holds weekday headers and rows 1
	// to 6 (indices 7 to 48) hold days. With a starting offset of up to 6 and 31 days, at most 37
	// of the 42 day cells are used.
	days = new JButton[49];
	selectedDay = null;
	// "Today" is the date the calendar held at construction, not a clock reading. That date is
	// drawn in red.
	today = (Calendar)calendar.clone();
	// Main Layout
	setLayout(new GridLayout(7, 7));
	for(short i=0;i<7;i++)
	    {
	    for(short j=0;j<7;j++)
		{
		int index = j+7*i;
		if(i==0)
		    {
		    // Weekday header buttons ignore mouse and focus.
		    days[index] = new JButton()
			{
			private static final long serialVersionUID = 1L;

			// Header buttons drop mouse listeners and refuse focus, so neither clicks nor arrow
			// keys can select them.
			public void addMouseListener(MouseListener m)
			    {
			    }
			
			public boolean isFocusable()
			    {
			    return(false);
			    }
			};
		    days[index].setBackground(new Color(180, 180, 200));
		    }
		else
		    {
		    // The placeholder text is replaced by drawDays.
		    days[index] = new JButton("x");
		    days[index].addActionListener(this);
		    days[index].addKeyListener(this);
		    days[index].addFocusListener(this);
		    }
		days[index].setMargin(new Insets(0,0,0,0));
		days[index].setFocusPainted(false);
		add(days[index]);
		}
	    }
	// init must run before setDay, because setDay needs the calendar field and the day texts
	// written by drawDays.
	init(calendar);
	setDay(calendar.getDay());
	initialized = true;
	}

    /**
     * JDayChooser demo application. Shows a JDayChooser with
     * default locale.
     */
    public static void main(String args[])
	{
	JFrame frame = new JFrame("JDayChooser");
	Container contentPane = frame.getContentPane();
	JDayChooser dayChooser;
	dayChooser = new JDayChooser(new GregorianCalendar(),
				     new DateFormatSymbols());
	contentPane.add(dayChooser);
	frame.pack();
	frame.setVisible(true);
	}

    public void actionPerformed(ActionEvent evt)
	{
	JButton source = (JButton) evt.getSource();
	String text = source.getText();
	// The button text is the day number. Blank cells are hidden, and focusGained filters empty
	// text, because parsing "" would throw.
	setDay(new Integer(text).intValue());
	}

    protected void drawDays()
	{
	// Changes days.
	Calendar date = (Calendar)calendar.clone();
	date.set(calendar.getYear(), calendar.getMonth(),
		     calendar.getFirstDayOfMonth(calendar.getYear(), calendar.getMonth()));
	// The weekday number becomes a column from 0 to 6. A value of 0 wraps round to column 6.
	int firstDay = date.getDayOfWeek() - 1;
	if(firstDay < 0) firstDay += 7;
	int i=0; //Column of the first day of month. 0 <= i <= 6
	for(;i<firstDay;i++)
	    {
	    // Leading cells are hidden and given empty text, so setDay's text search can never match
	    // them.
	    days[i+7].setVisible(false);
	    days[i+7].setText("");
	    }
	int month = calendar.getMonth();
	int n = 0; //Days drawn so far in the month.
	Color fgColor = this.getForeground();
	int day = date.getDay();
	while(month == date.getMonth())
	    {
	    days[i+n+7].setText(Integer.toString(date.getDay()));
	    days[i+n+7].setVisible(true);
	    // Today is matched by year and day of year. Different months with the same day number do
	    // not collide.
	    if(date.getYear() == today.getYear() && date.getDayOfYear() == today.getDayOfYear())
		days[i+n+7].setForeground(colorRed);
	    else
		days[i+n+7].setForeground(fgColor);
	    // The selection goes by the drawn day number, as setDay matches by button text, so a month
	    // whose first days were skipped is marked right.
	    if(date.getDay() == this.day)
		{
		days[i+n+7].setBackground(selectedColor);
		selectedDay = days[i+n+7];
		}
	    else
		days[i+n+7].setBackground(oldDayBackgroundColor);
	    n++;
	    date.addDays(1);
	    day++;
	    }
	for(int k=n+i+7;k<49;k++)
	    {
	    days[k].setVisible(false);
	    days[k].setText("");
	    }
	}

    public void focusGained(FocusEvent evt)
	{
	String text = ((JButton)evt.getSource()).getText();
	// Cleared cells have empty text, and this check keeps them from reaching the number parse.
	if(text != null && !text.equals(""))
	    {
	    ActionEvent actionEvent = new ActionEvent(evt.getSource(),
					       0,
						null);
	    // Gaining focus selects the day, so arrow-key navigation through requestFocus also changes
	    // the chosen day.
	    actionPerformed(actionEvent);
	    }
	}

    public void focusLost(FocusEvent evt)
	{
	}

    /**
     * Gets the chosen day.
     */
    public int getDay()
        {
        return day;
        }

    /**
     * Gets the locale of JDayChooser.
     */
    public Locale getLocale()
	{
	return(locale);
	}

    /**
     * Gets the name of the component, always
     * '<TT>JDayChooser</TT>'.
     *
     * @return the name of the component
     */
    public String getName()
	{
	return("JDayChooser");
	}

    protected void init(Calendar calendar)
	{
	colorRed  = new Color(164, 0, 0);
	colorBlue = new Color(0, 0, 164);
	oldDayBackgroundColor = new JButton().getBackground();
	selectedColor = new Color(160, 160, 160);
	this.calendar = calendar;
	int dow = 0;
	for(int dayNo=0;dayNo<7;dayNo++)
	    {
	    // Headers take symbol weekdays 1 to 7. The seventh is drawn red and the others blue.
	    days[dayNo].setText(format.getShortWeekdayName(dow+1));
	    if(dow==6)
		days[dayNo].setForeground(colorRed);
	    else
		days[dayNo].setForeground(colorBlue);
	    if(dow < 7)
		dow++;
	    else
		dow-=6;
	    }
	drawDays();
	}

    /**
     * Implement keyboard navigation.
     */
    public void keyPressed(KeyEvent evt)
	{
	int upDown=0;
	int leftRight=0;
	if(evt.getKeyCode() == KeyEvent.VK_UP)
	    upDown = -7;
	else if(evt.getKeyCode() == KeyEvent.VK_DOWN)
	    upDown = 7;
	else if(evt.getKeyCode() == KeyEvent.VK_LEFT)
	    leftRight = -1;
	else if(evt.getKeyCode() == KeyEvent.VK_RIGHT)
	    leftRight = 1;
	if(leftRight != 0 || upDown != 0)
	    {
	    // Component indices equal days indices, because the buttons are the only children and were
	    // added in order.
	    for(int i=this.getComponentCount()-1;i>=0;i--)
		{
		if(this.getComponent(i) == selectedDay)
		    {
		    i+=leftRight;
		    i+=upDown;
		    // A target must be a visible day cell (index 7 to 48), so headers and blank cells are
		    // never focused.
		    if(i>=7 && i<days.length && days[i].isVisible())
			days[i].requestFocus();
		    break;
		    }
		}
	    }
	}

    public void keyReleased(KeyEvent evt)
	{
	}

    public void keyTyped(KeyEvent evt)
	{
	}

    public void setCalendar(Calendar calendar)
	{
	this.calendar = calendar;
	// setDay clamps to the new month's range before drawDays redraws. drawDays then re-marks the
	// selection by day number.
	setDay(this.calendar.getDay());
	drawDays();
	}

    /**
     * Sets the day of the JDayChooser.
     */
    public void setDay(int newDay)
	{
	// Out-of-range days are clamped. For example, 31 in a 30-day month becomes 30, and 0 becomes
	// the month's first day.
	int minDay = calendar.getFirstDayOfMonth(calendar.getYear(), calendar.getMonth());
	if(newDay < minDay)
	    newDay = minDay;
	int maxDay = calendar.getLastDayOfMonth(calendar.getYear(), calendar.getMonth());
	if(newDay > maxDay)
	    newDay = maxDay;
	int oldDay = day;
	day = newDay;
	if(selectedDay!=null)
	    {
	    selectedDay.setBackground(oldDayBackgroundColor);
	    selectedDay.repaint();
	    }
	for(int i=7;i<49;i++)
	    {
	    // The selection is found by text, so only visible day cells with that number match.
	    if(days[i].getText().equals(Integer.toString(day)))
		{
		selectedDay = days[i];
		selectedDay.setBackground(selectedColor);
		break;
		}
	    }
	// The int overload fires only when the day actually changed.
	firePropertyChange("day", oldDay, day);
	}

    /**
     * Changes whether component can accept user actions.
     */
    public void setEnabled(boolean state)
	{
	super.setEnabled(state);
	for(short i=0;i<days.length;i++)
	    {
	    if(days[i]!=null)
		days[i].setEnabled(state);
	    }
	}

    /**
     * Sets the font of the JDayChooser.
     */
    public void setFont(Font font)
	{
	// This may be called by the JPanel constructor before the button array exists.
	if(days != null)
	    for(int i=0;i<49;i++)
		days[i].setFont(font);
	}

    /**
     * Sets the foreground color of the JDayChooser.
     */
    public void setForeground(Color color)
	{
	super.setForeground(color);
	if(days != null)
	    {
	    for(int i=7;i<49;i++)
		days[i].setForeground(color);
	    // Redrawing restores the red colour for today, which the loop above overwrote.
	    drawDays();
	    }
	}

    /**
     * Sets the locale of JDayChooser.
     */
    public void setLocale(Locale newLocale)
	{
	if(!initialized)
	    super.setLocale(newLocale);
	else
	    {
	    this.locale = newLocale;
	    init(calendar);
	    }
	}

    /**
     * Sets the displayed month in day chooser.
     */
    public void setMonth(int month)
	{
	// The chosen day is kept but clamped to the new month, then the grid is redrawn.
	CalendarMath.setMonth(calendar, month, false);
	setDay(day);
	drawDays();
	}

    /**
     * Sets the displayed year in day chooser.
     */
    public void setYear(int year)
	{
	// As in setMonth, the chosen day is kept and clamped; the calendar's own day is not kept up to
	// date when a day is clicked.
	CalendarMath.setYear(calendar, year, false);
	setDay(day);
	drawDays();
	}
    }
