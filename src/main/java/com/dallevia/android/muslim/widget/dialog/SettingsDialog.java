/*
 * Dialog that stores the theme index, language index and sunrise-alert choice in
 * VARIABLE.settings. It only writes the preferences. The managers passed in keep the indices they
 * read when they were made, so comparing those with the stored ones is what signals a change.
 */
package com.dallevia.android.muslim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.dallevia.android.muslim.widget.R;
import com.dallevia.android.muslim.widget.VARIABLE;
import com.dallevia.android.muslim.widget.util.LocaleManager;
import com.dallevia.android.muslim.widget.util.ThemeManager;

/**
 * Theme, language and sunrise alert. A changed theme or language makes its manager dirty, and
 * the activity restarts when it gets the focus back.
 */
public class SettingsDialog extends Dialog {
    private final LocaleManager localeManager;
    private final ThemeManager themeManager;

    public SettingsDialog(Context context, LocaleManager localeManager, ThemeManager themeManager) {
        super(context);
        this.localeManager = localeManager;
        this.themeManager = themeManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.settings_title);
        this.setContentView(R.layout.dialog_settings);

        final Spinner theme = (Spinner) this.findViewById(R.id.settings_theme);
        final Spinner language = (Spinner) this.findViewById(R.id.settings_language);
        final CheckBox alertSunrise = (CheckBox) this.findViewById(R.id.settings_alert_sunrise);
        // Preselects the managers' indices, the values the running activity uses.
        theme.setSelection(this.themeManager.getThemeIndex());
        language.setSelection(this.localeManager.getLanguageIndex());
        // The sunrise choice is read fresh from the preferences.
        alertSunrise.setChecked(VARIABLE.alertSunrise());

        this.findViewById(R.id.settings_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editor settingsEditor = VARIABLE.settings.edit();
                settingsEditor.putInt("themeIndex", theme.getSelectedItemPosition());
                settingsEditor.putInt("languageIndex", language.getSelectedItemPosition());
                // The sunrise choice takes effect at the next StartNotificationReceiver.setNext,
                // which reads it when it picks the alarm time.
                settingsEditor.putBoolean("alertSunrise", alertSunrise.isChecked());
                // commit is synchronous, so isDirty sees the new indices as soon as the dialog is
                // gone.
                settingsEditor.commit();
                SettingsDialog.this.dismiss();
            }
        });
    }
}
