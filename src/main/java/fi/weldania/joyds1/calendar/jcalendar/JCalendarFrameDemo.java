/*
 * Builds six JCalendarFrame windows, each for its own calendar system, and sets every one of them
 * to end the program when closed. The Bulgarian, Gregorian and Finnish frames start at fixed dates
 * and are built from the calendar alone. The remaining three use no-argument calendars and also
 * receive explicit DateFormatSymbols.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.BulgarianCalendar;
import fi.weldania.joyds1.calendar.CopticCalendar;
import fi.weldania.joyds1.calendar.FinnishCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.JulianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import javax.swing.JFrame;

/**
 * Demo of JCalendarFrame, a frame containing day, month
 * and year choosers.
 * <P>To run this demo, type on command line<BR><CODE>java fi.weldania.joyds1.calendar.jcalendar.JCalendarFrameDemo</CODE>
 *
 * @see JDayChooser
 * @see JMonthChooser
 * @see JYearChooser
 *
 */
public class JCalendarFrameDemo
{
public static void main(String args[])
    {
    BulgarianCalendar   bulg = new BulgarianCalendar(1916, 4, 14);
    JCalendarFrame bulgFrame = 
	new JCalendarFrame("Bulgarian", bulg);

    GregorianCalendar greg2 = new GregorianCalendar(1582, 10, 1);
    JCalendarFrame greg2Frame = 
	new JCalendarFrame("Gregorian", greg2);

    FinnishCalendar finn = new FinnishCalendar(1712,2,1);
    JCalendarFrame finnFrame = 
	new JCalendarFrame("Finnish", finn);

    GregorianCalendar greg = new GregorianCalendar();
    DateFormatSymbols gsym = new DateFormatSymbols();
    JCalendarFrame gregFrame = new JCalendarFrame("Gregorian" , greg, gsym );

    CopticCalendar copt = new CopticCalendar();
    // The Coptic symbols are built from the Coptic calendar itself, unlike the Gregorian and
    // Julian ones, which use the no-argument symbols.
    DateFormatSymbols csym = new DateFormatSymbols(copt);
    JCalendarFrame coptFrame = new JCalendarFrame("Coptic", copt, csym);

    JulianCalendar jul = new JulianCalendar();
    DateFormatSymbols jsym = new DateFormatSymbols();
    JCalendarFrame julFrame = new JCalendarFrame("Julian" , jul, jsym);

    // EXIT_ON_CLOSE on each frame means closing any single window ends the whole program, so the
    // other five close with it.
    bulgFrame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    greg2Frame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    finnFrame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    gregFrame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    coptFrame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    julFrame.setDefaultCloseOperation(JCalendarFrame.EXIT_ON_CLOSE);
    
    }
}
