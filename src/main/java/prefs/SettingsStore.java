/*
 * Wraps the private "settings" preferences file and turns each int key into its decimal text, so
 * key 7 is stored under "7".
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept under int keys in the "settings" shared preferences.
 */
public final class SettingsStore {
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, but all wrappers open the same named preferences, so they
     * share values.
     */
    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    public String getString(int key, String defaultValue) {
        return preferences.getString(String.valueOf(key), defaultValue);
    }

    public void putString(int key, String value) {
        // apply() saves in the background, and the new value can be read at once through
        // getString.
        preferences.edit().putString(String.valueOf(key), value).apply();
    }
}
