package app.localgame;

import android.content.DialogInterface;

/**
 * A button that only closes its dialog.
 */
public final class PatchConfirmCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
