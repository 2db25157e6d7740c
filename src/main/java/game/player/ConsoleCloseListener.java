/*
 * Dismisses the console popup without touching the log; the entries remain in the activity's list.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Closes the console.
 */
public final class ConsoleCloseListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ConsoleCloseListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
