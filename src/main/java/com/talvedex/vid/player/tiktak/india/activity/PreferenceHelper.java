/*
 * Wraps the context's default SharedPreferences for reading and writing booleans. One editor is
 * created in the constructor and reused for every write.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public PreferenceHelper(Context context) {
         this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
         this.editor = prefs.edit();
    }

    public boolean getBoolean(String key) {
         // A key that was never written reads as false.
         return this.prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, Boolean value) {
         this.editor.putBoolean(key, value);
         // commit writes synchronously, so the value is stored before the method returns. A null
         // Boolean throws when it is unboxed for putBoolean.
         this.editor.commit();
    }
}
