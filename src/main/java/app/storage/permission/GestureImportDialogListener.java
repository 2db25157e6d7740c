/*
 * Resets gesture settings to their defaults when a dialog button is pressed. It copies every
 * gesture from a bundled raw gesture library into a "gestures" file under the app's external files
 * directory. It then removes five gesture preference keys from the default shared preferences.
 * Last, it calls the activity's init(), after the preference edits have been applied.
 */
package app.storage.permission;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.preference.PreferenceManager;

import com.aopaop.app.application.AopAopApplication;
import com.aopaop.app.module.setting.GestureSettingActivity;
import com.meta.yxgt.R;

import java.io.File;

public final class GestureImportDialogListener implements DialogInterface.OnClickListener {
    public final GestureSettingActivity activity;

    public GestureImportDialogListener(GestureSettingActivity gestureSettingActivity) {
        this.activity = gestureSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        GestureSettingActivity gestureSettingActivity = this.activity;
        File file = new File(gestureSettingActivity.getExternalFilesDir(null) + "/gestures");
        GestureLibrary fileLibrary = GestureLibraries.fromFile(file);
        GestureLibrary rawLibrary = GestureLibraries.fromRawResource(gestureSettingActivity.getApplicationContext(), R.raw.APKTOOL_DUPLICATE_raw_0x7f110001);
        // If the raw library cannot be loaded, nothing is copied, but the preferences are still
        // cleared and init() still runs.
        if (rawLibrary.load()) {
            for (String name : rawLibrary.getGestureEntries()) {
                for (Gesture gesture : rawLibrary.getGestures(name)) {
                    fileLibrary.addGesture(name, gesture);
                    // fileLibrary is never loaded, so each save writes only the gestures added so
                    // far and replaces whatever the file held before. Saving inside the loop
                    // rewrites the file once per gesture: three names with two gestures each means
                    // six writes.
                    fileLibrary.save();
                }
            }
        }
        String[] keys = {"GESTURE_ON", "GESTURE_PREDICTION_THRESHOLD", "GESTURE_DRAW_DURATION", "GESTURE_RECOGNIZE_DELAY", "GESTURE_DRAW_INTERVAL"};
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AopAopApplication.appContext).edit();
        // The bound 5 must match the length of keys.
        for (int i = 0; i < 5; i++) {
            edit.remove(keys[i]);
        }
        // apply() updates the in-memory preferences at once, so init() on the next line already
        // sees the removed keys as absent.
        edit.apply();
        gestureSettingActivity.init();
    }
}
