package app.storage.permission;

import android.content.DialogInterface;

/** A button that only closes its dialog. */
public final class GestureResultOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
