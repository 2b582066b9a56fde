/*
 * Reads the app's own package info through VARIABLE.context, which must be set first; a package
 * that cannot be found gives an empty string.
 */
package com.dallevia.android.muslim.widget.util;

import android.content.pm.PackageManager.NameNotFoundException;

import com.dallevia.android.muslim.widget.VARIABLE;

/**
 * Facts about the installed app
 */
public class GateKeeper {
    /**
     * The manifest's versionName, or "" if the package cannot be read
     */
    public static String getVersionName() {
        try {
            return VARIABLE.context.getPackageManager().getPackageInfo(VARIABLE.context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            return "";
        }
    }
}
