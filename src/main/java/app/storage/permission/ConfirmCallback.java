/*
 * Carries out the confirmed copy or delete of the activity's selected input-control profile, then
 * reloads the profile list.
 */
package app.storage.permission;

import android.text.TextUtils;

import com.aopaop.app.module.setting.InputControlSettingActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.meta.yxgt.R;

import prefs.SettingsStore;

/** The confirmed action on the selected profile: mode 1 copies it, mode 0 deletes it and takes it off the list. */
public final class ConfirmCallback implements Runnable {
    public final InputControlSettingActivity activity;
    public final int mode;

    public ConfirmCallback(InputControlSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        ControlProfileFiles selected = activity.selectedProfile;
        // Any mode other than 1 deletes.
        if (mode == 1) {
            // The copy is loaded fresh from the selected profile's stored file, then saved under a
            // new name with its id set to 0.
            ControlProfileFiles copy = ControlProfileFiles.load(activity, selected.id);
            copy.id = 0;
            copy.name = activity.getString(R.string.input_control_copy_name, selected.name);
            copy.save(activity);
            activity.reload(Integer.MAX_VALUE);
        } else {
            ControlProfileFiles.getProfileFile(activity, selected.id).delete();
            // Integer.valueOf makes remove drop the id by value. A plain int would remove by
            // index.
            activity.addedProfileIds.remove(Integer.valueOf(selected.id));
            // The remaining ids are stored joined by commas, so [3, 7] becomes "3,7".
            SettingsStore.getInstance(activity).putString(9, TextUtils.join(",", activity.addedProfileIds));
            activity.reload(activity.profileSpinner.getSelectedItemPosition());
        }
    }
}
