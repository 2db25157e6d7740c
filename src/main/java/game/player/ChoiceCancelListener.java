package game.player;

import android.content.DialogInterface;

/**
 * Cancel of the profile choice: nothing changes.
 */
public final class ChoiceCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
