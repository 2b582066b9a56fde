/*
 * Opens the app on a chooser screen and, when a choice was remembered, forwards at once to the
 * matching screen. onCreate counts launches in the "settingsFile" preferences, writes default
 * location and calculation settings on the first launch, and reads the saved mode: "old" opens
 * AndroidWidgetSample, "new" opens Adzan2, and any other value leaves the chooser showing. The
 * chooser's handlers open the chosen screen, store the mode only when the checkbox is ticked, and
 * finish this activity. The menu can reset the stored mode, show an about note or exit, and a
 * StartApp native-ad listener copies the first received ad into two optional views.
 */
package com.dallevia.android.jawa.widget;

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

import com.dallevia.android.muslim.widget.Adzan2;
import com.dallevia.android.muslim.widget.AndroidWidgetSample;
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
	 * Every read and write goes through this private "settingsFile" preferences file; it is
	 * assigned early in onCreate, and every save helper depends on that.
	 */
	private SharedPreferences pref;
	private boolean isChecked;
	private int openx;
	private String mode;
	private String KEY_ALIAS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pref = getSharedPreferences("settingsFile", MODE_PRIVATE);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", new SDKAdPreferences());
		StartAppAd.showSlider(this);
		setContentView(R.layout.select);

		// openx counts launches: the stored value is read, then written back plus one, so it is 0
		// only on the first launch and the defaults are written once.
		openx = pref.getInt("openx", 0);
		saveNameData("openx", openx + 1);

		if (openx < 1) {
			saveNamesettingFile();
		}

		// themeIndex is reset to 0 on every launch.
		saveNameData("themeIndex", 0);

		TextView mSelect = (TextView) findViewById(R.id.mode);
		CheckBox ck = (CheckBox) findViewById(R.id.selectCheckbox);
		// The checkbox was just inflated, so this reads its initial state from the layout rather
		// than a user choice.
		isChecked = ck.isChecked();
		mode = getMode();

		// getSavedName returns "-" when nothing is stored; "-" and the reset value "ulang" match
		// neither mode, so the chooser stays on screen.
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
	 * Automatic path taken from onCreate; it repeats the public click handler of the same name and
	 * finishes so the chooser does not stay on the back stack.
	 */
	private void onclickNewView() {
		/* save mode */
		CheckBox ck = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = ck.isChecked();

		Intent intent = new Intent(this, Adzan2.class);
		startActivity(intent);

		// The mode is stored only when ticked, so an unticked choice keeps whatever was saved
		// before.
		if (isChecked)
			saveName("new");

		this.finish();
	}

	private void onclikoldview() {
		Intent intent = new Intent(this, AndroidWidgetSample.class);
		startActivity(intent);
		CheckBox ck = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = ck.isChecked();

		if (isChecked)
			saveName("old");

		this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.mainMenuWidget:

			return true;

		// Stores "ulang", which matches neither mode, so the next launch shows the chooser again.
		case R.id.mainMenuResetWidget:

			saveName("ulang");

			return true;

		case R.id.mainMenuAbout:
			Toast.makeText(getApplicationContext(), "by. Sample Author visit me author.example", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.mainMenuExit:
			startAppAd.onBackPressed();
			this.finish();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Public, with a View parameter, the form Android requires for click handlers named in layout
	 * XML; it opens AndroidWidgetSample and remembers "old" only when the checkbox is ticked.
	 */
	public void onclikoldview(View v) {
		Intent intent = new Intent(this, AndroidWidgetSample.class);
		startActivity(intent);
		CheckBox ck = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = ck.isChecked();

		if (isChecked)
			saveName("old");

		this.finish();
	}

	/**
	 * Same pattern for Adzan2, remembering "new" only when the checkbox is ticked.
	 */
	public void onclickNewView(View v) {
		Intent intent = new Intent(this, Adzan2.class);
		startActivity(intent);
		CheckBox ck = (CheckBox) findViewById(R.id.selectCheckbox);
		isChecked = ck.isChecked();

		if (isChecked)
			saveName("new");

		this.finish();
	}

	/*
	 * save mode
	 */
	private final String KEY_NAME = "key_name";

	/**
	 * KEY_NAME holds "old" or "new", "ulang" after Reset widget, or is absent.
	 */
	private String getSavedName() {
		return pref.getString(KEY_NAME, "-");
	}

	private void savedName(String name) {

	}

	/**
	 * Default longitude, latitude and calculation-method settings, written on the first launch
	 * only; commit writes synchronously before returning.
	 */
	private void saveNamesettingFile() {
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat("longitude", (float) 109.95941);
		editor.putFloat("latitude", (float) -7.3855147);
		editor.putInt("calculationMethodsIndex", 1);
		editor.putInt("setcalculation", 0);
		editor.commit();

	}

	/**
	 * Stores the mode under KEY_NAME, replacing any earlier value.
	 */
	private void saveName(String name) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(KEY_NAME, name);
		editor.commit();
	}

	private void saveNameData(String name, int data) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(name, data);
		editor.commit();
	}

	/**
	 * Tries the market: scheme first; on a device with no app for that scheme startActivity throws
	 * ActivityNotFoundException and the same listing opens as a web URL instead.
	 */
	public void onProButtonClick(View v) {
		try {
			Uri marketUri = Uri.parse("market://details?id=" + "com.example.android.jawa.pro");
			startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
		} catch (ActivityNotFoundException e) {
			Uri marketUri = Uri.parse("http://play.google.com/store/apps/details?id="
					+ "com.example.android.jawa.pro");
			startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
		}
	}

	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails ad = null;
	private ImageView imgFreeApp = null;
	private TextView txtFreeApp = null;
	private int mrh = 0;
	private int tampil = 0;

	private AdEventListener nativeAdListener = new NativeAdListener();

	class NativeAdListener implements AdEventListener {

		@Override
		public void onReceiveAd(Ad receivedAd) {
			ArrayList<NativeAdDetails> ads = startAppNativeAd
					.getNativeAds(); // get NativeAds list
			if (ads.size() > 0) {
				ad = ads.get(0); // get first ad from NativeAds list
			}
			if (ad != null) {
				ad.sendImpression(main.this); // send impression
				// The views are filled only when both have been assigned; otherwise only the
				// impression is sent.
				if (imgFreeApp != null && txtFreeApp != null) {
					imgFreeApp.setEnabled(true);
					txtFreeApp.setEnabled(true);
					imgFreeApp.setImageBitmap(ad.getImageBitmap());
					txtFreeApp.setText(ad.getTitle());

				}
			}
		}

		@Override
		public void onFailedToReceiveAd(Ad receivedAd) {
			// On failure only the text view changes, and only when it has been assigned.
			if (txtFreeApp != null) {
				txtFreeApp.setText("Error while loading");
			}
		}
	}

}
