package app.localgame;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets touches on the popup go on to its views.
 */
public final class PopupTouchInterceptor implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
