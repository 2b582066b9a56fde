/*
 * Launcher activity that routes to one of two screens and prepares stored settings. onCreate
 * counts launches in the settingsFile preferences, writes default location and calculation values
 * on the first launch, then reads the saved mode. "old" opens AndroidWidgetSample and "new" opens
 * Adzan2, and in both cases this activity finishes. Any other stored mode leaves the select layout
 * up, where the View-taking handlers open a screen and store the choice only when the checkbox is
 * ticked. The options menu can reset that choice, and an ad listener fills a free-app image and
 * title from the first native ad.
 */
package com.dallevia.android.muslim.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;

import unnamed.LogCatBroadcaster;

public class main extends Activity {

	/**
	 * Preference key under which the chosen mode is stored; getSavedName returns "-" when it is
	 * absent.
	 */
	private final String KEY_NAME = "key_name";
	private SharedPreferences pref;
	private String mode;
	private String KEY_ALIAS;
	private boolean isChecked;
	/**
	 * Launch count read before this launch is recorded.
	 */
	private int openx=0;
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAd = null;
	private ImageView imgFreeApp = null;
	private TextView txtFreeApp = null;
	private int mrh = 0;
	private int tampil = 0;
	

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Every read and write in this class goes through this one private preferences file, so
		// pref must be set before any save helper runs.
		pref = getSharedPreferences("settingsFile", MODE_PRIVATE);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", new SDKAdPreferences());
		
		StartAppAd.showSlider(this);
		
		setContentView(R.layout.select);
		
		// pertama kali open
		openx = pref.getInt("openx", 0);
		// The counter is stored before the check. The first launch sees 0, stores 1 and writes the
		// defaults; later launches see 1, 2 and so on, and skip them.
		saveNameData("openx", openx + 1);
		if (openx<1){
			saveNamesettingFile();
		}
		// themeIndex is set back to 0 on every launch.
		saveNameData("themeIndex", 0);
		
		TextView teks = (TextView) findViewById(R.id.mode);
		CheckBox checkbox = (CheckBox) findViewById(R.id.selectCheckbox);
		// Right after setContentView the checkbox is in its layout default state.
		isChecked = checkbox.isChecked();
		mode = getMode();

		// With a saved mode the chooser is skipped. onclikoldview and onclickNewView each start
		// their screen and finish this activity.
		if (mode.equals("old")) {
			onclikoldview();
		}

		if (mode.equals("new")) {
			onclickNewView();
		}

	}

	private String getMode() {
		return getSavedName();
	}
	
	/**
	 * Reads the checkbox after starting Adzan2 and saves "new" only when it is ticked, so the
	 * choice carries over to later launches.
	 */
	private void onclickNewView() {
		CheckBox checkbox = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = checkbox.isChecked();
		Intent intent = new Intent(this, Adzan2.class);
		startActivity(intent);
		
		if (isChecked) {
			saveName("new");
		}
		finish();
	}

	private void onclikoldview() {
		
		
		Intent intent = new Intent(this, AndroidWidgetSample.class);
		startActivity(intent);
		
		CheckBox checkbox = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = checkbox.isChecked();
		

		if (isChecked) {
			saveName("old");
		}
		// Close the activity so the user won't able to go back this
		// activity pressing Back button
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.mainMenuWidget:
            return true;
        case R.id.mainMenuResetWidget:
            // "ulang" matches neither "old" nor "new", so the next launch shows the chooser again.
            saveName("ulang");
            return true;
        case R.id.mainMenuAbout:
            Toast.makeText(getApplicationContext(), "by. Budi Santoso visit me budisantoso.example", Toast.LENGTH_SHORT).show();
            return true;
        case R.id.mainMenuExit:
        	// Gives the ad SDK its back-press hook before the activity closes.
        	startAppAd.onBackPressed();
        	finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Takes a View so it can serve as a layout click handler. Its body matches the private
	 * no-argument variant.
	 */
	public void onclikoldview(View view) {
		
		Intent intent = new Intent(this, AndroidWidgetSample.class);
		startActivity(intent);
		
		CheckBox checkbox = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = checkbox.isChecked();

		if (isChecked) {
			saveName("old");
		}
		// Close the activity so the user won't able to go back this
		// activity pressing Back button
		finish();
	}

	public void onclickNewView(View view) {
		Intent intent = new Intent(this, Adzan2.class);
		startActivity(intent);
		CheckBox checkbox = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = checkbox.isChecked();

		if (isChecked) {
			saveName("new");
		}
		// Close the activity so the user won't able to go back this
		// activity pressing Back button
		finish();
	}

	private String getSavedName()
	{
	    return pref.getString(KEY_NAME, "-");
	}

	private void saveNamesettingFile() {

	   SharedPreferences.Editor editor = pref.edit();
	 
	   // Default coordinates in decimal degrees, stored with calculationMethodsIndex 1 and
	   // setcalculation 0. commit writes them at once on this thread.
	   editor.putFloat("longitude", (float) 109.95941);
	   editor.putFloat("latitude", (float) -7.3855147);
	   editor.putInt("calculationMethodsIndex", 1);
	   editor.putInt("setcalculation", 0);
	  
	   editor.commit();
	    
	}
	
	private void saveName(String name)
	{
	   SharedPreferences.Editor editor = pref.edit();
	     
	   editor.putString(KEY_NAME, name);
	 
	   editor.commit();
	    
	}
	
	private void savedName(String userName)
	{
	}
	
	/**
	 * Stores one int under the given key and commits it synchronously, so a read right after sees
	 * the new value.
	 */
	private void saveNameData(String name, int data)
	{
	   SharedPreferences.Editor editor = pref.edit();
	     
	   editor.putInt(name, data);
	 
	   editor.commit();
	    
	}
	public void onProButtonClick(View v)
	{
	    // The store-app URI is tried first. If no activity can handle it, startActivity throws
	    // ActivityNotFoundException and the web page for the same listing opens instead.
	    try {
	        Uri uri=Uri.parse("market://details?id="
	                + "com.example.android.muslim.pro");

	        startActivity(new Intent(Intent.ACTION_VIEW,uri));

	    } catch (ActivityNotFoundException anfe) {

	        Uri uri=Uri.parse("http://play.google.com/store/apps/details?id="
	                + "com.example.android.muslim.pro");

	        startActivity(new Intent(Intent.ACTION_VIEW,uri));    }
	}
		
		 // Create Native Ad Listener
		 private AdEventListener nativeAdListener = new AdEventListener() {
				
			 @Override
			 public void onReceiveAd(Ad ad) {
			 // Takes the first native ad. On an empty list nativeAd keeps its earlier value, which
			 // is null until an ad has arrived.
			 ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
			 if(ads.size() > 0) {
					nativeAd = ads.get(0);
				}
				 if(nativeAd != null)
				 {
					nativeAd.sendImpression(main.this);
					// The views are filled only when both have been set; the impression is sent
					// either way.
					if(imgFreeApp != null && txtFreeApp != null) {
						imgFreeApp.setEnabled(true);
						txtFreeApp.setEnabled(true);
						imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
						txtFreeApp.setText(nativeAd.getTitle());
					}
				}

			 }
			 
			 @Override
			 public void onFailedToReceiveAd(Ad ad) {
			// On failure only the title text changes, while nativeAd and the image stay as they
			// were.
			if(txtFreeApp != null) {
			txtFreeApp.setText("Error while loading");
			}
			 }
			 };

}
