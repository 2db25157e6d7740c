/*
 * Removes one entry from the activity's password list when its confirm dialog's button is pressed,
 * then persists the shortened list.
 */
package app.storage.permission;

import android.content.DialogInterface;

import com.aopaop.app.module.setting.SetPasswordNotebookActivity;

/** The confirmed delete of the notebook's entry at index. */
public final class PasswordSetListener implements DialogInterface.OnClickListener {
    public final SetPasswordNotebookActivity activity;
    public final int index;

    public PasswordSetListener(SetPasswordNotebookActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.passwords.remove(index);
        // The save comes after the removal so the stored copy no longer holds the deleted entry.
        activity.save();
    }
}
