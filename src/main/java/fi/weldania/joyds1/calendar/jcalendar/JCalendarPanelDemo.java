/*
 * Shows nine calendar systems side by side as JCalendarPanels in a 3×3 grid. Every panel is made
 * by makePanel, which pairs the calendar with DateFormatSymbols built from that same calendar. The
 * main method wraps the grid in a frame that exits on close.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.ArmenianCalendar;
import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CopticCalendar;
import fi.weldania.joyds1.calendar.EthiopicCalendar;
import fi.weldania.joyds1.calendar.FinnishCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.IslamicCalendar;
import fi.weldania.joyds1.calendar.JulianCalendar;
import fi.weldania.joyds1.calendar.PersianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A small demo for JCalendarPanel: shows some of the most common
 * calendars in the world.
 * <P>Run this program by typing
 * <CODE>java fi.weldania.joyds1.calendar.jcalendar.JCalendarPanelDemo</CODE>
 *
 * @see JCalendarPanel
 */
public class JCalendarPanelDemo extends JPanel
    {
    private static final long serialVersionUID = 1L;
    /**
     * Makes a demo panel containing some world calendars.
     *
     * @see JCalendarPanel
     */
    public JCalendarPanelDemo()
	{
	// 1 2 3
	// 4 5 6
	// 7 8 9
	JCalendarPanel[][] panels = new JCalendarPanel[3][3];
	// GridLayout fills cells left to right, then top to bottom, so adding panels[i][j] row by row
	// places each panel where its array indices suggest.
	setLayout(new GridLayout(3, 3));

	panels[0][0] = makePanel(new CopticCalendar());
	panels[0][1] = makePanel(new EthiopicCalendar());
	panels[0][2] = makePanel(new JulianCalendar());
	panels[1][0] = makePanel(new GregorianCalendar());
	panels[1][1] = makePanel(new ArmenianCalendar());
	panels[1][2] = makePanel(new IslamicCalendar());
	panels[2][0] = makePanel(new PersianCalendar());
	// These two panels start at fixed dates, while the other seven use no-argument calendars.
	panels[2][1] = makePanel(new FinnishCalendar(1753,2,1));
	panels[2][2] = makePanel(new GregorianCalendar(1582,10,1));
	for(short i=0;i<3;i++)
	    for(short j=0;j<3;j++)
		{
		add(panels[i][j]);
		}
	}

    /** 
     * Joycalendarpaneldemo application. 
     */
    public static void main(String args[])
	{
	JFrame frame = new JFrame("JCalendarPanelDemo");
	frame.getContentPane().add(new JCalendarPanelDemo());
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	// Calling pack before setVisible sizes the frame to the grid's preferred size.
	frame.pack();
	frame.setVisible(true);
	}

    /**
     * The symbols come from the same calendar the panel shows, so the weekday and month names read
     * by the day and month choosers match that calendar.
     */
    private static final JCalendarPanel makePanel(Calendar calendar)
	{
	DateFormatSymbols format = new DateFormatSymbols(calendar);
	return (new JCalendarPanel(calendar, format));
	}
    }
