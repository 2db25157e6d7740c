package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Cancel of the delete confirmation: the save stays.
 */
public final class DeleteSaveCancelListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public DeleteSaveCancelListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
