/*
 * Keeps the activity's selectedProfile in step with the spinner, whose items must all be
 * ControlProfileFiles.
 */
package com.aopaop.app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.aopaop.app.module.setting.InputControlSettingActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;

/** Makes the profile chosen in the spinner the selected one. The mode (1 for import) changes nothing. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final InputControlSettingActivity activity;

    /**
     * Neither the spinner nor the mode is stored; only the activity is kept.
     */
    public SpinnerSelectionListener(Spinner spinner, int mode, InputControlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws if an item of another type is ever selected.
        activity.selectedProfile = (ControlProfileFiles) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Code that reads selectedProfile, such as PromptCallback's rename, must then cope with
        // null.
        activity.selectedProfile = null;
    }
}
