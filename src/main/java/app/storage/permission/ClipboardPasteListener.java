/*
 * On the dialog's OK, passes the pasted text to the notebook activity's addPasswords.
 */
package app.storage.permission;

import android.content.DialogInterface;

import com.aopaop.app.module.setting.SetPasswordNotebookActivity;

/** OK of the pasted text: its lines join the notebook. */
public final class ClipboardPasteListener implements DialogInterface.OnClickListener {
    public final SetPasswordNotebookActivity activity;
    /**
     * The text is captured when the dialog is built, so later clipboard changes do not change what
     * gets added.
     */
    public final String text;

    public ClipboardPasteListener(SetPasswordNotebookActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addPasswords(text);
    }
}
