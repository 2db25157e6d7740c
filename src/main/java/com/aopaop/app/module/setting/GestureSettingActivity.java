/*
 * Four settings are kept as strings under KEYS, and DEFAULTS and FIELDS use the same index, so
 * index i names one key, its default and its text field. setting(context, i) is the read path
 * shared with GestureActivity. init fills the views from storage and onPause writes them back.
 * Restoring the default gestures is confirmed in a dialog and done by GestureImportDialogListener.
 */
package com.aopaop.app.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meta.yxgt.R;

import app.storage.permission.GestureImportDialogListener;
import util.PreferenceStore;

/**
 * The gesture settings, kept in the default preferences, and the restore of the default gestures.
 */
public class GestureSettingActivity extends AppCompatActivity {
    /**
     * GestureActivity reads index 0 as the threshold and index 2 as the delay, so the order must
     * not change.
     */
    static final String[] KEYS = {"GESTURE_PREDICTION_THRESHOLD", "GESTURE_DRAW_DURATION", "GESTURE_RECOGNIZE_DELAY", "GESTURE_DRAW_INTERVAL"};
    /**
     * With nothing stored, setting(context, 2) returns "500".
     */
    static final String[] DEFAULTS = {"3", "1000", "500", "300"};
    static final int[] FIELDS = {R.id.gesture_threshold, R.id.gesture_duration, R.id.gesture_delay, R.id.gesture_interval};

    /** The value of setting i of KEYS, or its default. */
    static String setting(Context context, int i) {
        // Reads the default shared preferences, the same store onPause writes to.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEYS[i], DEFAULTS[i]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        findViewById(R.id.gesture_restore).setOnClickListener(v -> new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setMessage(R.string.gesture_restore_message)
                .setPositiveButton(R.string.ok, new GestureImportDialogListener(this))
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null)
                .show());
        init();
    }

    public void init() {
        ((CompoundButton) findViewById(R.id.gesture_on)).setChecked(PreferenceStore.getBoolean("GESTURE_ON", false));
        // Each field shows the stored value, or the default when none is stored.
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) findViewById(FIELDS[i])).setText(setting(this, i));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving happens on every pause, so leaving the screen in any way keeps the edits.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("GESTURE_ON", ((CompoundButton) findViewById(R.id.gesture_on)).isChecked());
        for (int i = 0; i < FIELDS.length; i++) {
            String value = ((TextView) findViewById(FIELDS[i])).getText().toString();
            // An emptied field removes its key, so the next read returns the default again.
            // Example: a cleared delay field reads back as "500".
            if (value.isEmpty()) {
                edit.remove(KEYS[i]);
            } else {
                edit.putString(KEYS[i], value);
            }
        }
        // apply writes in the background; the in-memory preferences update at once.
        edit.apply();
    }
}
