package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The one option, "reload the game", loads the game page again.
 */
public final class LoadOptionClickListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public LoadOptionClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.webView.reload();
    }
}
