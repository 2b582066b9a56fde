/*
 * Builds a three-tab screen: a prayer timetable list, a month calendar grid and a Qibla compass.
 * onCreate reads coordinates and counters from the "settingsFile" preferences, sets up the tabs
 * and, once openx exceeds 3, the ads, then draws the current month through updateDisplay. Month
 * navigation, the date picker and the display-mode button all change mYear, mMonth, mDay or
 * showHij and call updateDisplay, which rebuilds the grid from the string arrays that
 * Kalender.MasehiToJawa returns. Most clicks increase tampil and call iklan when it equals 5. The
 * compass listener is registered in onResume and removed in onPause, and onWindowFocusChanged
 * relaunches the activity through an alarm after a theme or locale change.
 */
package com.dallevia.android.muslim.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dallevia.android.muslim.widget.dialog.CalculationSettingsDialog;
import com.dallevia.android.muslim.widget.dialog.SettingsDialog;
import com.dallevia.android.muslim.widget.receiver.StartNotificationReceiver;
import com.dallevia.android.muslim.widget.service.FillDailyTimetableService;
import com.dallevia.android.muslim.widget.util.GateKeeper;
import com.dallevia.android.muslim.widget.util.LocaleManager;
import com.dallevia.android.muslim.widget.util.ThemeManager;
import com.dallevia.android.muslim.widget.view.QiblaCompassView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.LogCatBroadcaster;

public class Adzan2 extends Activity {
    /**
     * Both ad objects are created during field initialization with this activity as their context.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * nativeAd stays null until nativeAdListener receives an ad. imgFreeApp and txtFreeApp start
     * as null, and the listener only updates the views when both are set.
     */
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Reset to 0 for every calendar cell in updateDisplay and then replaced by the result of
     * Kalender.tglmerah. A value of 1 turns that cell's text red.
     */
    private int redDayFlag = 0;
    /**
     * Click counter compared against exactly 5 by the navigation, date and day-cell handlers. When
     * iklan acts, it resets the counter to 0. When openx is 3 or less, iklan leaves it unchanged,
     * so later clicks pass 5 without triggering again.
     */
    private int tampil = 0;
    private int clickCount = 0;
    /**
     * Flips between 0 and 1 in iklan to alternate between the interstitial path and the StartApp
     * path. showiklandur0 flips inside the second path in the same way.
     */
    private int showiklandur = 0;
    /**
     * Set to 1 only by onShowAge, so the next updateDisplay adds the konversiumur text to
     * mDateDisplay2. Month navigation and the pick-date button set it back to 0.
     */
    private int umur = 0;
    private int bid = 0;

    /**
     * Takes the first native ad when the returned list is non-empty. With an empty list, nativeAd
     * keeps whatever it held before, which starts as null.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
            if (ads.size() > 0) {
                nativeAd = ads.get(0);
            }
            if (nativeAd != null) {
                // The impression is sent whenever an ad is held, even when the image and title
                // views are not set.
                nativeAd.sendImpression(Adzan2.this); // Be sure to send impression when showing the ad!
                if (null != imgFreeApp && null != txtFreeApp) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }

            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // A failure only changes the text. Any ad received earlier is still kept in nativeAd.
            if (null != txtFreeApp) {
                txtFreeApp.setText("Error while loading");
            }
        }

    };

    private AlarmManager alarmManager;
    /**
     * Read from the "openx" preference in onCreate, with 0 as the default. Values above 3 enable
     * ad loading in onCreate and every action in iklan.
     */
    private int openx = 0;
    /**
     * Selects what each calendar cell shows in updateDisplay. 0 shows the day with kjw[5] and
     * kjw[4], 1 the day only, 2 the day with kjw[13] and a Hijri-style background, and 3 the day
     * with a background picked from kjw[5]. onShowHij cycles it 0→1→2→3→0.
     */
    private int showHij = 0;
    private Bundle savedInstanceState;
    final Kalender calendarHelper = new Kalender();
    final Activity activity = this;
    private Appnext appnext;
    private int showiklandur0 = 0;

    /**
     * Static, so the inner classes and dialogs share one instance. Both are replaced on every
     * onCreate, including the relaunch that restart() schedules.
     */
    private static LocaleManager localeManager;
    private static ThemeManager themeManager;
    private SimpleAdapter timetableView;
    /**
     * Seven maps, one per CONSTANT.TIME_NAMES entry 0..6, each created holding only "time_name".
     * FillDailyTimetableService.set receives this list together with timetableView to fill in the
     * remaining keys.
     */
    private ArrayList<HashMap<String, String>> timetable;
    /**
     * Opens the same "settingsFile" preferences as VARIABLE.settings, so values written through
     * either one are visible to both.
     */
    private SharedPreferences pref;
    private SharedPreferences prefs;
    private Button mPickDate;
    private Button showjawa;
    private Button motionview;
    private Button btnAlarmToggler;
    private Button btnSendText;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private TextView mDateDisplay;
    private TextView mDateDisplay2;
    /**
     * The selected date. mMonth is 0-based like Calendar.MONTH, so March is 2, and updateDisplay
     * and total_hari expect that range.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private int sDay;
    private int viewmode;
    private int viewmodeon;

    private Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);
        VARIABLE.context = this;
        // VARIABLE.settings is shared static state. It is filled only when empty and reads the
        // same "settingsFile" preferences as pref below.
        if (VARIABLE.settings == null) {
            VARIABLE.settings = getSharedPreferences("settingsFile", MODE_PRIVATE);
        }

        pref = this.getSharedPreferences("settingsFile", MODE_PRIVATE);
        Adzan2.themeManager = new ThemeManager(this);
        super.onCreate(savedInstanceState);
        Adzan2.localeManager = new LocaleManager();
        // Android requires requestWindowFeature before setContentView, so this call has to stay
        // above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", new SDKAdPreferences());

        this.openx = pref.getInt("openx", 0);
        int setcalculation = pref.getInt("setcalculation", 0);
        float lastLong = pref.getFloat("longitude", 0);
        float lastLat = pref.getFloat("latitude", 0);

        final TextView buttonSetCalc = (TextView) findViewById(R.id.pickAlgorit);
        // Only after a calculation has been set does the label show the stored coordinates.
        // Missing keys read as 0.0, so a label with no saved location shows Longitude 0.0 and
        // Latitude 0.0.
        if (setcalculation > 0) {

            buttonSetCalc.setText("Longitude  " + lastLong
                    + "\nLatitude  " + lastLat
                    + "\nKlik disini\nUntuk menset" + " "
                    + getString(R.string.calculation) + "\n");
            buttonSetCalc.setTextColor(Color.WHITE);

        }


        // With openx at 3 or below, mAdView and mInterstitialAd are never assigned and stay null.
        if (this.openx > 3) {

            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig().setTheme(SplashConfig.Theme.OCEAN).setLogo(R.drawable.m8)
                            .setAppName("Please wait \nLoading Data"));
            StartAppAd.showSlider(Adzan2.this);


            this.mAdView = (AdView) this.findViewById(R.id.adView);
            // The same AdRequest loads both the banner and the first interstitial.
            AdRequest adRequest = new AdRequest.Builder().build();
            this.mAdView.loadAd(adRequest);
            // Create the interstitial.
            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(getString(R.string.inters_ad_unit_id));
            this.mInterstitialAd.loadAd(adRequest);


        }

        this.appnext = new Appnext(this);
        this.appnext.setAppID("YOUR_APPNEXT_APP_ID");


        this.mDateDisplay = (TextView) findViewById(R.id.dateDisplay);
        this.mPickDate = (Button) findViewById(R.id.pickDate);
        this.mDateDisplay2 = (TextView) findViewById(R.id.dateDisplay2);
        this.showjawa = (Button) findViewById(R.id.setviewhij);
        this.motionview = (Button) this.findViewById(R.id.motionview);

        this.motionview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        final Button buttonSetViewMode = (Button) this.findViewById(R.id.setviewhij);
        buttonSetViewMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // add a click listener to the button
        this.mPickDate.setOnClickListener(new PickDateClickListener());

        this.viewmodeon = 0;
        this.viewmode = 0;
        // get the current date
        this.calendar = Calendar.getInstance();
        this.mYear = this.calendar.get(Calendar.YEAR);

        this.mMonth = this.calendar.get(Calendar.MONTH);
        this.mDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        this.sDay = this.calendar.get(Calendar.DAY_OF_WEEK);

        // tampil begins at 1 after creation, so four more counted clicks reach 5.
        this.tampil++;
        this.umur = 0;
        ((TextView) findViewById(R.id.tab_todayday))
                .setText("TANGGAL HARI INI \n" + Schedule.today().hijriDateToString(this));


        // The rows are added by index 0..6 in order, so each list position matches its TIME_NAMES
        // index.
        this.timetable = new ArrayList<HashMap<String, String>>(7);
        HashMap<String, String> item;
        for (short i = 0; i <= 6; i++) {
            item = new HashMap<String, String>();
            item.put("time_name", getString(CONSTANT.TIME_NAMES[i]));
            this.timetable.add(i, item);
        }

        // The from keys bind to the view ids by position, so "mark" fills R.id.mark, "time" fills
        // R.id.time, and so on.
        this.timetableView = new TimetableAdapter(this, this.timetable, R.layout.timetable_row,
                new String[]{"mark", "time_name", "time", "time_am_pm"},
                new int[]{R.id.mark, R.id.time_name, R.id.time, R.id.time_am_pm});

        ListView lv = (ListView) findViewById(R.id.timetable);
        lv.setAdapter(this.timetableView);
        // Colours the rows as the ListView adds them. See RowColorListener.
        lv.setOnHierarchyChangeListener(new RowColorListener());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        TabHost tabs = (TabHost) findViewById(R.id.tabs);
        // A TabHost found with findViewById must be set up before addTab is called.
        tabs.setup();
        tabs.getTabWidget().setBackgroundResource(Adzan2.themeManager.getTabWidgetBackgroundColor());

        TabHost.TabSpec spec = tabs.newTabSpec("one");
        spec.setContent(R.id.content2);
        spec.setIndicator("Sholat", getResources().getDrawable(R.drawable.iconadzan));
        tabs.addTab(spec);

        // The compass receives its label views and the theme here. Orientation events only arrive
        // after onResume registers the listener created below.
        QiblaCompassView compass = (QiblaCompassView) findViewById(R.id.qibla_compass);
        compass.setConstants((TextView) findViewById(R.id.bearing_north), getText(R.string.bearing_north),
                (TextView) findViewById(R.id.bearing_qibla), getText(R.string.bearing_qibla), Adzan2.themeManager);
        Adzan2.orientationListener = new OrientationListener();

        spec = tabs.newTabSpec("two");
        spec.setContent(R.id.content1);
        spec.setIndicator("Kalender", getResources().getDrawable(R.drawable.icon));
        tabs.addTab(spec);

        // Runs before the first timetable update in onResume, so any coordinates or method index
        // it stores are already in place for that calculation.
        configureCalculationDefaults();

        spec = tabs.newTabSpec("tree");
        spec.setContent(R.id.content3);
        spec.setIndicator("" + this.getString(R.string.qibla), getResources().getDrawable(R.drawable.compass));
        tabs.addTab(spec);

        // display the current date
        this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.layout.menu, menu);
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Index into today's getTimes() array of the next prayer time. The menu cases below adjust
        // it before starting the notifier.
        int nextAfter = Schedule.today().nextTimeIndex();

        switch (item.getItemId()) {
            // Steps back one time and wraps below 0 to 5. Index 1 is skipped to 0 when sunrise
            // alerts are off. For example, a next index of 2 becomes 1 and then 0 when
            // VARIABLE.alertSunrise() is false.
            case R.id.menu_previous:
                nextAfter -= 1;
                if (nextAfter < 0) {
                    nextAfter = 5;
                }
                if (nextAfter == 1 && !VARIABLE.alertSunrise()) {
                    nextAfter = 0;
                }
                Notifier.start(this, (short) nextAfter, Schedule.today().getTimes()[nextAfter].getTimeInMillis());
                break;

            case R.id.menu_next:
                // Uses the next index directly, moving from 1 to 2 when sunrise alerts are off.
                if (nextAfter == 1 && !VARIABLE.alertSunrise()) {
                    nextAfter = 2;
                }
                Notifier.start(this, (short) nextAfter, Schedule.today().getTimes()[nextAfter].getTimeInMillis());
                break;

            case R.id.menu_stop:
                Notifier.stop();
                break;

            case R.id.menu_settings:

                new SettingsDialog(this, Adzan2.localeManager, Adzan2.themeManager).show();
                break;

            case R.id.more_applications:

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub: Example Publisher"));
                startActivity(intent);
                break;
            case R.id.menu_help:
                // Linkify turns web URLs into spans, and the LinkMovementMethod set below is what
                // makes those spans react to taps.
                final SpannableString helpText = new SpannableString(this.getText(R.string.help_text));
                Linkify.addLinks(helpText, Linkify.WEB_URLS);

                final LinearLayout helpFrame = (LinearLayout) this.getLayoutInflater().inflate(R.layout.help, null);
                final TextView help = ((TextView) helpFrame.findViewById(R.id.help));
                help.setText(helpText);
                help.setMovementMethod(LinkMovementMethod.getInstance());

                new AlertDialog.Builder(this).setTitle(R.string.help).setView(helpFrame)
                        .setPositiveButton(android.R.string.ok, null).create().show();

                break;
            case R.id.menu_information:

                // Each "#" in the information text is replaced by the version name before the
                // links are added.
                final SpannableString informationText = new SpannableString(this.getText(R.string.information_text)
                        .toString().replace("#", GateKeeper.getVersionName()));
                Linkify.addLinks(informationText, Linkify.WEB_URLS);

                final LinearLayout informationFrame = (LinearLayout) this.getLayoutInflater().inflate(
                        R.layout.information, null);
                final TextView information = ((TextView) informationFrame.findViewById(R.id.information));
                information.setText(informationText);
                information.setMovementMethod(LinkMovementMethod.getInstance());

                new AlertDialog.Builder(this).setIcon(R.drawable.iconadzan).setTitle(R.string.app_name)
                        .setView(informationFrame).setPositiveButton(android.R.string.ok, null).create().show();

                break;
            default:
                break;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onWindowFocusChanged(boolean windowIsFocused) {
        super.onWindowFocusChanged(windowIsFocused);
        // A theme or locale change takes effect by updating the widgets and relaunching the
        // activity, so the new managers are built in onCreate.
        if (windowIsFocused && (Adzan2.themeManager.isDirty() || Adzan2.localeManager.isDirty())) {
            VARIABLE.updateWidgets(this);
            this.restart();
        } else if (windowIsFocused) {
            // Once both coordinates are stored, this clears the location_not_set notice that
            // configureCalculationDefaults may have written.
            if (VARIABLE.settings.contains("latitude") && VARIABLE.settings.contains("longitude")) {
                ((TextView) findViewById(R.id.notes)).setText("");
            }
            // Recalculates only when Schedule reports changed settings, for example after one of
            // the settings dialogs closes and focus returns.
            if (Schedule.settingsAreDirty()) {
                this.updateTodaysTimetableAndNotification();
                VARIABLE.updateWidgets(this);
            }
        }
    }

    /**
     * Called on activity resumed
     */
    @Override
    public void onResume() {
        // Other components can read this flag to know the main screen is in the foreground.
        // onPause clears it.
        VARIABLE.mainActivityIsRunning = true;
        this.updateTodaysTimetableAndNotification();
        this.startTrackingOrientation();
        super.onResume();
        startAppAd.onResume();
    }

    /**
     * Called on activity paused
     */
    @Override
    public void onPause() {
        this.stopTrackingOrientation();
        VARIABLE.mainActivityIsRunning = false;
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * Updates compass
     */
    private void startTrackingOrientation() {
        // The static flag prevents a second registration. registerListener's boolean result is
        // stored, so a failed registration leaves the flag false and the next resume tries again.
        if (!Adzan2.isTrackingOrientation) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Adzan2.isTrackingOrientation = sensorManager.registerListener(Adzan2.orientationListener,
                    SensorManager.SENSOR_ORIENTATION);
        }
    }

    /**
     * Stops the compass
     */
    private void stopTrackingOrientation() {
        // The flag is cleared even when no listener was registered, which keeps it consistent with
        // the sensor state.
        if (Adzan2.isTrackingOrientation) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.unregisterListener(Adzan2.orientationListener);
        }
        Adzan2.isTrackingOrientation = false;
    }

    /**
     * Finishes the current activity and relaunches it one second later through an alarm
     */
    private void restart() {
        // FLAG_ONE_SHOT with FLAG_CANCEL_CURRENT replaces any pending relaunch with this one.
        // finish() runs only after the alarm is set, so the activity comes back about 1000 ms
        // later.
        long time = Calendar.getInstance().getTimeInMillis() + 1000;
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC_WAKEUP, time,
                PendingIntent.getActivity(this, 0, getIntent(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT));
        super.finish();
    }

    /**
     * Calculates default settings according to location and country
     */
    private void configureCalculationDefaults() {
        // Runs only when either coordinate is missing. If getCurrentLocation yields null, the
        // NullPointerException from getLatitude is caught, and the notes view shows
        // location_not_set instead.
        if (!VARIABLE.settings.contains("latitude") || !VARIABLE.settings.contains("longitude")) {
            Location myLocation = VARIABLE.getCurrentLocation(this);
            try {
                Editor settingsEditor = VARIABLE.settings.edit();
                settingsEditor.putFloat("latitude", (float) myLocation.getLatitude());
                settingsEditor.putFloat("longitude", (float) myLocation.getLongitude());
                settingsEditor.commit();
                VARIABLE.updateWidgets(this);
            } catch (Exception e) {
                TextView notes = ((TextView) findViewById(R.id.notes));
                notes.setText(this.getString(R.string.location_not_set));
            }
        }

        // Picks the first group in CALCULATION_METHOD_COUNTRY_CODES that contains the device's
        // upper-cased ISO3 country code. With no match nothing is stored, so the search repeats on
        // the next creation. Exceptions, such as a missing ISO3 code, are swallowed.
        if (!VARIABLE.settings.contains("calculationMethodsIndex")) {
            try {
                String countryCode = Locale.getDefault().getISO3Country().toUpperCase();
                Editor settingsEditor = VARIABLE.settings.edit();
                int methodIndex = 0;
                for (methodIndex = 0; methodIndex < CONSTANT.CALCULATION_METHOD_COUNTRY_CODES.length; methodIndex++) {
                    if (Arrays.asList(CONSTANT.CALCULATION_METHOD_COUNTRY_CODES[methodIndex]).contains(countryCode)) {
                        settingsEditor.putInt("calculationMethodsIndex", methodIndex);
                        settingsEditor.commit();
                        VARIABLE.updateWidgets(this);
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
        return;
    }

    /**
     * Loads todays Timetable and calculates appropriate notification
     */
    private void updateTodaysTimetableAndNotification() {
        // Schedules the next notification, then fills today's rows into timetable and refreshes
        // timetableView.
        StartNotificationReceiver.setNext(this);
        FillDailyTimetableService.set(this, Schedule.today(), this.timetable, this.timetableView);
    }

    /**
     * Does nothing unless openx exceeds 3. With showiklandur 0, a loaded interstitial is shown and
     * the flag stays 0. Otherwise the interstitial is reloaded, the Appnext bubble is shown and
     * the flag becomes 1. With showiklandur 1, the interstitial reloads, the StartApp ad
     * alternates between showAd with loadAd and onBackPressed through showiklandur0, and the flag
     * returns to 0.
     */
    public void iklan() {
        if (this.openx > 3) {
            AdRequest adRequest = new AdRequest.Builder().build();

            if (this.showiklandur == 0) {

                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(adRequest);
                    appnext.showBubble();
                    this.showiklandur = 1;
                }

            } else {

                mInterstitialAd.loadAd(adRequest);
                if (this.showiklandur0 == 0) {
                    startAppAd.showAd(); // show the ad
                    startAppAd.loadAd(); // load the next ad
                    this.showiklandur0 = 1;
                } else {
                    startAppAd.onBackPressed();
                    this.showiklandur0 = 0;
                }

                this.showiklandur = 0;
            }

            this.tampil = 0;
        }
    }

    public void onJadAbadi(View view) {
        Toast.makeText(getApplicationContext(), "belum tersedia", Toast.LENGTH_SHORT).show();

    }

    public void onSetViewButtonClick(View v) {
        // The finish() afterwards removes this activity from the back stack.
        Intent intent = new Intent(this, AndroidWidgetSample.class);
        startActivity(intent);

        finish();

    }

    public void onSetPrayButtonClick(View v) {
        new SettingsDialog(this, Adzan2.localeManager, Adzan2.themeManager).show();
    }

    public void onPrayerButtonClick(View v) {
        // The dialog uses the clicked view's context rather than the activity field.
        Context context = v.getContext();
        new CalculationSettingsDialog(context).show();
    }

    /**
     * Tries the market URI first. If no app handles it, ActivityNotFoundException leads to the
     * same listing as a web URL.
     */
    public void onGameButtonClick(View v) {
        String appName = "com.example.game";
        try {
            Uri uri = Uri.parse("market://details?id=" + appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void nextMonth(View view) {
        this.tampil++;
        // Stepping past December rolls into January of the next year. The selected
        // day number carries over, limited to the new month's last day.
        if (this.mMonth == Calendar.DECEMBER) {

            this.mYear = this.mYear + 1;
            this.mMonth = Calendar.JANUARY;

        } else {
            this.mMonth = this.mMonth + 1;
        }

        // Clamps the day to the new month. For example, 31 January 2023 moves to February 2023
        // with mDay = min(31, 28) = 28.
        this.mDay = Math.min(this.mDay, this.total_hari(this.mYear, this.mMonth));
        this.umur = 0;
        // display the current date
        this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
        // iklan runs only when the counter equals exactly 5.
        if (this.tampil == 5) {
            this.iklan();
        }

    }

    public void prevMonth(View view) {
        this.tampil++;
        if (this.mMonth == Calendar.JANUARY) {

            // Mirrors nextMonth: stepping below January rolls to December of the previous year.
            this.mYear = this.mYear - 1;
            this.mMonth = Calendar.DECEMBER;

        } else {
            this.mMonth = this.mMonth - 1;
        }

        // For example, 31 March 2024 moves back to February 2024, a leap year, with mDay = min(31,
        // 29) = 29.
        this.mDay = Math.min(this.mDay, this.total_hari(this.mYear, this.mMonth));
        this.umur = 0;
        // display the current date
        this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
        if (this.tampil == 5) {
            this.iklan();
        }

    }

    public void onShowAge(View view) {

        // The date picked in the dialog reaches updateDisplay through mDateSetListener while umur
        // is 1, which adds the age line.
        this.umur = 1;
        showDialog(DATE_DIALOG_ID);

    }


    /**
     * Each press advances showHij one step and redraws the grid. The button text is set after each
     * change, giving "Bulan" for mode 2, "Jawa" for 3, "TGL" for 0 and "Hijri" for 1.
     */
    public void onShowHij(View view) {
        this.tampil++;
        if (this.showHij == 1) {
            this.showHij = 2;
            this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
            if (this.tampil == 5) {
                this.iklan();
            }
            this.showjawa.setText("Bulan");
        } else if (this.showHij == 2) {
            this.showHij = 3;
            this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
            if (this.tampil == 5) {
                this.iklan();
            }
            this.showjawa.setText("Jawa");

        } else if (this.showHij == 3) {
            this.showHij = 0;
            if (this.tampil == 5) {
                this.iklan();
            }
            this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
            this.showjawa.setText("TGL");

        } else {
            this.showHij = 1;
            if (this.tampil == 5) {
                this.iklan();
            }
            this.updateDisplay(this.mYear, this.mMonth, this.mDay, this.viewmode);
            this.showjawa.setText("Hijri");
        }
    }

    //----- start kalender
    static final int DATE_DIALOG_ID = 0;
    /**
     * All three arrays start with Sunday at index 0. harimasehi_singkat labels the header row, so
     * grid column i+1 is that weekday.
     */
    static final String[] harimasehi = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jum'at", "Sabtu"};
    static final String[] bulanmasehi = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
    static final String[] harimasehi_singkat = {"Min", "Sen", "Sel", "Rab", "Kam", "Jum", "Sab"};


    /**
     * The counter is only increased when it is not already 5. For example, at 4 a click opens the
     * dialog and raises it to 5, and the next click runs iklan, which resets it when ads are
     * enabled.
     */
    class PickDateClickListener implements OnClickListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            Adzan2.this.umur = 0;
            if (Adzan2.this.tampil == 5) {
                Adzan2.this.iklan();
                Adzan2.this.showDialog(DATE_DIALOG_ID);
            } else {

                Adzan2.this.showDialog(DATE_DIALOG_ID);
                Adzan2.this.tampil++;
            }
        }
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked values replace the selected date, with monthOfYear already 0-based,
            // before the grid is redrawn for that month.
            Adzan2.this.mYear = year;
            Adzan2.this.mMonth = monthOfYear;
            Adzan2.this.mDay = dayOfMonth;
            Adzan2.this.calendar = Calendar.getInstance();
            Adzan2.this.calendar.set(Calendar.YEAR, Adzan2.this.mYear);
            Adzan2.this.calendar.set(Calendar.MONTH, Adzan2.this.mMonth);
            Adzan2.this.calendar.set(Calendar.DAY_OF_MONTH, Adzan2.this.mDay);

            Adzan2.this.updateDisplay(Adzan2.this.mYear, Adzan2.this.mMonth, Adzan2.this.mDay, Adzan2.this.viewmode);
        }
    };

    // updates the date in the TextView
    private void updateDisplay(int vtyear, int vtmonth, int vtdat, int viewmode) {
        //-- buat kalender
        this.mYear = vtyear;
        this.mMonth = vtmonth;
        this.mDay = vtdat;

        String isiLegenda = "";

        // MasehiToJawa returns a String array for one date. The selected date feeds the labels,
        // while the 1st and 28th supply indices 6 and 7 for the month-range line.
        final Kalender kal = new Kalender();
        final String tglSekarang[] = kal.MasehiToJawa(vtyear, vtmonth, vtdat);
        final String tgl01[] = kal.MasehiToJawa(vtyear, vtmonth, 1);
        final String tgl28[] = kal.MasehiToJawa(vtyear, vtmonth, 28);

        this.mDateDisplay.setText(
                tglSekarang[1] + " " + tglSekarang[3] + " M" + "\n"
                        + tgl01[6] + " " + "- " + tgl28[6] + " " + tgl28[7] + ".H"
        );
        this.mDateDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Computed on every redraw, but only shown when umur is 1.
        final String umurSekarang = kal.konversiumur(vtyear, vtmonth, vtdat);


        if (this.umur == 1) {
            this.mDateDisplay2.setText(
                    "Lahir Pada :\n" + "Hari      : " + tglSekarang[0] + " " + tglSekarang[4] + "\n"
                            + "Tgl        : " + tglSekarang[2] + " " + tglSekarang[1] + " " + tglSekarang[3] + " "
                            + "\nTgl        : " + tglSekarang[5] + " " + tglSekarang[6] + " " + tglSekarang[7] + " H."
                            + "\nSekarang Berumur \t: \n      " + umurSekarang
            );
        } else {
            this.mDateDisplay2.setText(
                    "Hari      : " + tglSekarang[0] + " " + tglSekarang[4] + "\n"
                            + "Tgl        : " + tglSekarang[2] + " " + tglSekarang[1] + " " + tglSekarang[3] + " "
                            + "\nTgl        : " + tglSekarang[5] + " " + tglSekarang[6] + " " + tglSekarang[7] + " H."
            );
        }

        TableLayout stk = (TableLayout) findViewById((R.id.tableLayout));
        // Clearing first is what keeps repeated redraws from stacking several months' rows in the
        // table.
        stk.removeAllViews();
        stk.setPadding(1, 1, 1, 1);


        //----------------------------------------------------- baris 01 -----
        TableRow tbrow0 = new TableRow(this);
        // The header row uses id 100 and its cells 101..107. Week rows use 110 plus the row index.
        tbrow0.setId(100);
        tbrow0.setBackgroundColor(Color.parseColor("#40000000"));
        for (int i = 0; i < 7; i++) {
            TextView all_day = new TextView(this);
            all_day.setBackgroundResource(R.drawable.btntgltransfaran);
            all_day.setGravity(Gravity.CENTER);
            all_day.setTextColor(Color.WHITE);
            all_day.setId(101 + i);
            all_day.setText(Adzan2.harimasehi_singkat[i]);
            all_day.setTypeface(null, Typeface.BOLD_ITALIC);
            // Friday's header is green and Sunday's is red. The other days stay white.
            if (Adzan2.harimasehi_singkat[i].equalsIgnoreCase("Jum")) {
                all_day.setTextColor(Color.GREEN);
            }
            if (Adzan2.harimasehi_singkat[i].equalsIgnoreCase("Min")) {
                all_day.setTextColor(Color.RED);
            }
            all_day.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tbrow0.addView(all_day);
        }
        stk.addView(tbrow0);

        int hariMasehiKe = 1; // 1-31
        int hariJawaKe = Integer.parseInt(tglSekarang[8]); //1-7, the column of day 1
        int hariKe = 0;
        int rowKe = 6; //6 or 5

        int total_hari = this.total_hari(this.mYear, this.mMonth);

        // Five rows are used when the blanks before day 1 (hariJawaKe - 1) and the month's days
        // fit in 35 cells, or when the month is February; otherwise six. For example,
        // 31 days starting on Sabtu (hariJawaKe = 7) need 6 + 31 = 37 cells, so six rows.
        if (hariJawaKe - 1 + total_hari <= 35) {
            rowKe = 5;
        } else if (this.mMonth == Calendar.FEBRUARY) {
            rowKe = 5;
        }

        // Reassigned for every cell below. It holds true for the blanks before day 1 and after the
        // month's last day.
        Boolean kosong = new Boolean(true);

        // Both builders collect entries across every day of the month. Each Kalender call receives
        // the builder and returns it, so the last cell holds the month's full legend.
        StringBuilder arryLegend2 = new StringBuilder();
        StringBuilder arryKajian = new StringBuilder();

        for (int j = 0; j < rowKe; j++) {
            //-- untuk baris selanjutnya
            TableRow tbrow = new TableRow(this);
            tbrow.setId(110 + j);
            for (int i = 1; i < 8; i++) { //buat kolom-(1-7----)
                TextView tgl = new TextView(this);
                tgl.setGravity(Gravity.CENTER);
                tgl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // For example, with hariJawaKe = 3, row 0, column 3 gives 0 + 3 - 3 + 1 = 1, and
                // row 1 (hariKe 7), column 1 gives 7 + 1 - 3 + 1 = 6.
                hariMasehiKe = hariKe + i - hariJawaKe + 1; // 1-31


                Kalender kalTgl = new Kalender();
                kosong = new Boolean(true);
                // In the first row a cell is a blank until column i reaches hariJawaKe. In later
                // rows a cell is a blank once its day exceeds total_hari. Blank cells (kosong true)
                // skip all conversion and colouring.
                if (hariKe == 0) {
                    if (i < hariJawaKe) {
                        kosong = new Boolean(true);
                    } else {
                        kosong = new Boolean(false);
                    }

                } else {
                    if (hariMasehiKe <= total_hari) {
                        kosong = new Boolean(false);
                    } else {
                        kosong = new Boolean(true);
                    }
                }

                if (!kosong) {
                    // Conversion array for this cell's own day, used for the text, backgrounds and
                    // legend entries.
                    final String kjw[] = kalTgl.MasehiToJawa(this.mYear, this.mMonth, hariMasehiKe);
                    // setBackgroundResource replaces the colour set just before it, so the
                    // drawable is what shows.
                    tgl.setBackgroundColor(Color.parseColor("#60000000"));
                    tgl.setBackgroundResource(R.drawable.btntgltransfaran);


                    tgl.setTextColor(Color.WHITE);
                    // The selected day's cell gets a highlighted background in modes 0, 1 and 2,
                    // each with its own drawable.
                    if (this.showHij == 0) {
                        tgl.setText("" + hariMasehiKe + "\n" + kjw[5] + "\n" + kjw[4]);
                        tgl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        if (hariMasehiKe == this.mDay) {
                            tgl.setBackgroundResource(R.drawable.btntgltransfaranset);
                        }


                    }
                    if (this.showHij == 2) {
                        tgl.setText("" + hariMasehiKe + "\n" + kjw[13]);
                        tgl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        tgl.setBackgroundResource(R.drawable.btntgltransfaranhij);
                        if (kjw[5].equals("01")) {
                            tgl.setBackgroundResource(R.drawable.m1);
                            tgl.setTextColor(Color.WHITE);
                        }
                        if (hariMasehiKe == this.mDay) {
                            tgl.setBackgroundResource(R.drawable.btntgltransfaranset);
                            tgl.setTextColor(Color.YELLOW);
                        }
                    }
                    if (this.showHij == 1) {
                        tgl.setText("" + hariMasehiKe);
                        if (hariMasehiKe == this.mDay) {
                            tgl.setBackgroundResource(R.drawable.btntgltransfarannow);
                        }

                    }
                    // The background is chosen by an exact match of kjw[5] against "01" through
                    // "30". "29" reuses m28 and "30" uses m00, and any other value keeps
                    // btntgltransfaran.
                    if (this.showHij == 3) {
                        tgl.setText("" + hariMasehiKe + "\n" + kjw[5]);
                        tgl.setTextColor(Color.parseColor("#10000000"));

                        if (kjw[5].equals("01")) {
                            tgl.setBackgroundResource(R.drawable.m1);
                        }
                        if (kjw[5].equals("02")) {
                            tgl.setBackgroundResource(R.drawable.m2);
                        }
                        if (kjw[5].equals("03")) {
                            tgl.setBackgroundResource(R.drawable.m3);
                        }
                        if (kjw[5].equals("04")) {
                            tgl.setBackgroundResource(R.drawable.m4);
                        }
                        if (kjw[5].equals("05")) {
                            tgl.setBackgroundResource(R.drawable.m5);
                        }
                        if (kjw[5].equals("06")) {
                            tgl.setBackgroundResource(R.drawable.m6);
                        }
                        if (kjw[5].equals("07")) {
                            tgl.setBackgroundResource(R.drawable.m7);
                        }
                        if (kjw[5].equals("08")) {
                            tgl.setBackgroundResource(R.drawable.m8);
                        }
                        if (kjw[5].equals("09")) {
                            tgl.setBackgroundResource(R.drawable.m9);
                        }
                        if (kjw[5].equals("10")) {
                            tgl.setBackgroundResource(R.drawable.m10);
                        }
                        if (kjw[5].equals("11")) {
                            tgl.setBackgroundResource(R.drawable.m11);
                        }
                        if (kjw[5].equals("12")) {
                            tgl.setBackgroundResource(R.drawable.m12);
                        }
                        if (kjw[5].equals("13")) {
                            tgl.setBackgroundResource(R.drawable.m13);
                        }
                        if (kjw[5].equals("14")) {
                            tgl.setBackgroundResource(R.drawable.m14);
                        }
                        if (kjw[5].equals("15")) {
                            tgl.setBackgroundResource(R.drawable.m15full);
                        }
                        if (kjw[5].equals("16")) {
                            tgl.setBackgroundResource(R.drawable.m16);
                        }
                        if (kjw[5].equals("17")) {
                            tgl.setBackgroundResource(R.drawable.m17);
                        }
                        if (kjw[5].equals("18")) {
                            tgl.setBackgroundResource(R.drawable.m18);
                        }
                        if (kjw[5].equals("19")) {
                            tgl.setBackgroundResource(R.drawable.m19);
                        }
                        if (kjw[5].equals("20")) {
                            tgl.setBackgroundResource(R.drawable.m20);
                        }
                        if (kjw[5].equals("21")) {
                            tgl.setBackgroundResource(R.drawable.m21);
                        }
                        if (kjw[5].equals("22")) {
                            tgl.setBackgroundResource(R.drawable.m22);
                        }
                        if (kjw[5].equals("23")) {
                            tgl.setBackgroundResource(R.drawable.m23);
                        }
                        if (kjw[5].equals("24")) {
                            tgl.setBackgroundResource(R.drawable.m24);
                        }
                        if (kjw[5].equals("25")) {
                            tgl.setBackgroundResource(R.drawable.m25);
                        }
                        if (kjw[5].equals("26")) {
                            tgl.setBackgroundResource(R.drawable.m26);
                        }
                        if (kjw[5].equals("27")) {
                            tgl.setBackgroundResource(R.drawable.m27);
                        }
                        if (kjw[5].equals("28")) {
                            tgl.setBackgroundResource(R.drawable.m28);
                        }
                        if (kjw[5].equals("29")) {
                            tgl.setBackgroundResource(R.drawable.m28);
                        }
                        if (kjw[5].equals("30")) {
                            tgl.setBackgroundResource(R.drawable.m00);
                        }


                    }
                    final String besokTgl[] = kal.MasehiToJawa(this.mYear, this.mMonth, (hariMasehiKe + 1));

                    // The order of the setTextColor calls from here on matters, because the last
                    // one wins. The selected day turns yellow, then Jum'at green, Minggu red,
                    // kjw[5] "01" blue, and redDayFlag red. Finally, showHij 3 overrides them all
                    // with #10000000.
                    if (hariMasehiKe == this.mDay) {
                        tgl.setTextColor(Color.YELLOW);
                    }

                    // Reset before each cell, so AcaraPenting and IbadahSyahriyah always receive
                    // 0. tglmerah's result is what decides the red text further down.
                    this.redDayFlag = 0;

                    // Mode 2 collects IbadahSyahriyah entries and paints Monday and Thursday
                    // green, while the other modes collect AcaraPenting entries. isiLegenda is
                    // rebuilt from the growing builder on every cell, so its final value covers
                    // the whole month.
                    if (this.showHij == 2) {

                        if (kjw[0].equals("Senin")) {
                            tgl.setTextColor(Color.GREEN);
                        }
                        if (kjw[0].equals("Kamis")) {
                            tgl.setTextColor(Color.GREEN);
                        }


                        arryLegend2 = kalTgl.IbadahSyahriyah(kjw, arryLegend2, redDayFlag);
                        isiLegenda = "Info Ibadah Syahriyah bagi Muslim" + arryLegend2;
                    } else {
                        arryLegend2 = kalTgl.AcaraPenting(kjw, arryLegend2, this.redDayFlag);
                        isiLegenda = "Hari Penting" + arryLegend2;
                    }
                    redDayFlag = kalTgl.tglmerah(kjw, redDayFlag);
                    if (kjw[0].equals("Jum'at")) {
                        tgl.setTextColor(Color.GREEN);
                    }
                    if (kjw[0].equals("Minggu")) {
                        tgl.setTextColor(Color.RED);
                    }

                    // Rewritten for every cell. After the loop it holds the legend built from all
                    // days.
                    TextView myTextView = (TextView) findViewById(R.id.legendDisplay);
                    myTextView.setText(arryLegend2);


                    if (kjw[5].equals("01")) {
                        tgl.setTextColor(Color.BLUE);
                    }
                    // KajianPenting receives the flag just returned by tglmerah and adds to its
                    // own builder.
                    arryKajian = kalTgl.KajianPenting(kjw, arryKajian, redDayFlag);
                    TextView myTextView2 = (TextView) findViewById(R.id.legendDisplay2);
                    myTextView2.setText("Hari Penting" + arryKajian);

                    if (this.redDayFlag == 1) {
                        tgl.setTextColor(Color.RED);
                    }

                    if (this.showHij == 3) {
                        tgl.setTextColor(Color.parseColor("#10000000"));
                    }

                } else {
                    // Blank cells are still added to the row, but made invisible, so every row
                    // keeps seven columns and the days stay under the right weekday.
                    tgl.setText(" ");
                    tgl.setVisibility(View.INVISIBLE);
                }
                tbrow.addView(tgl);
                // Each cell gets a listener holding the year and month at build time, plus the
                // shared kal instance.
                tgl.setOnClickListener(new DayClickListener(tgl, kal, this.mYear, this.mMonth));
            }//-- for (int i = 1; i<8; i++)
            // Moves the day offset one week forward for the next row.
            hariKe = hariKe + 7;
            stk.addView(tbrow);
        }//--- end of for (int j = 0; j<rowKe; j++)


        final String legendText = (String) ((TextView) findViewById(R.id.legendDisplay)).getText();
        // Each line of the month's legend becomes one row of the list below.
        final String barisLegenda[] = isiLegenda.split("\n");
        MyAdapter2 adapterLegenda = new MyAdapter2(this, barisLegenda);
        ListView lv2 = (ListView) findViewById(R.id.listexpand2);
        lv2.setAdapter(adapterLegenda);


        final TextView dateDisplay = (TextView) findViewById(R.id.dateDisplay);
        dateDisplay.setFocusable(true);


    }


    class DayClickListener implements OnClickListener {

        private final TextView tgl;
        private final Kalender kal;
        private final int year;
        private final int month;

        DayClickListener(TextView tgl, Kalender kal, int year, int month) {
            this.tgl = tgl;
            this.kal = kal;
            this.year = year;
            this.month = month;
        }

        @Override
        public void onClick(View v) {
            // Counts toward the ad trigger like the other calendar clicks, with a toast shown
            // before iklan runs.
            Adzan2.this.tampil++;
            if (Adzan2.this.tampil == 5) {
                Toast.makeText(getApplicationContext(), "Please Waite ....\nTap Back If No Respons", Toast.LENGTH_SHORT).show();
                Adzan2.this.iklan();
            }


            if (tgl.getText()==" "){

            } else {
                // In every showHij mode the cell text begins with the day number before any
                // newline. For example, "14\n..." parses to 14.
                String barisTgl[] = tgl.getText().toString().split("\n");
                final int hariMasehiKe = Integer.parseInt(barisTgl[0]);
                final String kjw[] = this.kal.MasehiToJawa(this.year, this.month, hariMasehiKe);

                Adzan2.this.mDateDisplay2 = (TextView) findViewById(R.id.dateDisplay2);

                // Shows the clicked day's details without changing mDay, so the grid highlight
                // stays on the selected date.
                Adzan2.this.mDateDisplay2.setText(
                        "Hari      : " + kjw[0] + " " + kjw[4] + "\n"
                                + "Tgl        : " + kjw[2] + " " + kjw[1] + " " + kjw[3] + " "
                                + "\nTgl        : " + kjw[5] + " " + kjw[6] + " " + kjw[7] + " H."
                );
                Adzan2.this.mDateDisplay2.setTextColor(Color.WHITE);
                Adzan2.this.mDateDisplay2.setBackgroundColor(Color.parseColor("#60000000"));
            }
        }
    }


    /**
     * Uses the older SensorListener callbacks that registerListener(listener, SENSOR_ORIENTATION)
     * delivers to.
     */
    class OrientationListener implements SensorListener {

        @Override
        public void onAccuracyChanged(int sensor, int accuracy) {
            // required method
        }

        @Override
        public void onSensorChanged(int sensor, float[] values) {
// values[0] : orientation X : azimuth - rotation around the Z axis (0<=azimuth<360). 
// 0 = north, 90 = east, 180 = south, 270 = west
            float azimuth = values[0];
            // Every reading redraws the compass with the device azimuth and the stored
            // VARIABLE.qiblaDirection.
            QiblaCompassView compass = (QiblaCompassView) findViewById(R.id.qibla_compass);
            compass.setDirections(azimuth, VARIABLE.qiblaDirection);
        }

    }

    /**
     * Timetable rows are shown but cannot be selected
     */
    class TimetableAdapter extends SimpleAdapter {
        TimetableAdapter(Context context, List data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false here and from isEnabled makes every timetable row non-clickable and
            // non-selectable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    /**
     * Alternates the background of the timetable rows
     */
    class RowColorListener implements OnHierarchyChangeListener {
        /**
         * keeps track of added rows
         */
        private int numChildren = 0;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // The counter is incremented before the parity test, so rows 2, 4 and 6 get the
            // alternate colour. After the 7th row, which is transparent, the counter resets to 0,
            // so the 8th row counts as 1 again.
            child.setBackgroundResource(
                    ++numChildren % 2 == 0 ? Adzan2.themeManager.getAlternateRowColor() : android.R.color.transparent
            );
            if (numChildren > 6) {
                numChildren = 0;
            }
            if (numChildren > 6) {
                child.setBackgroundResource(Adzan2.themeManager.getAlternateRowColor());
            }

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Adapting String[] to List<String>
     */
    class MyAdapterTgl extends ArrayAdapter<String> {
        public MyAdapterTgl(Context context, String[] elements) {
            super(context, R.layout.adaftertgl, elements);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View elementView = inflater.inflate(R.layout.adaftertgl, parent, false);
            String elementItem = getItem(position);
            TextView elementTextView = (TextView) elementView.findViewById(R.id.adaftertgl1);

            elementTextView.setText(elementItem);
            // Only the item at position 1 is drawn in blue.
            if (position == 1) {
                elementTextView.setTextColor(Color.BLUE);
            }

            return elementView;
        }
    }

    class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, String[] elements) {
            super(context, R.layout.entry, elements);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View elementView = inflater.inflate(R.layout.entry, parent, false);
            String elementItem = getItem(position);
            TextView elementTextView = (TextView) elementView.findViewById(R.id.entryTextView1);
            final LinearLayout entryLayout = (LinearLayout) elementView.findViewById(R.id.entryLayout);
            ImageView elementImageView = (ImageView) elementView.findViewById(R.id.entryImageView1);
            elementImageView.setImageResource(R.drawable.referensi);
            // Every row shows the referensi image unless the item is exactly "\n" or "Hari
            // Penting", in which case the image is hidden.
            if ("Hari Penting".equals(elementItem)) {
                elementImageView.setImageResource(R.drawable.referensi);

            }

            elementTextView.setText(elementItem);
            if ("\n".equals(elementItem)) {
                elementImageView.setVisibility(View.INVISIBLE);
            }


            if ("Hari Penting".equals(elementItem)) {
                elementImageView.setVisibility(View.INVISIBLE);
            }

            return elementView;
        }
    }


    /**
     * Adapting String[] to List<String>
     */
    class MyAdapter2 extends ArrayAdapter<String> {
        public MyAdapter2(Context context, String[] spTglnya) {
            super(context, R.layout.tgl, spTglnya);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View elementView = inflater.inflate(R.layout.tgl, parent, false);
            String elementItem = getItem(position);
            TextView elementTextView = (TextView) elementView.findViewById(R.id.tglview1);

            // Each legend line is shown as plain text in its own inflated row.
            elementTextView.setText(elementItem);
            final LinearLayout tglLayout = (LinearLayout) elementView.findViewById(R.id.tglLayout);

            return elementView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // start fungsi kalender
    private int total_hari(int thn, int bln) {
        // bln is 0-based, like Calendar.MONTH. The leap rule: a year divisible by 400, or by 4 but
        // not by 100, gives 29. A year with thn % 100 == 0 and thn % 400 != 0 gives 28. A bln
        // outside 0..11 throws ArrayIndexOutOfBoundsException.
        if (bln == Calendar.FEBRUARY) {
            if ((thn % 400 == 0) || ((thn % 4 == 0) && (thn % 100 != 0))) {
                return 29;
            } else {
                return 28;
            }
        } else {

            int totalHari[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            // Indexed by the 0-based month. For example, bln 8 (September) returns 30.
            return totalHari[bln];
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Managed dialogs are created once per id, and later showDialog calls reuse that
                // instance. The picker therefore opens on the date it was first created with,
                // unless the user changes it.
                return new DatePickerDialog(this, this.mDateSetListener, this.mYear, this.mMonth, this.mDay);


        }
        // Any other id yields no dialog.
        return null;
    }

    // end fungsi kalender

    @Override
    public void onBackPressed() {

        // A visible Appnext bubble absorbs the back press. Only when no bubble is showing does the
        // StartApp handler run and the activity go back.
        if (this.appnext.isBubbleVisible()) {
            this.appnext.hideBubble();

        } else {
            startAppAd.onBackPressed();
            super.onBackPressed();
        }


    }

    /**
     * Static, so it is shared by every instance and survives the relaunch in restart(). Only the
     * two tracking methods change it.
     */
    private static boolean isTrackingOrientation = false; // current sensor/compass status

    /**
     * Replaced on each onCreate, so onResume registers the newest instance.
     */
    private static SensorListener orientationListener = null;

    /**
     * Returns "-" when the key is absent.
     */
    private String getSavedName(String n) {
        return this.pref.getString(n, "-");
    }


    /**
     * commit writes synchronously before returning.
     */
    private void saveName(String n, int v) {
        Editor editor = this.pref.edit();
        editor.putInt(n, v);
        editor.commit();
    }

}
