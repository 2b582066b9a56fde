/*
 * Reads the stored language index once and applies its locale to the app's resources in the
 * constructor; isDirty later compares that index with the stored one.
 */
package com.dallevia.android.muslim.widget.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.dallevia.android.muslim.widget.VARIABLE;

import java.util.Locale;

/**
 * Applies the language stored as "languageIndex" to the app's configuration
 */
public class LocaleManager {
    /**
     * In the order of the settings_languages array: the device default, Indonesian, English
     */
    private static final String[] LANGUAGES = {"", "in", "en"};

    private final int languageIndex;

    public LocaleManager() {
        this.languageIndex = VARIABLE.settings.getInt("languageIndex", 0);
        // Index 0 keeps the device's locale, so the empty entry of LANGUAGES never becomes a
        // Locale.
        Locale locale = this.languageIndex == 0 ? Locale.getDefault() : new Locale(LANGUAGES[this.languageIndex]);
        Resources resources = VARIABLE.context.getResources();
        // Changes a copy of the current configuration, then writes it back to the resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public int getLanguageIndex() {
        return this.languageIndex;
    }

    /**
     * True when another language was stored after this manager was made
     */
    public boolean isDirty() {
        return this.languageIndex != VARIABLE.settings.getInt("languageIndex", 0);
    }
}
