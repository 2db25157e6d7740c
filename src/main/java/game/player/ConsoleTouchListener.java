package game.player;

import android.view.MotionEvent;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Touches on the console's own views go to those views.
 */
public final class ConsoleTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public ConsoleTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
