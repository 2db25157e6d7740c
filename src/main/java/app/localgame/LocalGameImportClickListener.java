/*
 * Starts a JSON import for HomeLocalGameFragment, but only once storage permissions are granted.
 * When both permissions are held, it opens a file picker rooted at /sdcard that lists only .json
 * files and sends the choice to LocalGameFileSelectListener. Otherwise it shows a rationale dialog
 * whose buttons drive a HomeLocalGamePermissionRequest through DialogAction, or asks the system
 * directly.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.meta.yxgt.R;

import dialog.DialogAction;
import util.FileNameUtil;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

public final class LocalGameImportClickListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public LocalGameImportClickListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = HomeLocalGamePermissions.storagePermissions;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // Let the user pick a JSON file to import games from
            DialogProperties dialogProperties = new DialogProperties();
            dialogProperties.selection_mode = 0;
            dialogProperties.selection_type = 0;
            dialogProperties.root = new File("/sdcard");
            dialogProperties.error_dir = new File("/sdcard");
            // The picker starts in the app's storage directory, with its path rewritten from the
            // /storage/emulated/0/ form to the /sdcard/ form so it matches the root; for example
            // /storage/emulated/0/Games becomes /sdcard/Games.
            dialogProperties.offset = new File(FileNameUtil.getStorageDir().getPath().replace("/storage/emulated/0/", "/sdcard/"));
            dialogProperties.extensions = new String[]{"json"};
            dialogProperties.show_hidden_files = false;
            FilePickerDialog filePickerDialog = new FilePickerDialog(fragment.getContext(), dialogProperties, android.R.style.Theme_DeviceDefault);
            filePickerDialog.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f1205d0);
            filePickerDialog.setDialogSelectionListener(new LocalGameFileSelectListener(fragment));
            filePickerDialog.show();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            HomeLocalGamePermissions.HomeLocalGamePermissionRequest localGameRationale = new HomeLocalGamePermissions.HomeLocalGamePermissionRequest(fragment);
            // 10 and 11 are passed through to DialogAction so the positive and negative buttons
            // act differently on the same request.
            new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog)).setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12046d).setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(localGameRationale, 10)).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(localGameRationale, 11)).show();
        } else {
            // The result for request code 7 is delivered to the fragment, not to its activity.
            fragment.requestPermissions(permissions, 7);
        }
    }
}
