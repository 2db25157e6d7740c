package game.player;

import android.view.MotionEvent;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Touches on the save list's own views go to those views.
 */
public final class SaveListTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public SaveListTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
