// Stand-in for kongzue BaseFramework's Preferences: string values in SharedPreferences, one file per path.
package com.kongzue.baseframework.util;

import android.content.Context;

public class Preferences {

    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    /**
     * A key never set reads as "".
     */
    public String getString(Context context, String path, String key) {
        return context.getSharedPreferences(path, Context.MODE_PRIVATE).getString(key, "");
    }

    public void set(Context context, String path, String key, String value) {
        context.getSharedPreferences(path, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void cleanAll(Context context, String path) {
        context.getSharedPreferences(path, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
