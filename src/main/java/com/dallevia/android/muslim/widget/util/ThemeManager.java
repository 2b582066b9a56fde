/*
 * Reads the stored theme index once from the settingsFile preferences and maps it to colour
 * resource ids; isDirty compares the kept index with the stored one.
 */
package com.dallevia.android.muslim.widget.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevia.android.muslim.widget.R;

/**
 * The colours of the theme stored as "themeIndex"
 */
public class ThemeManager {
    /**
     * Index 0 is green and 1 blue; the stored index must be 0 or 1, the length of both arrays.
     */
    private static final int[] TAB_WIDGET_BACKGROUND_COLORS = {R.color.theme_green_tab, R.color.theme_blue_tab};
    private static final int[] ALTERNATE_ROW_COLORS = {R.color.theme_green_row, R.color.theme_blue_row};

    private final SharedPreferences settings;
    private final int themeIndex;

    public ThemeManager(Context context) {
        // Opens the preferences itself instead of using VARIABLE.settings, so it does not need
        // that field to be set.
        this.settings = context.getSharedPreferences("settingsFile", Context.MODE_PRIVATE);
        this.themeIndex = this.settings.getInt("themeIndex", 0);
    }

    public int getThemeIndex() {
        return this.themeIndex;
    }

    /**
     * Colour resource id of the tab bar
     */
    public int getTabWidgetBackgroundColor() {
        return TAB_WIDGET_BACKGROUND_COLORS[this.themeIndex];
    }

    /**
     * Colour resource id of every second timetable row
     */
    public int getAlternateRowColor() {
        return ALTERNATE_ROW_COLORS[this.themeIndex];
    }

    /**
     * True when another theme was stored after this manager was made
     */
    public boolean isDirty() {
        return this.themeIndex != this.settings.getInt("themeIndex", 0);
    }
}
