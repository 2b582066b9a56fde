/*
 * Lets the user choose a year within a fixed range, either by typing it and pressing Enter or by
 * clicking a vertical scroll bar. Both paths end in setYear. setYear clamps the year, shows it in
 * the text field, passes it to the paired JDayChooser if one has been set, and fires a "year"
 * property change. The scroll bar's own value is not a year: each change is compared with the last
 * value seen, and only its direction is used. The constructor only clamps and displays the first
 * year, so no day chooser or listener hears about it.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * JYearChooser is a swing component for choosing
 * year in a calendar. The year is typed in its text field
 * or stepped with its scroll bar. It is usually used together
 * with other JCalendar-components, see {@link JCalendarPanel}.
 */
public class JYearChooser extends JPanel implements ActionListener, AdjustmentListener
    {
    private static final long serialVersionUID = 1L;
    /**
     * The year currently selected.
     */
    private int year;
    private int firstYear;
    private int lastYear;
    /**
     * Years moved by one step of the scroll bar.
     */
    private int step;
    /**
     * Last scroll bar value seen, which is compared with each new value to find the direction. It
     * starts at 0 to match the bar's initial value.
     */
    private int oldScrollBarValue = 0;
    private JDayChooser dayChooser = null;
    private JTextField textField;
    private JScrollBar scrollBar;

    /**
     * Makes and initializes a new instance of
     * <CODE>JYearChooser</CODE>.
     *
     * @param year the year first selected
     * @param firstYear the first year that can be chosen
     * @param lastYear the last year that can be chosen
     * @param step years moved by one step of the scroll bar
     */
    public JYearChooser(int year, int firstYear, int lastYear, int step)
	{
	this.firstYear = firstYear;
	this.lastYear = lastYear;
	this.step = step;
	setLayout(new BorderLayout());
	textField = new JTextField(5);
	textField.setHorizontalAlignment(JTextField.RIGHT);
	// Enter in the text field sets the typed year.
	textField.addActionListener(this);
	add(textField, BorderLayout.CENTER);
	// As in JMonthChooser, only the direction of each scroll bar change is used.
	scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, -10000, 10000);
	//Make the scroll bar as tall as the panel.
	scrollBar.setPreferredSize(new Dimension(scrollBar.getPreferredSize().width, getPreferredSize().height));
	// With a visible amount of 0, the value can move over the whole -10000 to 10000 span instead
	// of stopping short of the maximum.
	scrollBar.setVisibleAmount(0);
	scrollBar.addAdjustmentListener(this);
	add(scrollBar, BorderLayout.EAST);
	// No day chooser or listener exists yet, so the year is only shown.
	this.year = Math.max(firstYear, Math.min(year, lastYear));
	textField.setText(Integer.toString(this.year));
	}

    public void actionPerformed(ActionEvent evt)
	{
	try
	    {
	    // trim lets surrounding spaces through. A number outside the range is clamped by setYear,
	    // not rejected. For example, 99999 with lastYear 2100 shows 2100.
	    setYear(Integer.parseInt(textField.getText().trim()));
	    }
	catch(NumberFormatException e)
	    {
	    // Text that is no number is replaced by the year still selected.
	    textField.setText(Integer.toString(year));
	    }
	}

    public void adjustmentValueChanged(AdjustmentEvent evt)
	{
	int newScrollBarValue = evt.getValue();
	// A decreasing scroll bar value moves to the next year, as it moves to the next month in
	// JMonthChooser.
	if(newScrollBarValue > oldScrollBarValue)
	    setYear(year - step);
	else
	    setYear(year + step);
	// The value is stored after the step so the next event is compared with this one. An unchanged
	// value falls to the else branch and adds step.
	oldScrollBarValue = newScrollBarValue;
	}

    /**
     * Gets the selected year.
     */
    public int getYear()
	{
	return(year);
	}

    /**
     * Sets the day chooser pair for the year chooser.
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
	textField.setEnabled(state);
	scrollBar.setEnabled(state);
	}

    /**
     * Sets selected year, notices also other parts. A year outside
     * the first and last year is moved to the nearer of them.
     */
    public void setYear(int newYear)
	{
	// With a range of 1900 to 2100, 1850 becomes 1900. If firstYear is greater than lastYear, the
	// second check always leaves lastYear.
	if(newYear < firstYear)
	    newYear = firstYear;
	if(newYear > lastYear)
	    newYear = lastYear;
	// The previous year is kept so the property change event carries both values.
	int oldYear = year;
	year = newYear;
	textField.setText(Integer.toString(year));
	// With no day chooser set, only the text field and the property listeners learn the new year.
	if(dayChooser!=null)
	    dayChooser.setYear(year);
	// The int overload fires only when the year actually changed.
	firePropertyChange("year", oldYear, year);
	}
    }
