/*
 * Lists the saved ControlProfileFiles in a spinner and builds one button per input_control_actions
 * label. Each button hands its index k to InputControlClickListener. addedProfileIds is read from
 * comma-separated ids in SettingsStore entry 9, and refreshTask lists the names of profiles whose
 * id is in it. reload(position) rebuilds the spinner, selects a row, sets selectedProfile and runs
 * refreshTask. onActivityResult imports a JSON profile for request code 2 and saves it.
 */
package com.aopaop.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.core.AppUtils;
import com.aopaop.app.core.SpinnerSelectionListener;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.controls.ui.ProfileFileExporter;
import app.storage.permission.InputControlClickListener;
import prefs.SettingsStore;

/**
 * The input-control profiles: a spinner, a button per InputControlClickListener action, and the
 * names of the profiles added to the list.
 */
public class InputControlSettingActivity extends AppCompatActivity {
    /**
     * Always this activity, kept in a public field for the listeners that receive it.
     */
    public InputControlSettingActivity context;
    public ControlProfileFiles selectedProfile;
    public Spinner profileSpinner;
    public SpinnerSelectionListener spinnerListener;
    public ProfileFileExporter profileExporter;
    public int selectedPosition;
    public List<Integer> addedProfileIds = new ArrayList<>();
    public TextView statusText;
    public Runnable refreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_control_setting);
        context = this;
        profileSpinner = findViewById(R.id.profile_spinner);
        // The listener is created once and reattached each time loadProfiles sets a new adapter.
        spinnerListener = new SpinnerSelectionListener(profileSpinner, 0, this);
        profileExporter = new ProfileFileExporter(this);
        // An empty stored string splits into no ids, so the list starts empty. "3,7" gives [3, 7].
        // Each piece must parse as an integer.
        for (String id : TextUtils.split(SettingsStore.getInstance(this).getString(9, ""), ",")) {
            addedProfileIds.add(Integer.valueOf(id));
        }
        statusText = findViewById(R.id.status_text);
        TextView listedText = findViewById(R.id.listed_profiles);
        // Names are appended one per line in the order ControlProfileFiles.list returns them, not
        // in the order of the ids.
        refreshTask = () -> {
            StringBuilder names = new StringBuilder();
            for (ControlProfileFiles profile : ControlProfileFiles.list(this)) {
                if (addedProfileIds.contains(profile.id)) {
                    names.append(profile.name).append('\n');
                }
            }
            listedText.setText(names);
        };
        LinearLayout actions = findViewById(R.id.profile_actions);
        String[] labels = getResources().getStringArray(R.array.input_control_actions);
        for (int k = 0; k < labels.length; k++) {
            Button button = new Button(this);
            button.setText(labels[k]);
            // The index k ties each button to its label's position in the array.
            button.setOnClickListener(new InputControlClickListener(this, k));
            actions.addView(button);
        }
        // Starts on the first profile, or on none when there are no profiles.
        reload(0);
    }

    public void loadProfiles(Spinner spinner) {
        // A fresh adapter each time, so profiles saved since the last call appear.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ControlProfileFiles.list(this)));
        spinner.setOnItemSelectedListener(spinnerListener);
    }

    /** Reloads the profiles, selects the one at position (or the last) and refreshes. */
    public void reload(int position) {
        loadProfiles(profileSpinner);
        if (profileSpinner.getCount() > 0) {
            // The position is clamped to the last row. With 5 profiles, Integer.MAX_VALUE selects
            // index 4.
            profileSpinner.setSelection(Math.min(position, profileSpinner.getCount() - 1));
        }
        // Null when the spinner is empty.
        selectedProfile = (ControlProfileFiles) profileSpinner.getSelectedItem();
        refreshTask.run();
    }

    public void showMessage(int resId, boolean longer) {
        Toast.makeText(this, resId, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 2 with data is handled.
        if (requestCode != 2 || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The file is read as UTF-8 JSON into a profile.
            ControlProfileFiles profile = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ControlProfileFiles.class);
            // The imported file's own id is dropped before saving.
            profile.id = 0;
            profile.save(this);
            reload(Integer.MAX_VALUE); // the new id is the highest
        } catch (Exception e) {
            AppUtils.showToast(this, R.string.input_control_import_failed);
        }
    }
}
