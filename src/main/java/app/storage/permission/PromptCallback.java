/*
 * Takes the trimmed name from a prompt dialog and writes it into a profile file, then reloads the
 * activity's profile list at a position chosen by the mode.
 */
package app.storage.permission;

import com.aopaop.app.module.setting.InputControlSettingActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;

import java.util.function.Consumer;

/** The typed profile name: mode 0 creates a profile, mode 1 renames the selected one. */
public final class PromptCallback implements Consumer<String> {
    public final InputControlSettingActivity activity;
    public final int mode;

    public PromptCallback(InputControlSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(String name) {
        // Any mode other than 0 loads the profile by the id of activity.selectedProfile, so that
        // field must be set.
        ControlProfileFiles profile = mode == 0 ? new ControlProfileFiles() : ControlProfileFiles.load(activity, activity.selectedProfile.id);
        profile.name = name;
        profile.save(activity);
        // A new profile reloads with Integer.MAX_VALUE as position; a rename keeps the spinner's
        // current position.
        activity.reload(mode == 0 ? Integer.MAX_VALUE : activity.profileSpinner.getSelectedItemPosition());
    }
}
