/*
 * Fills a home-screen widget with Javanese calendar text derived from today's Gregorian date and
 * keeps every instance of it updated. onReceive reads the clock into the mYear, mMonth and mDay
 * fields, moving to the next day from 18:00. It converts that date and the following one with
 * Kalender.MasehiToJawa, writes the strings into the kalder1 layout and pushes it to all
 * instances. Standard widget broadcasts fall through to super.onReceive, which calls onUpdate;
 * onUpdate reads the same fields, so it depends on onReceive having filled them first. Tapping the
 * icon sends ACTION_WIDGET_UPDATE_FROM_WIDGET back here, and tapping the widget body opens main.
 */
package com.dallevia.android.jawa.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.dallevia.android.muslim.widget.Kalender;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class kalder extends AppWidgetProvider {

	/**
	 * Month names indexed 0 to 11 in the order of Calendar.MONTH, which counts January as 0, so a
	 * Calendar.MONTH value can index this array directly.
	 */
	final static String bulanmasehi[] = new String[12];
	static {
		bulanmasehi[0] = "Januari";
		bulanmasehi[1] = "Februari";
		bulanmasehi[2] = "Maret";
		bulanmasehi[3] = "April";
		bulanmasehi[4] = "Mei";
		bulanmasehi[5] = "Juni";
		bulanmasehi[6] = "Juli";
		bulanmasehi[7] = "Agustus";
		bulanmasehi[8] = "September";
		bulanmasehi[9] = "Oktober";
		bulanmasehi[10] = "November";
		bulanmasehi[11] = "Desember";
	}

	/**
	 * Day names indexed 0 to 6 in the order of Calendar.DAY_OF_WEEK, which runs 1 to 7 from
	 * Sunday, so a DAY_OF_WEEK value needs one subtracted before it indexes this array;
	 * harimasehi_singkat and BulanTgl follow the same order with short names.
	 */
	final static String harimasehi[] = new String[7];
	static {
		harimasehi[0] = "Minggu";
		harimasehi[1] = "Senin";
		harimasehi[2] = "Selasa";
		harimasehi[3] = "Rabu";
		harimasehi[4] = "Kamis";
		harimasehi[5] = "Jum\'at";
		harimasehi[6] = "Sabtu";
	}
	final static String harimasehi_singkat[] = new String[7];
	static {
		harimasehi_singkat[0] = "Min";
		harimasehi_singkat[1] = "Sen";
		harimasehi_singkat[2] = "Sel";
		harimasehi_singkat[3] = "Rab";
		harimasehi_singkat[4] = "Kam";
		harimasehi_singkat[5] = "Jum";
		harimasehi_singkat[6] = "Sab";
	}
	
	final static String BulanTgl[] = new String[7];
	static {
		BulanTgl[0] = "Min";
		BulanTgl[1] = "Sen";
		BulanTgl[2] = "Sel";
		BulanTgl[3] = "Rab";
		BulanTgl[4] = "Kam";
		BulanTgl[5] = "Jum";
		BulanTgl[6] = "Sab";
	}
	
	/**
	 * Date parts written on every onReceive and read by onUpdate; mMonth stays zero-based as
	 * Calendar returns it.
	 */
	private Calendar c;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int sDay;
	private boolean iconclik;
	/**
	 * Converter shared by both callbacks; each call returns an array of strings that the views
	 * pick from by index.
	 */
	final Kalender kal = new Kalender();

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		Log.i("AndroidWidgetSample", "Onupdate called for " + this);

		// get the context for our application and the remote views.
		String packageName = context.getPackageName();

		RemoteViews remoteViews = new RemoteViews(packageName,
				R.layout.kalder1);

		// register for button clicks
		Intent intent = new Intent(context, kalder.class);

		// The icon's tap broadcast comes back to this class with this action and lands in
		// onReceive's third branch.
		intent.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");

		String packageName1 = context.getPackageName();

		RemoteViews remoteViews1 = new RemoteViews(packageName1,
				R.layout.kalder1);

		// mYear, mMonth and mDay are written only in onReceive; they hold the current date here
		// because a standard update broadcast reaches onUpdate through onReceive's last branch,
		// which sets them before calling super.onReceive.
		String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		String[] jawaplus1 = kal.MasehiToJawa(mYear, mMonth, mDay + 1);
		remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
		remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

		remoteViews.setTextViewText(R.id.kalder1a,
				jawa[0] + "  " + jawa[4]);

		remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

		remoteViews.setTextViewText(R.id.kalder1foot,
				jawa[1] + " / " + jawa[6]);

		remoteViews.setTextViewText(R.id.kalderthnM,
				jawa[3] + " M");
		remoteViews.setTextViewText(R.id.kalderthnH,
				jawa[7] + " H");
		remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
		remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
		// substring(2, 4) keeps the characters at positions 2 and 3, so a four-character value
		// such as "2014" shows as "14"; a value shorter than four characters throws
		// StringIndexOutOfBoundsException.
		remoteViews.setTextViewText(R.id.MonthTextView,
				jawa[1] + " " + jawa[3].substring(2, 4));

		SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");

		intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Clicked");
		// Extras play no part in PendingIntent matching, and with flags 0 an existing matching
		// PendingIntent is returned unchanged, so the "Clicked" extra reaches the broadcast only
		// if this call is the one that creates it.
		remoteViews.setOnClickPendingIntent(R.id.icon,
				PendingIntent.getBroadcast(context, 0 /* no requestCode */,
						intent, 0 /* no flags */));

		remoteViews.setOnClickPendingIntent(
				R.id.widget,
				PendingIntent.getActivity(context, 0,
						new Intent(context, main.class), 0));

		// updateAppWidget with a ComponentName replaces the views of every instance of this
		// provider, not only those listed in appWidgetIds.
		ComponentName thisWidget = new ComponentName(context, kalder.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("AndroidWidgetSample", "ketika menerima called with "
				+ intent.getAction());

		// A fresh Calendar per broadcast, so the fields reflect the moment this broadcast arrived.
		c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based: 5 March gives mMonth 2, and that value goes to
		// MasehiToJawa unchanged.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat df = new SimpleDateFormat("HH");

		// The "HH" pattern gives the 24-hour hour, so from 18:00 to 23:59 the next day number is
		// used; at 19:30 on 5 March mDay becomes 6. Only the day is incremented, so on 31 January
		// the value passed on is 32 and the following-day call receives 33, with month and year
		// unchanged.
		if (Integer.parseInt(df.format(c.getTime())) >= 18) {
			mDay = c.get(Calendar.DAY_OF_MONTH) + 1;
		}

		// Calendar.DAY_OF_WEEK, 1 to 7 starting at Sunday; unlike mDay it is not moved forward
		// after 18:00.
		sDay = c.get(Calendar.DAY_OF_WEEK);

		String packageName = context.getPackageName();

		RemoteViews remoteViews = new RemoteViews(packageName,
				R.layout.kalder1);

		String[] jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		String[] jawaplus1 = kal.MasehiToJawa(mYear, mMonth, mDay + 1);

		// These texts are set before branching; each branch sets the same views again, and when
		// the views are applied the later call for a view wins.
		remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
		remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

		// Every branch rewrites kalder1a with two spaces, so this single-space version never
		// shows.
		remoteViews.setTextViewText(R.id.kalder1a,
				jawa[0] + " " + jawa[4]);

		remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

		remoteViews.setTextViewText(R.id.kalder1foot,
				jawa[1] + " / " + jawa[6]);

		remoteViews.setTextViewText(R.id.kalderthnM,
				jawa[3] + " M");
		remoteViews.setTextViewText(R.id.kalderthnH,
				jawa[7] + " H");
		remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
		remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
		remoteViews.setTextViewText(R.id.MonthTextView,
				jawa[1] + " " + jawa[3].substring(2, 4));

		// The push below replaces onUpdate's views, so it carries its tap targets too.
		remoteViews.setOnClickPendingIntent(R.id.icon, PendingIntent.getBroadcast(context, 0,
				new Intent(context, kalder.class).setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET"), 0));
		remoteViews.setOnClickPendingIntent(R.id.widget,
				PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));
		// getAction() returns null for an intent without an action, and calling equals on it
		// throws NullPointerException before any branch is chosen.
		if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")) {
			// getExtras() returns null when the intent carries no extras, and this line then
			// throws.
			String stringdata = intent.getExtras().getString(
					"INTENT_EXTRA_WIDGET TEXT");
			remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
			remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

			remoteViews.setTextViewText(R.id.kalder1a,
					jawa[0] + "  " + jawa[4]);

			remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

			remoteViews.setTextViewText(R.id.kalder1foot,
					jawa[1] + " / " + jawa[6]);

			remoteViews.setTextViewText(R.id.kalderthnM,
					jawa[3] + " M");
			remoteViews.setTextViewText(R.id.kalderthnH,
					jawa[7] + " H");
			remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViews.setTextViewText(R.id.MonthTextView,
					jawa[1] + " " + jawa[3].substring(2, 4));

		}

		else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")) {
			SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss");

			remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
			remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

			remoteViews.setTextViewText(R.id.kalder1a,
					jawa[0] + "  " + jawa[4]);

			remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

			remoteViews.setTextViewText(R.id.kalder1foot,
					jawa[1] + " / " + jawa[6]);

			remoteViews.setTextViewText(R.id.kalderthnM,
					jawa[3] + " M");
			remoteViews.setTextViewText(R.id.kalderthnH,
					jawa[7] + " H");
			remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViews.setTextViewText(R.id.MonthTextView,
					jawa[1] + " " + jawa[3].substring(2, 4));

		}

		else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")) {
			SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss");

			remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
			remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

			remoteViews.setTextViewText(R.id.kalder1a,
					jawa[0] + "  " + jawa[4]);

			remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

			// This branch alone shows jawa[9] in the footer, so it needs the converted array to
			// hold at least ten entries or it throws ArrayIndexOutOfBoundsException.
			remoteViews.setTextViewText(R.id.kalder1foot,
					jawa[1] + " / " + jawa[9]);

			remoteViews.setTextViewText(R.id.kalderthnM,
					jawa[3] + " M");
			remoteViews.setTextViewText(R.id.kalderthnH,
					jawa[7] + " H");
			remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViews.setTextViewText(R.id.MonthTextView,
					jawa[1] + " " + jawa[3].substring(2, 4));

		} else {

			// Only actions other than the three custom ones reach the base class, which dispatches
			// standard widget broadcasts such as updates to onUpdate; that runs with the date
			// fields already set, and its push is replaced by the one at the end of this method.
			super.onReceive(context, intent);
			remoteViews.setTextViewText(R.id.kalder12, jawa[5]);
			remoteViews.setTextViewText(R.id.kalder15, jawaplus1[5]);

			remoteViews.setTextViewText(R.id.kalder1a,
					jawa[0] + "  " + jawa[4]);

			remoteViews.setTextViewText(R.id.kalder1b, jawa[2]);

			remoteViews.setTextViewText(R.id.kalder1foot,
					jawa[1] + " / " + jawa[6]);

			remoteViews.setTextViewText(R.id.kalderthnM,
					jawa[3] + " M");
			remoteViews.setTextViewText(R.id.kalderthnH,
					jawa[7] + " H");
			remoteViews.setTextViewText(R.id.TodayTextView, jawa[0]);
			remoteViews.setTextViewText(R.id.DateTextView, jawa[2]);
			remoteViews.setTextViewText(R.id.MonthTextView,
					jawa[1] + " " + jawa[3].substring(2, 4));
		}

		// Reached for every action, so the views built here are what all instances show after each
		// broadcast.
		ComponentName thisWidget = new ComponentName(context, kalder.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, remoteViews);
	}

}
