package game.player;

import android.content.DialogInterface;

/**
 * Cancel of the options.
 */
public final class OptionsCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
