/*
 * Handles a three-item choice dialog on the password notebook screen. Item 0 gathers the clipboard
 * text and offers it for import through ClipboardPasteListener. Item 1 imports from storage once
 * the storage permissions are granted. Item 2 opens the editor. The permission path has three
 * outcomes: if the permissions are held, import at once; if a rationale is due, explain first;
 * otherwise ask the system with request code 11.
 */
package app.storage.permission;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.setting.SetPasswordNotebookActivity;
import com.meta.yxgt.R;

import dialog.DialogAction;
import util.ClipboardHelper;
import util.ToastUtils;

import permissions.dispatcher.PermissionUtils;

public final class PasswordClipboardDialogListener implements DialogInterface.OnClickListener {
    public final SetPasswordNotebookActivity activity;

    public PasswordClipboardDialogListener(SetPasswordNotebookActivity setPasswordNotebookActivity) {
        this.activity = setPasswordNotebookActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SetPasswordNotebookActivity setPasswordNotebookActivity = this.activity;
        // Used only as the item counter of the clipboard loop.
        int itemIndex = 0;
        // Any which value other than 0, 1 or 2 does nothing.
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    setPasswordNotebookActivity.openEditor(true);
                }
            } else {
                String[] permissions = StoragePermissions.storagePermissions;
                if (PermissionUtils.hasSelfPermissions(setPasswordNotebookActivity, permissions)) {
                    setPasswordNotebookActivity.importFromStorage();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(setPasswordNotebookActivity, permissions)) {
                    final StoragePermissions.StoragePermissionRequest permissionRationaleDialog = new StoragePermissions.StoragePermissionRequest(setPasswordNotebookActivity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity, android.R.style.Theme_DeviceDefault_Dialog));
                    // One request object backs both buttons. DialogAction code 18 is wired to the
                    // positive button and code 19 to the negative one.
                    builder.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12046b).setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(permissionRationaleDialog, 18)).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(permissionRationaleDialog, 19));
                    builder.show();
                } else {
                    // The answer arrives in the activity's onRequestPermissionsResult with request
                    // code 11.
                    ActivityCompat.requestPermissions(setPasswordNotebookActivity, permissions, 11);
                }
            }
        } else {
            Context context = setPasswordNotebookActivity.context;
            StringBuilder sb = new StringBuilder();
            // The ClipboardManager is fetched once and cached in a static field, and later clicks
            // reuse it.
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            }
            if (ClipboardHelper.clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = ClipboardHelper.clipboardManager.getPrimaryClip();
                // All clip items are joined with no separator, so items "ab" and "cd" give "abcd".
                // coerceToText also turns URI or intent items into text.
                int itemCount = primaryClip.getItemCount();
                while (itemIndex < itemCount) {
                    sb.append(primaryClip.getItemAt(itemIndex).coerceToText(context));
                    itemIndex++;
                }
            }
            String clipText = sb.toString();
            // An empty clipboard, or items that yield no text, produce a toast instead of the
            // preview dialog.
            if (TextUtils.isEmpty(clipText)) {
                ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1200e1);
            } else {
                // The preview shows the full text, and OK hands that same text to
                // ClipboardPasteListener. The null negative listener means that button only
                // dismisses the dialog.
                new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity.context, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f1200e0).setMessage(clipText).setPositiveButton(com.aopaop.im.R.string.ok, new ClipboardPasteListener(setPasswordNotebookActivity, clipText)).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null).show();
            }
        }
    }
}
