/*
 * Handles clicks for the buttons of the input-control settings screen, with behavior chosen by
 * actionType. 0 prompts for a new profile name, 1 prompts to rename the selected profile, 2 and 3
 * ask for confirmations, 4 opens the system document picker to import a profile, 5 exports the
 * selected profile to shared storage, and 6 opens the controls editor. Any other value adds the
 * selected profile's id to a persisted list. Every action except 0 and 4 needs selectedProfile and
 * shows the same toast when it is null. PromptCallback and ConfirmCallback handle the dialog
 * results.
 */
package app.storage.permission;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;

import com.aopaop.app.contentdialog.ContentDialog;
import com.aopaop.app.core.AppUtils;
import com.aopaop.app.core.FileUtils;
import com.aopaop.app.core.SpinnerSelectionListener;
import com.aopaop.app.module.setting.InputControlSettingActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.meta.yxgt.R;

import app.controls.ui.ProfileFileExporter;
import prefs.SettingsStore;
import util.FileNameUtil;

import java.io.File;

public final class InputControlClickListener implements View.OnClickListener {
    public final int actionType;
    public final InputControlSettingActivity activity;

    public InputControlClickListener(InputControlSettingActivity inputControlSettingActivity, int actionType) {
        this.actionType = actionType;
        this.activity = inputControlSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the export leaves a regular file at the target, so the path toast
        // appears only on success.
        File file = null;
        InputControlSettingActivity inputControlSettingActivity = this.activity;
        switch (this.actionType) {
            case 0:
                // A null initial text leaves the name field empty for a new profile. Case 1
                // pre-fills it with the current name.
                ContentDialog.prompt(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f1204cd, null, new PromptCallback(inputControlSettingActivity, 0));
                return;
            case 1:
                ControlProfileFiles controlProfileFiles = inputControlSettingActivity.selectedProfile;
                if (controlProfileFiles != null) {
                    ContentDialog.prompt(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f1204cd, controlProfileFiles.name, new PromptCallback(inputControlSettingActivity, 1));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                    return;
                }
            case 2:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // Case 2 passes ConfirmCallback mode 1 and case 3 passes mode 0. The mode
                    // numbers do not follow the case numbers.
                    ContentDialog.confirm(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120155, new ConfirmCallback(inputControlSettingActivity, 1));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                    return;
                }
            case 3:
                if (inputControlSettingActivity.selectedProfile != null) {
                    ContentDialog.confirm(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120158, new ConfirmCallback(inputControlSettingActivity, 0));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                    return;
                }
            case 4:
                Spinner spinner = inputControlSettingActivity.profileSpinner;
                // The selection listener is installed, with mode 1, before the picker is launched.
                inputControlSettingActivity.spinnerListener = new SpinnerSelectionListener(spinner, 1, inputControlSettingActivity);
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                inputControlSettingActivity.startActivityForResult(intent, 2);
                return;
            case 5:
                ControlProfileFiles profile = inputControlSettingActivity.selectedProfile;
                if (profile != null) {
                    ProfileFileExporter profileFileExporter = inputControlSettingActivity.profileExporter;
                    // The profile name is used as the file name. A profile named "Racing" exports
                    // to <storage dir>/inputcontrols/profiles/Racing.icp.
                    File target = new File(FileNameUtil.getStorageDir(), "inputcontrols/profiles/" + profile.name + ".icp");
                    Context context = profileFileExporter.context;
                    FileUtils.copy(ControlProfileFiles.getProfileFile(context, profile.id), target);
                    // The export is scanned so the media store indexes the new file and other apps
                    // can see it.
                    MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
                    // Success is judged by whether the target exists as a regular file after the
                    // copy. If it does not, no message is shown.
                    if (target.isFile()) {
                        file = target;
                    }
                    if (file != null) {
                        String path = file.getPath();
                        StringBuilder sb = new StringBuilder();
                        sb.append(inputControlSettingActivity.context.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1204cc));
                        sb.append(" ");
                        sb.append(path);
                        AppUtils.showToast(inputControlSettingActivity.context, sb.toString());
                        return;
                    }
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                return;
            case 6:
                if (inputControlSettingActivity.selectedProfile != null) {
                    Intent editorIntent = new Intent(inputControlSettingActivity.context, ControlsEditorActivity.class);
                    editorIntent.putExtra("profile_id", inputControlSettingActivity.selectedProfile.id);
                    inputControlSettingActivity.startActivity(editorIntent);
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                return;
            default:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // The spinner position is saved first because loadProfiles rebuilds the
                    // spinner. It is restored on the last step.
                    inputControlSettingActivity.selectedPosition = inputControlSettingActivity.profileSpinner.getSelectedItemPosition();
                    // An id that was already added only shows a message, and nothing is stored or
                    // reloaded.
                    if (inputControlSettingActivity.addedProfileIds.contains(inputControlSettingActivity.selectedProfile.id)) {
                        inputControlSettingActivity.showMessage(R.string.APKTOOL_DUPLICATE_string_0x7f1205e6, false);
                        return;
                    }
                    inputControlSettingActivity.addedProfileIds.add(Integer.valueOf(inputControlSettingActivity.selectedProfile.id));
                    // The ids are stored as one comma-joined string under SettingsStore key 9. For
                    // example, ids 3 and 7 become "3,7".
                    String join = TextUtils.join(",", inputControlSettingActivity.addedProfileIds);
                    SettingsStore.getInstance(inputControlSettingActivity.context).putString(9, join);
                    inputControlSettingActivity.statusText.setText(R.string.APKTOOL_DUPLICATE_string_0x7f12067e);
                    // The steps run in order: reload the profiles, run the refresh task, then
                    // restore the saved selection.
                    inputControlSettingActivity.loadProfiles(inputControlSettingActivity.profileSpinner);
                    inputControlSettingActivity.refreshTask.run();
                    inputControlSettingActivity.profileSpinner.setSelection(inputControlSettingActivity.selectedPosition);
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120402);
                return;
        }
    }
}
