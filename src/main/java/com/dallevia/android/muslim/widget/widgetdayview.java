/*
 * Keeps a home-screen widget showing the current date, converted by Kalender.MasehiToJawa and laid
 * out with widgetday. Each broadcast enters onReceive, which stores today's year, month and day in
 * fields, converts them, fills the text views and pushes them to every instance of this provider.
 * Unrecognised actions first go to AppWidgetProvider.onReceive, whose update dispatch calls
 * onUpdate. onUpdate reads the same fields and so needs them set beforehand by onReceive.
 * onReceive's own push comes last and replaces what onUpdate pushed.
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

public class widgetdayview extends AppWidgetProvider {
	/**
	 * Both callbacks use this converter; it takes a year, a zero-based month and a day of month
	 * and returns the string array shown in the views.
	 */
	final Kalender kal = new Kalender();
	private Calendar calendar;
	/**
	 * Only onReceive writes these fields, and both callbacks read them; they hold zero on a fresh
	 * instance until onReceive runs.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int sDay;
	private boolean iconclik;

	/**
	 * Fills the layout from the date fields and makes a tap on agendaDateView open
	 * AndroidWidgetSample. It then pushes to every instance of this provider by ComponentName
	 * rather than to the given appWidgetIds alone.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("AndroidWidgetSample", "Onupdate called for " + this);

		// get the layout for the App Widget and attach an on-click listener
		// to the button
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widgetday);

		Intent intent1 = new Intent(context, widgetdayview.class);
		intent1.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");

		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
				R.layout.widgetday);
		final String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		final String[] jawatmr = kal.MasehiToJawa(mYear,mMonth,mDay+1);
		// Slot 0 is the top line, slot 2 the date, and slots 1 and 3 join into the month line;
		// onReceive keeps this mapping.
		views.setTextViewText(R.id.TodayTextView, jawa[0]);
		views.setTextViewText(R.id.DateTextView, jawa[2]);
		views.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		intent1.putExtra("INTENT_EXTRA_WIDGET TEXT","Clicked");

		Intent configIntent = new Intent(context, AndroidWidgetSample.class);
		PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
		views.setOnClickPendingIntent(R.id.agendaDateView, configPendingIntent);

		ComponentName thisWidget = new ComponentName(context, widgetdayview.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, views);
	}

	/**
	 * Handles every broadcast to this provider. It reads the clock, converts the date, builds the
	 * full views with footer and tap target, lets the action pick extra steps, then pushes once.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.i("AndroidWidgetSample", "ketika menerima called with "
				+ intent.getAction());
		this.calendar = Calendar.getInstance();
		this.mYear = this.calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so December reaches MasehiToJawa as 11.
		this.mMonth = calendar.get(Calendar.MONTH);
		this.mDay = calendar.get(Calendar.DAY_OF_MONTH);
		StringBuilder props = new StringBuilder();
		final StringBuilder strBuf = new StringBuilder();

		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		// With the 24-hour HH field, any hour from 18 to 23 moves the converted day forward by
		// one. At 18:05 on the 30th, day 31 is converted in the same month, and on the 31st the
		// value 32 is passed unchanged.
		if (Integer.parseInt(sdf.format(this.calendar.getTime())) >= 18) {
			mDay = this.calendar.get(Calendar.DAY_OF_MONTH) + 1;
		}
		sDay = calendar.get(Calendar.DAY_OF_WEEK);

		String myPT;

		RemoteViews remoteViewsS = new RemoteViews(context.getPackageName(),
				R.layout.widgetday);
		final String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		final String[] jawatmr = kal.MasehiToJawa(mYear, mMonth, mDay + 1);
		myPT = jawa[1] + " " + jawa[3] + " M";
		remoteViewsS.setTextViewText(R.id.TodayTextView, jawa[0]);
		remoteViewsS.setTextViewText(R.id.DateTextView, jawa[2]);
		remoteViewsS.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);

		// Only this method fills kalder1b and kalder1foot. kalder1b repeats jawa[2] from
		// DateTextView, and the footer labels jawa[3] with M and jawa[7] with H.
		remoteViewsS.setTextViewText(R.id.kalder1b, jawa[2]);
		remoteViewsS.setTextViewText(R.id.kalder1foot, jawa[3] + "M / "
				+ jawa[7] + "H");

		// The push below replaces onUpdate's views, so it carries its tap target too.
		remoteViewsS.setOnClickPendingIntent(R.id.agendaDateView,
				PendingIntent.getActivity(context, 0, new Intent(context, AndroidWidgetSample.class), 0));
		// Each action path writes identical text, so the action only changes the tap target and
		// whether the base class gets the broadcast.
		if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")) {
			Bundle extras = intent.getExtras();
			String textFromActivity = extras
					.getString("INTENT_EXTRA_WIDGET TEXT");

			remoteViewsS.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViewsS.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViewsS.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);
		} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")) {
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm:ss");
			remoteViewsS.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViewsS.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViewsS.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);

		} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")) {

			// Here the click opens main, while onUpdate and the other branches point the same view
			// at AndroidWidgetSample.
			Intent configIntent = new Intent(context, main.class);
			PendingIntent configPendingIntent = PendingIntent.getActivity(
					context, 0, configIntent, 0);
			remoteViewsS.setOnClickPendingIntent(R.id.agendaDateView,
							configPendingIntent);

			SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm:ss");
			remoteViewsS.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViewsS.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViewsS.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);
		} else {
			// This is the only path into AppWidgetProvider, which routes standard widget
			// broadcasts such as update to onUpdate while the date fields are already current.
			super.onReceive(context, intent);
			remoteViewsS.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViewsS.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViewsS.setTextViewText(R.id.MonthTextView, jawa[1] + " " + jawa[3]);
		}

		ComponentName thisWidget = new ComponentName(context, widgetdayview.class);
 
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// This push happens after any onUpdate call made above, so these views, with footer and
		// tap target, are the ones every instance keeps.
		manager.updateAppWidget(thisWidget, remoteViewsS);
	}
}
