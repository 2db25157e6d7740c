package app.localgame;

import android.view.View;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;

/**
 * The import dialog's state icon: pauses the import, or lets it go on.
 */
public final class StateIconClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;

    public StateIconClickListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isPaused = !activity.isPaused;
        activity.refreshButtons();
    }
}
