package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Cancel of a filled slot's menu.
 */
public final class SaveCancelListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveCancelListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }
}
