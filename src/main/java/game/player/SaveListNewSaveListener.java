package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Saves the game into the empty slot at the end of the list.
 */
public final class SaveListNewSaveListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveListNewSaveListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.writeSlot(activity.saveEntries.size() - 1, "", null);
    }
}
