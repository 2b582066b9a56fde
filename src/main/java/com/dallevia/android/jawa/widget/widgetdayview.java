package com.dallevia.android.jawa.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.dallevia.android.muslim.widget.AndroidWidgetSample;
import com.dallevia.android.muslim.widget.Kalender;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Home-screen widget provider showing the Jawa day, date and month from Kalender.MasehiToJawa.
 * Pushes go to the provider's ComponentName, replacing the views of all its placed instances.
 */
public class widgetdayview extends AppWidgetProvider{
	
	/**
	 * Filled only in onReceive. Since a receiver instance normally serves one broadcast, onUpdate
	 * reads them only when called through super.onReceive in the same call, and otherwise sees 0.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;
	final Kalender kal=new Kalender();
	private boolean iconclik;
	private int sDay;
	private Calendar c;
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		//Must call the superclass onUpdate always
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("AndroidWidgetSample", "Onupdate called for "+this  );
		//Here we set up the intent to be called when the user clicks the widget
		//First initialize the RemoteViews object. The first argument for the constructor
		//is the package name and 2nd is the layout xml file for the widget
		//package name
		String packageName = context.getPackageName();
		RemoteViews updateViews = new
		RemoteViews(packageName,R.layout.widgetday);

				 Intent intent = new Intent(context, widgetdayview.class);
				 intent.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");
                 final String packageNames = context.getPackageName();
                 final RemoteViews views =new	RemoteViews(packageNames,R.layout.widgetday);
                 
		    // Only indices 0 to 3 are shown here, but onReceive also reads index 7, so Kalender
		    // must return at least 8 entries.
		    String[] Jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		    kal.MasehiToJawa(mYear, mMonth, mDay+1);

		    updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
		    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
		    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);
		    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		    intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Clicked");

		    // With request code 0 and flags 0, an equal Intent gets the already existing
		    // PendingIntent back.
		    updateViews.setOnClickPendingIntent(R.id.agendaDateView, PendingIntent.getActivity(context, 0, new Intent(context, AndroidWidgetSample.class), 0));

		    //settin the arguments for the ComponentName consructor.
		    final ComponentName mycomponent =new ComponentName(context,widgetdayview.class);
		    //invoking the methd on a AppwidgetManager object to update the wdiget
		    AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);
		    //this is the point where the Views are updated "on the fly"
		    appwidgetmanager.updateAppWidget(mycomponent, updateViews);
		    
}
	@Override
	public void onReceive(Context context, final Intent intent) {
				//this next condition will work even if the onreceive is called for some other action then the button click
				 	 Log.i("AndroidWidgetSample", "ketika menerima called with "+intent.getAction()  );
				 	    // Uses the default time zone, so the day changes at local midnight.
				 	    c= Calendar.getInstance();
				 	    mYear = c.get(Calendar.YEAR);
				 	    // Calendar.MONTH counts from 0 (January), and +0 leaves that unchanged.
				 	    mMonth = c.get(Calendar.MONTH)+0;
				 	    mDay = c.get(Calendar.DAY_OF_MONTH);
						StringBuilder nowTime = new StringBuilder();
						StringBuilder nowDate = new StringBuilder();
					    SimpleDateFormat sdf = new SimpleDateFormat("HH");
					    if(Integer.parseInt(sdf.format(c.getTime())) >= 18)
					    {
					    mDay =c.get(Calendar.DAY_OF_MONTH)+1;
					    }
						// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
						sDay = c.get(Calendar.DAY_OF_WEEK);
						
			String packageName = context.getPackageName();
			RemoteViews updateViews = new 
			RemoteViews(packageName,R.layout.widgetday);
			String[] Jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
			kal.MasehiToJawa(mYear, mMonth, mDay+1);
			String masehi =Jawa[1]+" "+Jawa[3]+" M";
			// Written before the action check, and each branch rewrites the same three texts, so
			// every action shows the same date.
			updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
		    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
		    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);
		    updateViews.setTextViewText(R.id.kalder1b,Jawa[2]);
		    // E.g. Jawa[3]="a" and Jawa[7]="b" give "aM / bH".
		    updateViews.setTextViewText(R.id.kalder1foot,Jawa[3]+"M"+" / "+Jawa[7]+"H");
		    // The push below replaces onUpdate's views, so it carries its tap target too.
		    updateViews.setOnClickPendingIntent(R.id.agendaDateView, PendingIntent.getActivity(context, 0, new Intent(context, AndroidWidgetSample.class), 0));
		    // getAction() is null for an action-less broadcast, which throws NullPointerException
		    // here.
		    if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")){
				// Requires extras. getExtras() is null when none were added, and getString then
				// throws.
				String receivedText = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT");
			    updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
			    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
			    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);
			} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")){

			    updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
			    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
			    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);
			} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")){

			    // On this action the tap opens main instead of AndroidWidgetSample.
			    updateViews.setOnClickPendingIntent(R.id.agendaDateView, PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));

			    updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
			    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
			    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);
			} else{
				// Only actions other than the three custom ones reach the base class, where
				// APPWIDGET_UPDATE is routed to onUpdate. Its push happens before the one below,
				// which is sent last.
				super.onReceive(context, intent);
				
			    updateViews.setTextViewText(R.id.TodayTextView,Jawa[0]);
			    updateViews.setTextViewText(R.id.DateTextView,Jawa[2]);
			    updateViews.setTextViewText(R.id.MonthTextView,Jawa[1]+" "+Jawa[3]);

			}
			//THIS can be used instead if we want to use only ONE or MULTIPLE widgets of same class.
			ComponentName mycomponent = new ComponentName(context,widgetdayview.class);
			//invoking the methd on a AppwidgetManager object to update the wdiget
			AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);
			//this is the point where the Views are updated "on the fly"
			appwidgetmanager.updateAppWidget(mycomponent, updateViews);
		}	
}
