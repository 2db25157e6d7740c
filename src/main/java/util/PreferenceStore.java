/*
 * Reads and writes boolean flags in the application context's default preferences, looking up the
 * store on every call instead of holding it.
 */
package util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aopaop.app.application.AopAopApplication;

/**
 * Flags kept in the app's default shared preferences.
 */
public final class PreferenceStore {
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AopAopApplication.appContext);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() saves in the background.
        preferences().edit().putBoolean(key, value).apply();
    }
}
