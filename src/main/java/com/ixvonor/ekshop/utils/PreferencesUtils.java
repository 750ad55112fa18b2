package com.ixvonor.ekshop.utils;

import android.content.Context;

/** The app's own small settings (e.g. "flag": the first-run agreement dialog has been shown). */
public class PreferencesUtils {
    private static final String NAME = "ekshop_settings";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
