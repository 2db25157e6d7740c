package game.player;

import android.content.DialogInterface;

/**
 * Cancel of the error report.
 */
public final class ErrorReportCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
