/*
 * Keeps a home-screen widget showing the current date, converted by Kalender.MasehiToJawa and laid
 * out with widgetdayhij. Every broadcast enters onReceive, which reads the clock into the mYear,
 * mMonth and mDay fields, converts them, fills the text views and pushes them to all instances of
 * this provider. Broadcasts carrying none of the three custom actions first go to
 * AppWidgetProvider.onReceive, which runs onUpdate for update broadcasts. onUpdate reads those
 * same fields, so it relies on onReceive having just set them on this instance. The views
 * onReceive pushes afterwards replace the ones onUpdate pushed.
 */
package com.dallevia.android.muslim.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class widgetdayhijri extends AppWidgetProvider {
	/**
	 * Both callbacks use this converter, which takes a year, a zero-based month and a day of month
	 * and returns the string array whose slots fill the text views.
	 */
	final Kalender kal = new Kalender();
	private Calendar calendar;
	/**
	 * Only onReceive writes the date fields, and both callbacks read them; on a new instance they
	 * stay zero until onReceive runs.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int sDay;
	private boolean iconclik;

	/**
	 * Fills the layout from the date fields and makes a tap on agendaDateViewH open main. It then
	 * replaces the views of every instance of this provider through the ComponentName, not only
	 * the given appWidgetIds.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("AndroidWidgetSample", "Onupdate called for " + this);

		// get the layout for the App Widget and attach an on-click listener
		// to the button
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widgetdayhij);

		Intent intent1 = new Intent(context, widgetdayhijri.class);
		intent1.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");

		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
				R.layout.widgetdayhij);
		final String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		final String[] jawatmr = kal.MasehiToJawa(mYear,mMonth,mDay+1);
		// Slots 0 and 4 join into the top line, slot 5 alone is the date, and slots 6 and 7 join
		// into the month line; onReceive uses the same mapping.
		views.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
		views.setTextViewText(R.id.DateTextViewH, jawa[5]);
		views.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		intent1.putExtra("INTENT_EXTRA_WIDGET TEXT","Clicked");

		Intent configIntent = new Intent(context, main.class);
		PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
		views.setOnClickPendingIntent(R.id.agendaDateViewH, configPendingIntent);
		ComponentName thisWidget = new ComponentName(context, widgetdayhijri.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, views);
	}

	/**
	 * Handles every broadcast to this provider. It captures the current time, converts it, builds
	 * a full set of views including the footer and tap target, lets the action choose the extra
	 * steps, then pushes once to all instances.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.i("AndroidWidgetSample", "ketika menerima called with "+ intent.getAction());
		// Calendar.MONTH is zero-based, so January reaches MasehiToJawa as 0.
		this.calendar = Calendar.getInstance();
		this.mYear = this.calendar.get(Calendar.YEAR);
		this.mMonth = calendar.get(Calendar.MONTH);
		this.mDay = calendar.get(Calendar.DAY_OF_MONTH);
		StringBuilder props = new StringBuilder();
		final StringBuilder strBuf = new StringBuilder();

		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		// HH is the 24-hour field (0 to 23), so from 18:00 onward the next day of month is
		// converted. At 19:30 on the 10th, mDay becomes 11 while year and month stay the same. On
		// the 31st, 32 is passed as it is.
		if (Integer.parseInt(sdf.format(this.calendar.getTime())) >= 18) {
			mDay = this.calendar.get(Calendar.DAY_OF_MONTH)+1;
		}
		sDay = calendar.get(Calendar.DAY_OF_WEEK);

		String myPT;

		RemoteViews remoteViewsS = new RemoteViews(context.getPackageName(),
				R.layout.widgetdayhij);
	    final String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
	    final String[] jawatmr = kal.MasehiToJawa(mYear,mMonth,mDay+1);
	    myPT = jawa[1] + " " + jawa[3] + " M";
		remoteViewsS.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
		remoteViewsS.setTextViewText(R.id.DateTextViewH, jawa[5]);
		remoteViewsS.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);
		
		// kalder1b and kalder1foot are filled only here, not in onUpdate; the footer tags jawa[3]
		// with M and jawa[7] with H.
		remoteViewsS.setTextViewText(R.id.kalder1b, jawa[2]);
		remoteViewsS.setTextViewText(R.id.kalder1foot, jawa[3]+"M / "+jawa[7]+"H");		
		
		// The push below replaces onUpdate's views, so it carries its tap target too.
		remoteViewsS.setOnClickPendingIntent(R.id.agendaDateViewH,
				PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));
		// Each of the three custom actions and the fallback writes the same three text views with
		// the same values, so the action only decides the tap target and whether the base class
		// sees the broadcast.
		if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")) {
			Bundle extras = intent.getExtras();
			@SuppressWarnings("unused")
			String textFromActivity = extras
					.getString("INTENT_EXTRA_WIDGET TEXT");

			remoteViewsS.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
			remoteViewsS.setTextViewText(R.id.DateTextViewH, jawa[5]);
			remoteViewsS.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);
		} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")) {
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm:ss");
			remoteViewsS.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
			remoteViewsS.setTextViewText(R.id.DateTextViewH, jawa[5]);
			remoteViewsS.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);
			
		} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")) {

			// Here the click opens AndroidWidgetSample, while onUpdate and the other branches point
			// the same view at main.
			Intent configIntent = new Intent(context, AndroidWidgetSample.class);
			PendingIntent configPendingIntent = PendingIntent.getActivity(
					context, 0, configIntent, 0);
			remoteViewsS.setOnClickPendingIntent(
					R.id.agendaDateViewH, configPendingIntent);

			SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm:ss");
			remoteViewsS.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
			remoteViewsS.setTextViewText(R.id.DateTextViewH, jawa[5]);
			remoteViewsS.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);
		} else {
			// Only this branch passes the broadcast to AppWidgetProvider, which dispatches
			// standard widget actions such as update to onUpdate, using the fields set above.
			super.onReceive(context, intent);
			remoteViewsS.setTextViewText(R.id.TodayTextViewH, jawa[0] + " " + jawa[4]);
			remoteViewsS.setTextViewText(R.id.DateTextViewH, jawa[5]);
			remoteViewsS.setTextViewText(R.id.MonthTextViewH, jawa[6] + " " + jawa[7]);
		}

		ComponentName thisWidget = new ComponentName(context, widgetdayhijri.class);
 
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Pushing by ComponentName updates every placed instance of this provider at once, and it
		// runs after any onUpdate call from the fallback, so these views win.
		manager.updateAppWidget(thisWidget, remoteViewsS);
	}
}
