/*
 * Stores and reads strings in one private preferences file, keyed by each ApiKeyType's name.
 */
package com.talvedex.vid.player.tiktak.india.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the keys fetched by MyApplication in a private preferences file. init must run before
 * any read or write.
 */
public class SecurePrefs {

    /**
     * This stays null until init runs.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A key never set reads as an empty string.
     */
    public static String getValue(ApiKeyType type) {
        return prefs.getString(type.name(), "");
    }

    public static void setValue(ApiKeyType type, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putString(type.name(), value).apply();
    }
}
