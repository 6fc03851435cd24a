package com.i2i.iTs_i2i.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings. A key that was never set reads as "", since callers call
 * length() and equals() on what they get.
 */
public class Preferences {

    private static final String PREFS_NAME = "iTs_Preferences";

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
