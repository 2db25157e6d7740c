package game.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets every touch through to the console popup.
 */
public final class ConsoleTouchInterceptor implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
