/*
 * Drives a home-screen widget that shows today's day name, pasaran and two dates, all built by a
 * Kalender conversion of the device date, plus an events text. onReceive reads the current date
 * into the shared fields and builds the views from MasehiToJawa and AcaraPenting. It then picks a
 * branch by action and pushes the views to every instance of this provider. Unrecognized actions
 * go to the base class, which routes widget updates to onUpdate; that method relies on the date
 * fields onReceive has just filled, and it wires the two tap targets.
 */
package com.dallevia.android.muslim.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SampleWidgetProvider4_1 extends AppWidgetProvider {
    final Kalender kal = new Kalender();
    private Calendar c;
    /**
     * Filled at the start of each onReceive; mMonth is zero-based as Calendar.MONTH is, so January
     * is 0.
     */
    private int mYear, mMonth, mDay, sDay;
	private Activity SampleWidgetProvider4_1;
	static final String[] bulanmasehi = { "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
	"Agustus","September","Oktober","November","Desember"};
	/**
	 * Indexed from 0 for Minggu, so a Calendar.DAY_OF_WEEK value such as 1 needs 1 subtracted to
	 * pick its entry.
	 */
	static final String[] harimasehi = { "Minggu", "Senin", "Selasa", "Rabu","Kamis","Jum\'at","Sabtu"};
	static final String[] harimasehi_singkat = { "Min", "Sen", "Sel", "Rab","Kam","Jum","Sab"};
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("AndroidWidgetSample","Onupdate called for " + this);
		String pkg = context.getPackageName();
		RemoteViews updateViews = new RemoteViews(pkg, R.layout.widget_layout_4_1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	Intent i = new Intent(context, SampleWidgetProvider4_1.class);
	    	i.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");	    	  
	    	// Uses the date fields that onReceive filled just before super.onReceive dispatched
	    	// here.
	    	String[] tampilJawa = kal.MasehiToJawa(mYear,mMonth,mDay);
	    	String Pasaran;
	    	Pasaran = "Pasaran :"+" "+tampilJawa[4];
	    	String TglM;
	    	TglM = tampilJawa[2]+" "+tampilJawa[1]+" "+tampilJawa[3]+" M" ;
	    	String TglH;
	    	TglH = tampilJawa[5]+" "+tampilJawa[6]+" "+tampilJawa[7]+" H" ;
			i.putExtra ("INTENT_EXTRA_WIDGET TEXT","IconRed");
            // Tapping the icon broadcasts ACTION_WIDGET_UPDATE_FROM_WIDGET back to this provider,
            // whose onReceive branch swaps the icon to iconmoon.
            updateViews.setOnClickPendingIntent (R.id.icon, PendingIntent.getBroadcast (context, 0, i, 0));
        Intent activityIntent = new Intent(context, main.class);
            // Tapping anywhere else on the widget opens the main activity.
            updateViews.setOnClickPendingIntent (R.id.widget, PendingIntent.getActivity (context, 0, activityIntent, 0));
        	ComponentName compName = new ComponentName(context,SampleWidgetProvider4_1.class);
        	AppWidgetManager manager = AppWidgetManager.getInstance(context);
        	// Updates every instance of this provider through the ComponentName, not just the ones
        	// in appWidgetIds.
        	manager.updateAppWidget(compName,updateViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
    	c = Calendar.getInstance();
    	mYear = c.get(Calendar.YEAR);
    	mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        sDay = c.get(Calendar.DAY_OF_WEEK);
        StringBuilder judul = new StringBuilder();
        StringBuilder pesan = new StringBuilder();
		Log.i("AndroidWidgetSample","onReceive called with " + intent.getAction());
        String pkg = context.getPackageName();
        RemoteViews updateViews = new RemoteViews(pkg, R.layout.widget_layout_4_1);
        String[] tampilJawa = kal.MasehiToJawa(mYear,mMonth,mDay);
    	String Pasaran;
    	Pasaran = "Pasaran :"+" "+tampilJawa[4];
    	String TglM;
    	// Example: with "12", "Maret" and "2024" at indexes 2, 1 and 3, TglM reads "12 Maret 2024
    	// M".
    	TglM = tampilJawa[2]+" "+tampilJawa[1]+" "+tampilJawa[3]+" M" ;
    	String TglH;
    	TglH = tampilJawa[5]+" "+tampilJawa[6]+" "+tampilJawa[7]+" H" ;
        // The builder AcaraPenting returns replaces judul and becomes the word_text content below.
        judul = kal.AcaraPenting(tampilJawa, judul, 0);
        kal.KajianPenting(tampilJawa, pesan, 0);
	    updateViews.setTextViewText(R.id.head1, "Hari :"+tampilJawa[0]);
	    updateViews.setTextViewText(R.id.word_title, Pasaran);
	    updateViews.setTextViewText(R.id.TglM, TglM);
	    updateViews.setTextViewText(R.id.TglH,TglH);
	    updateViews.setTextViewText(R.id.word_text, judul);
	    // The pushes below replace onUpdate's views, so they carry its tap targets too.
	    updateViews.setOnClickPendingIntent (R.id.icon, PendingIntent.getBroadcast (context, 0, new Intent(context, SampleWidgetProvider4_1.class).setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET"), 0));
	    updateViews.setOnClickPendingIntent (R.id.widget, PendingIntent.getActivity (context, 0, new Intent(context, main.class), 0));
	    // Each test calls getAction().equals, so the intent must carry a non-null action.
	    if(intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")){
			Bundle bundle = intent.getExtras();
			String buttonText = bundle.getString("INTENT_EXTRA_WIDGET TEXT");
		   	updateViews.setTextViewText(R.id.word_title, Pasaran);
	    }else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ALARM"))	{
	    	SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		    updateViews.setTextViewText(R.id.head1, "Hari :"+tampilJawa[0]);
	    	updateViews.setTextViewText(R.id.word_title, Pasaran);
		    updateViews.setTextViewText(R.id.word_text, judul);	    	
	    }else if (intent.getAction().equals("ACTION_WIDGET_UPDATE_FROM_WIDGET")){
	    	// Only this branch changes the icon image.
	    	updateViews.setImageViewResource(R.id.icon, R.drawable.iconmoon);
	    	SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		    updateViews.setTextViewText(R.id.head1, "Hari :"+tampilJawa[0]);
	    	updateViews.setTextViewText(R.id.word_title, Pasaran);
		    updateViews.setTextViewText(R.id.word_text, judul);
	    }else{
	        // Other actions, including the system's widget update broadcast, reach
	        // AppWidgetProvider, which calls onUpdate; the push below then replaces the views
	        // onUpdate pushed.
	        super.onReceive(context, intent);    
	    }
	    	ComponentName compName = new ComponentName(context,SampleWidgetProvider4_1.class);
	    	AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    	// Runs for every action, so these views are what the widget finally shows.
	    	manager.updateAppWidget(compName,updateViews);
    }

	// No-op: a widget provider has no window to configure.
	private void requestWindowFeature(int i) {}

}
