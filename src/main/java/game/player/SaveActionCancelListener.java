package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Cancel of a filled slot's long-press menu.
 */
public final class SaveActionCancelListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveActionCancelListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
