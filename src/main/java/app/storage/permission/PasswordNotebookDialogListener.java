/*
 * Handles the menu of one password notebook entry. Item 0 copies the entry's password to the
 * clipboard and shows it in a toast. Item 1 opens a confirmation dialog: its positive button
 * passes the entry index to PasswordSetListener, and its negative button uses DismissListener.
 * Other which values are ignored.
 */
package app.storage.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.setting.SetPasswordNotebookActivity;
import com.meta.yxgt.R;

import util.ClipboardHelper;
import util.ToastUtils;

public final class PasswordNotebookDialogListener implements DialogInterface.OnClickListener {
    public final SetPasswordNotebookActivity activity;
    public final String password;
    /**
     * The entry's position, passed on to PasswordSetListener. It is not used for the copy.
     */
    public final int index;

    public PasswordNotebookDialogListener(SetPasswordNotebookActivity setPasswordNotebookActivity, String password, int index) {
        this.activity = setPasswordNotebookActivity;
        this.password = password;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SetPasswordNotebookActivity setPasswordNotebookActivity = this.activity;
        if (which != 0) {
            if (which == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity.context, android.R.style.Theme_DeviceDefault_DayNight));
                builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120419);
                builder.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f120567);
                builder.setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12055a, new PasswordSetListener(setPasswordNotebookActivity, this.index));
                builder.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new DismissListener());
                builder.show();
            }
        } else {
            ClipboardHelper.copy(setPasswordNotebookActivity.context, this.password);
            // The toast text is formatted with the password itself, so the password appears on
            // screen.
            ToastUtils.show(setPasswordNotebookActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1206d1, this.password));
        }
    }
}
