package com.raldera.offshore.bluetoothterminal.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the chosen language and the remove-ads purchase flag.
 */
public class SharedPreferenceManager {

    private static final String PREFERENCE_NAME = "BluetoothTerminal";
    private static final String KEY_LANGUAGE = "language";
    /**
     * Set only by a purchase, which this app does not offer; it stays false.
     */
    private static final String KEY_REMOVE_AD = "remove_ad";

    private final SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String get_Language() {
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public void set_Language(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public boolean get_Remove_Ad() {
        return preferences.getBoolean(KEY_REMOVE_AD, false);
    }
}
