package app.localgame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Lets touches on the popup go on to its views.
 */
public final class PopupTouchListener implements View.OnTouchListener {
    public final PopupWindow[] windows;

    public PopupTouchListener(PopupWindow[] windows) {
        this.windows = windows;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
