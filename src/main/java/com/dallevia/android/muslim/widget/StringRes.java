/*
 * Keeps the application Context in a static field when the process starts, so code without a
 * Context of its own can reach it through getContext, then resolves a fixed set of string
 * resources. Being abstract, it runs only through a concrete subclass.
 */
package com.dallevia.android.muslim.widget;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public abstract class StringRes extends Application  {
    /**
     * Null until onCreate runs; getContext returns that null before then.
     */
    private static Context context;
    
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically does not
        // tie up an activity.
        context = getApplicationContext();
            Resources res = Resources.getSystem();
            // Twelve lookups, bln1 through bln12, each resolved for the current configuration; a
            // missing entry throws Resources.NotFoundException.
            context.getString(R.string.bln1);
            context.getString(R.string.bln2);
            context.getString(R.string.bln3);
            context.getString(R.string.bln4);
            context.getString(R.string.bln5);
            context.getString(R.string.bln6);
            context.getString(R.string.bln7);
            context.getString(R.string.bln8);
            context.getString(R.string.bln9);
            context.getString(R.string.bln10);
            context.getString(R.string.bln11);
            context.getString(R.string.bln12);
            
            // Twelve more, blnm1 through blnm12, then seven day entries and five jawa entries
            // below.
            context.getString(R.string.blnm1);
            context.getString(R.string.blnm2);
            context.getString(R.string.blnm3);
            context.getString(R.string.blnm4);
            context.getString(R.string.blnm5);
            context.getString(R.string.blnm6);
            context.getString(R.string.blnm7);
            context.getString(R.string.blnm8);
            context.getString(R.string.blnm9);
            context.getString(R.string.blnm10);
            context.getString(R.string.blnm11);
            context.getString(R.string.blnm12);
            
            context.getString(R.string.day1) ;
            context.getString(R.string.day2) ;
            context.getString(R.string.day3) ;
            context.getString(R.string.day4) ;
            context.getString(R.string.day5) ;
            context.getString(R.string.day6) ;
            context.getString(R.string.day7) ;
            
            context.getString(R.string.jawa1) ;
            context.getString(R.string.jawa2) ;
            context.getString(R.string.jawa3) ;
            context.getString(R.string.jawa4) ;
            context.getString(R.string.jawa5) ;
        
    }
    public static Context getContext() {
        return context;
    }
}
