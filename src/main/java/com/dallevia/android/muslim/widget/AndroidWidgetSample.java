/*
 * Shows today's date, computed by Kalender, in the layout widget_layout_4_1 and then asks every
 * widget provider to redraw.
 */
package com.dallevia.android.muslim.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The old view: today's date as SampleWidgetProvider4_1 shows it, in the same layout. Opening it
 * refreshes the widgets.
 */
public class AndroidWidgetSample extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_layout_4_1);

		Calendar c = Calendar.getInstance();
		Kalender kal = new Kalender();
		// Calendar.MONTH is 0-based, which is what MasehiToJawa expects; the views take the
		// weekday [0], the pasaran [4], the Gregorian day, month and year [2][1][3] and the Hijri
		// day, month and year [5][6][7].
		String[] tampilJawa = kal.MasehiToJawa(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TextView) findViewById(R.id.head1)).setText("Hari :" + tampilJawa[0]);
		((TextView) findViewById(R.id.word_title)).setText("Pasaran :" + " " + tampilJawa[4]);
		((TextView) findViewById(R.id.TglM)).setText(tampilJawa[2] + " " + tampilJawa[1] + " " + tampilJawa[3] + " M");
		((TextView) findViewById(R.id.TglH)).setText(tampilJawa[5] + " " + tampilJawa[6] + " " + tampilJawa[7] + " H");
		((TextView) findViewById(R.id.word_text)).setText(kal.AcaraPenting(tampilJawa, new StringBuilder(), 0));

		// Runs after the views are filled and sends one broadcast per provider without waiting for
		// them.
		VARIABLE.updateWidgets(this);
	}
}
