/*
 * Dismisses the activity's popupWindow on a click; only the activity is kept, so the popup is read
 * at click time, not when the listener is built.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Closes the save list.
 */
public final class SaveListCloseListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveListCloseListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
