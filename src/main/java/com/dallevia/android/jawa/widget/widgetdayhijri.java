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
 * Home-screen widget provider that shows the Jawa day, date and month from Kalender.MasehiToJawa.
 * Each push targets the provider's ComponentName, so it replaces the views of every placed
 * instance at once.
 */
public class widgetdayhijri extends AppWidgetProvider{
	
	/**
	 * These date fields are filled only in onReceive. A manifest receiver normally gets a new
	 * instance per broadcast, so onUpdate sees them only when reached through super.onReceive in
	 * the same call. Otherwise they stay 0.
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
		RemoteViews(packageName,R.layout.widgetdayhij);

				 Intent intent = new Intent(context, widgetdayhijri.class);
				 intent.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");
                 final String packageNames = context.getPackageName();
                 final RemoteViews views =new	RemoteViews(packageNames,R.layout.widgetdayhij);
                 
		    // Jawa must hold at least 8 entries, since index 7 is read. A shorter array throws
		    // ArrayIndexOutOfBoundsException.
		    String[] Jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
		    kal.MasehiToJawa(mYear, mMonth, mDay+1);

		    updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
		    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
		    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);
		    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		    intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Clicked");

		    // Request code 0 and flags 0 mean asking again with an equal Intent returns the
		    // existing PendingIntent.
		    updateViews.setOnClickPendingIntent(R.id.agendaDateViewH, PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));

		    //settin the arguments for the ComponentName consructor.
		    final ComponentName mycomponent =new ComponentName(context,widgetdayhijri.class);
		    //invoking the methd on a AppwidgetManager object to update the wdiget
		    AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);
		    //this is the point where the Views are updated "on the fly"
		    appwidgetmanager.updateAppWidget(mycomponent, updateViews);
		    
}
	@Override
	public void onReceive(Context context, final Intent intent) {
				//this next condition will work even if the onreceive is called for some other action then the button click
				 	 Log.i("AndroidWidgetSample", "ketika menerima called with "+intent.getAction()  );
				 	    // Calendar.getInstance uses the device's default time zone, so the date
				 	    // rolls over at local midnight.
				 	    c= Calendar.getInstance();
				 	    mYear = c.get(Calendar.YEAR);
				 	    // Calendar.MONTH is zero-based (January is 0). +0 keeps it that way, so 0
				 	    // to 11 is passed on.
				 	    mMonth = c.get(Calendar.MONTH)+0;
				 	    mDay = c.get(Calendar.DAY_OF_MONTH);
						StringBuilder nowTime = new StringBuilder();
						StringBuilder nowDate = new StringBuilder();
					    SimpleDateFormat sdf = new SimpleDateFormat("HH");
					    if(Integer.parseInt(sdf.format(c.getTime())) >= 18)
					    {
					    mDay =c.get(Calendar.DAY_OF_MONTH)+1;
					    }
						// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
						sDay = c.get(Calendar.DAY_OF_WEEK);
						
			String packageName = context.getPackageName();
			RemoteViews updateViews = new 
			RemoteViews(packageName,R.layout.widgetdayhij);
			String[] Jawa = kal.MasehiToJawa(mYear, mMonth, mDay);
			kal.MasehiToJawa(mYear, mMonth, mDay+1);
			String masehi =Jawa[1]+" "+Jawa[3]+" M";
			// Set before the action check, and every branch sets the same three texts again, so
			// the shown date does not depend on which action arrived.
			updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
		    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
		    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);
		    updateViews.setTextViewText(R.id.kalder1b,Jawa[2]);
		    // Year footer with M and H suffixes, e.g. Jawa[3]="a" and Jawa[7]="b" give "aM / bH".
		    updateViews.setTextViewText(R.id.kalder1foot,Jawa[3]+"M"+" / "+Jawa[7]+"H");
		    // The push below replaces onUpdate's views, so it carries its tap target too.
		    updateViews.setOnClickPendingIntent(R.id.agendaDateViewH, PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));
		    // A broadcast without an action makes getAction() return null, and this equals then
		    // throws NullPointerException.
		    if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")){
				// Needs extras on the intent. getExtras() returns null when none were put, and
				// getString then throws.
				String receivedText = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT");
			    updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
			    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
			    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);
			} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")){

			    updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
			    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
			    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);
			} else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")){

			    // On this action the tap opens AndroidWidgetSample instead of main.
			    updateViews.setOnClickPendingIntent(R.id.agendaDateViewH, PendingIntent.getActivity(context, 0, new Intent(context, AndroidWidgetSample.class), 0));

			    updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
			    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
			    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);
			} else{
				// Only actions other than the three custom ones reach the base class, which
				// dispatches APPWIDGET_UPDATE to onUpdate. That runs before the push below, so
				// this method's views are sent last.
				super.onReceive(context, intent);
				
			    updateViews.setTextViewText(R.id.TodayTextViewH,Jawa[0]+" "+Jawa[4]);
			    updateViews.setTextViewText(R.id.DateTextViewH,Jawa[5]);
			    updateViews.setTextViewText(R.id.MonthTextViewH,Jawa[6]+" "+Jawa[7]);

			}
			//THIS can be used instead if we want to use only ONE or MULTIPLE widgets of same class.
			ComponentName mycomponent = new ComponentName(context,widgetdayhijri.class);
			//invoking the methd on a AppwidgetManager object to update the wdiget
			AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);
			//this is the point where the Views are updated "on the fly"
			appwidgetmanager.updateAppWidget(mycomponent, updateViews);
		}	
}
