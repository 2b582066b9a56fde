/*
 * Home-screen widget provider that shows today's and the next day's converted calendar dates. Each
 * broadcast goes through onReceive, which reads the current date, moves the day forward from
 * 18:00, asks kal.MasehiToJawa for today's and the next day's string arrays, and writes fixed
 * slots of them into the kalder1 layout's text views. Actions sent from the widget, an activity or
 * an alarm each get their own branch. Any other action goes to AppWidgetProvider, whose dispatch
 * can call onUpdate, which reads the mYear, mMonth and mDay fields set just before. The finished
 * views replace those of every placed instance of this provider.
 */
package com.dallevia.android.muslim.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class kalder extends AppWidgetProvider
{

	/**
	 * Full month names at index 0 to 11, the same range Calendar.MONTH returns.
	 */
	static final String bulanmasehi[] = new String[] {
	    
	     "Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","November", "Desember"

	      };

	/**
	 * Weekday names starting from Sunday at index 0, so Calendar.DAY_OF_WEEK minus one (SUNDAY is
	 * 1, SATURDAY is 7) picks the matching entry.
	 */
	static final String harimasehi[] = new String[] {
	    
	    "Minggu","Senin","Selasa","Rabu","Kamis","Jum'at","Sabtu"

	      };
	
	/**
	 * Short weekday names in the same Sunday-first order as harimasehi.
	 */
	static final String harimasehi_singkat[] = new String[] {
		    
	    "Min","Sen","Sel","Rab","Kam","Jum","Sab"

	      };

	/**
	 * Holds the same seven short weekday names, in the same order, as harimasehi_singkat.
	 */
	static final String BulanTgl[] = new String[] {
	    
	    "Min","Sen","Sel","Rab","Kam","Jum","Sab"

	      };

	  /**
	   * Date parts set at the start of onReceive. mMonth is zero-based as Calendar gives it, and
	   * mDay may be one past the calendar day in the evening. Android normally builds a new
	   * receiver object for each broadcast, so these fields are only meaningful within the call
	   * that set them.
	   */
	  private int mYear;
	  private int mMonth;
	  private int mDay;
	  private Calendar c;
	  /**
	   * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
	   */
	  private int sDay;
	  final Kalender kal = new Kalender();
	  private boolean iconclik;
	  
	  /**
	   * Builds the same text as onReceive from the stored date fields and wires two tap targets.
	   * It relies on onReceive having filled mYear, mMonth and mDay first, which holds when it is
	   * reached through super.onReceive.
	   */
	  @Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	  {
		
	    super.onUpdate(context, appWidgetManager, appWidgetIds);
	    Log.i("AndroidWidgetSample", "Onupdate called for "+this);

	 // get some references
	    String packageName = context.getPackageName();
	    RemoteViews views = new RemoteViews(packageName, R.layout.kalder1);
	    Intent intent = new Intent(context,kalder.class);
	    intent.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");
	    
	  //update waktu layout
	    
	    RemoteViews remoteview = new RemoteViews(context.getPackageName(),
	            R.layout.kalder1);

	    // Slot 5 of today's array and of the next day's array go to kalder12 and kalder15. The
	    // other slots fill the header, footer and year lines.
	    String[] dateJawa = kal.MasehiToJawa(mYear, mMonth, mDay);
	    
	    // mDay+1 is passed without wrapping into the next month, so the 31st gives 32; how that is
	    // read is up to MasehiToJawa.
	    String[] dateJawaBesok = kal.MasehiToJawa(mYear, mMonth, mDay+1);
	   
	    remoteview.setTextViewText(R.id.kalder12, dateJawa[5]);
	    remoteview.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	    
	    
	    remoteview.setTextViewText(R.id.kalder1a, dateJawa[0]+"  "+dateJawa[4]);

	    remoteview.setTextViewText(R.id.kalder1b, dateJawa[2]);
	    remoteview.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[6]);

	    remoteview.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	    remoteview.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	    
	    remoteview.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	    remoteview.setTextViewText(R.id.DateTextView, dateJawa[2]);
	    // substring(2,4) keeps the last two digits of a four-character year, so 2014 gives 14. A
	    // shorter string would throw StringIndexOutOfBoundsException.
	    remoteview.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	    
	    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
	    
	    intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Clicked");
	   
	    // Tapping R.id.icon sends this intent as a broadcast to kalder, where onReceive takes the
	    // FROM_WIDGET branch and redraws.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

	    remoteview.setOnClickPendingIntent(R.id.icon, 
	    pendingIntent);

	  //jump to main activity by clicking widget
	    
	    Intent activityIntent = new Intent(context, main.class);
	    pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
	    // A tap on the rest of the widget opens main instead of sending a broadcast.
	    remoteview.setOnClickPendingIntent(R.id.widget, pendingIntent);

	    ComponentName thisWidget = new ComponentName(context, kalder.class);
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    // updateAppWidget with a ComponentName replaces the views of every placed instance of this
	    // widget, not only the ids passed in.
	    manager.updateAppWidget(thisWidget, remoteview);
	    
	  }
	  
	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
		  Log.i("AndroidWidgetSample", "ketika menerima called with "+intent.getAction());
		 
		    
		  // A fresh Calendar is read on each broadcast, so the date always reflects the moment of
		  // this call.
		  c = Calendar.getInstance();
		 
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	               
	        StringBuilder FormatHour = new StringBuilder();
	        StringBuilder FormatMin = new StringBuilder();
	       SimpleDateFormat BshSdf = new SimpleDateFormat("HH");
	       String date = BshSdf.format(new Date());
	    
	       // From 18:00 the shown date moves to the next day. For example, at 19:05 on the 10th,
	       // mDay becomes 11 and the next-day array is built for 12.
	       if (Integer.parseInt(date) >= 18){
	    	   
	    	   mDay = c.get(Calendar.DAY_OF_MONTH) + 1;
	       }
	      
	        
	        sDay= c.get(Calendar.DAY_OF_WEEK);

	    
	    String packageName = context.getPackageName();
	    RemoteViews view = new RemoteViews(packageName, R.layout.kalder1);
	    String[] dateJawa = kal.MasehiToJawa(mYear, mMonth, mDay);
	    String[] dateJawaBesok = kal.MasehiToJawa(mYear, mMonth, mDay+1);

	  view.setTextViewText(R.id.kalder12, dateJawa[5]);
	  view.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	  view.setTextViewText(R.id.kalder1a, dateJawa[0]+" "+dateJawa[4]);
	  view.setTextViewText(R.id.kalder1b, dateJawa[2]);
	  view.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[6]);
	  view.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	  view.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	  view.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	  view.setTextViewText(R.id.DateTextView, dateJawa[2]);
	  view.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	   
	  // The push below replaces onUpdate's views, so it carries its tap targets too.
	  view.setOnClickPendingIntent(R.id.icon, PendingIntent.getBroadcast(context, 0, new Intent(context, kalder.class).setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET"), 0));
	  view.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, new Intent(context, main.class), 0));
	     // equals is called on the action, so a broadcast must carry a non-null action to get past
	     // this line. Each branch rewrites the text fields already set above.
	     if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")) {
	    	
	  // ACTION_WIDGET_UPDATE_FROM_ACTIVITY broadcasts must carry extras, since getString is called
	  // on the result of getExtras().
	  String someText = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT");
	  
	  
	  
	  view.setTextViewText(R.id.kalder12, dateJawa[5]);
	  view.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	    
	    
	  view.setTextViewText(R.id.kalder1a, dateJawa[0]+"  "+dateJawa[4]);

	  view.setTextViewText(R.id.kalder1b, dateJawa[2]);
	  view.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[6]);

	  view.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	  view.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	    
	  view.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	  view.setTextViewText(R.id.DateTextView, dateJawa[2]);
	  view.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	    
	    
	       
	       } else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM")){
	    	   SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
	    	   view.setTextViewText(R.id.kalder12, dateJawa[5]);
	  	  view.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	  	    
	  	    
	  	  view.setTextViewText(R.id.kalder1a, dateJawa[0]+"  "+dateJawa[4]);

	  	  view.setTextViewText(R.id.kalder1b, dateJawa[2]);
	  	  view.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[6]);

	  	  view.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	  	  view.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	  	    
	  	  view.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	  	  view.setTextViewText(R.id.DateTextView, dateJawa[2]);
	  	  view.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	    } else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")){
	    
	    	SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
	    	view.setTextViewText(R.id.kalder12, dateJawa[5]);
	    	  view.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	    	    
	    	    
	    	  view.setTextViewText(R.id.kalder1a, dateJawa[0]+"  "+dateJawa[4]);

	    	  view.setTextViewText(R.id.kalder1b, dateJawa[2]);
	    	  // The footer in this branch reads slot 9 of today's array, so MasehiToJawa's result
	    	  // must have at least ten entries here.
	    	  view.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[9]);

	    	  view.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	    	  view.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	    	    
	    	  view.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	    	  view.setTextViewText(R.id.DateTextView, dateJawa[2]);
	    	  view.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	     } else {
	    	  // AppWidgetProvider dispatches the standard widget broadcasts from here, such as
	    	  // ACTION_APPWIDGET_UPDATE to onUpdate. onUpdate pushes its own views before this
	    	  // method's final update replaces them.
	    	  super.onReceive(context, intent);
	    
	    	  view.setTextViewText(R.id.kalder12, dateJawa[5]);
	    	  view.setTextViewText(R.id.kalder15, dateJawaBesok[5]);
	    	    
	    	    
	    	  view.setTextViewText(R.id.kalder1a, dateJawa[0]+"  "+dateJawa[4]);

	    	  view.setTextViewText(R.id.kalder1b, dateJawa[2]);
	    	  view.setTextViewText(R.id.kalder1foot, dateJawa[1]+" / "+dateJawa[6]);

	    	  view.setTextViewText(R.id.kalderthnM, dateJawa[3]+" M");
	    	  view.setTextViewText(R.id.kalderthnH, dateJawa[7]+" H");
	    	    
	    	  view.setTextViewText(R.id.TodayTextView, dateJawa[0]);
	    	  view.setTextViewText(R.id.DateTextView, dateJawa[2]);
	    	  view.setTextViewText(R.id.MonthTextView, dateJawa[1] + " " +dateJawa[3].substring(2,4));
	     }
	  
	     ComponentName thisWidget = new ComponentName(context, kalder.class);
		    AppWidgetManager manager = AppWidgetManager.getInstance(context);
		    // This runs after every branch, so the views built in this call are the last ones it
		    // pushes.
		    manager.updateAppWidget(thisWidget, view);
	   
	  }

}
