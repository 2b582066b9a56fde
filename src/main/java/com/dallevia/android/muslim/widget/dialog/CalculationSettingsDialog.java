/*
 * Dialog that edits the stored latitude, longitude and calculation method. It shows the stored
 * values, checks the entered coordinates on save and commits them to VARIABLE.settings.
 * Schedule.settingsAreDirty then notices the change, and the next Schedule.today() recomputes.
 */
package com.dallevia.android.muslim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dallevia.android.muslim.widget.R;
import com.dallevia.android.muslim.widget.VARIABLE;

/**
 * Latitude, longitude and calculation method of the prayer times
 */
public class CalculationSettingsDialog extends Dialog {

    public CalculationSettingsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.calculation_settings_title);
        this.setContentView(R.layout.dialog_calculation);

        final EditText latitude = (EditText) this.findViewById(R.id.calculation_latitude);
        final EditText longitude = (EditText) this.findViewById(R.id.calculation_longitude);
        final Spinner method = (Spinner) this.findViewById(R.id.calculation_method);
        // The fields stay empty until both coordinates have been stored, so the defaults of 0
        // never appear as a place.
        if (VARIABLE.settings.contains("latitude") && VARIABLE.settings.contains("longitude")) {
            latitude.setText(String.valueOf(VARIABLE.settings.getFloat("latitude", 0)));
            longitude.setText(String.valueOf(VARIABLE.settings.getFloat("longitude", 0)));
        }
        // The default 1 matches Schedule's; the spinner position is the method index.
        method.setSelection(VARIABLE.settings.getInt("calculationMethodsIndex", 1));

        this.findViewById(R.id.calculation_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty, non-numeric or out-of-range field stores nothing and keeps the dialog open.
                float newLatitude;
                float newLongitude;
                // Both fields are parsed in one try, so a bad longitude throws away a good
                // latitude too.
                try {
                    newLatitude = Float.parseFloat(latitude.getText().toString());
                    newLongitude = Float.parseFloat(longitude.getText().toString());
                } catch (NumberFormatException e) {
                    newLatitude = Float.NaN;
                    newLongitude = Float.NaN;
                }
                // NaN fails every comparison, so the negation rejects it, and "Infinity", which
                // Float.parseFloat accepts, fails the bounds. Example: 95 for latitude is
                // rejected, while -180 for longitude passes.
                if (!(Math.abs(newLatitude) <= 90 && Math.abs(newLongitude) <= 180)) {
                    Toast.makeText(getContext(), R.string.calculation_settings_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                Editor settingsEditor = VARIABLE.settings.edit();
                settingsEditor.putFloat("latitude", newLatitude);
                settingsEditor.putFloat("longitude", newLongitude);
                settingsEditor.putInt("calculationMethodsIndex", method.getSelectedItemPosition());
                settingsEditor.putInt("setcalculation", 1);
                // commit writes synchronously, so the new values can be read as soon as the dialog
                // closes.
                settingsEditor.commit();
                CalculationSettingsDialog.this.dismiss();
            }
        });
    }
}
