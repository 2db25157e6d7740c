package app.localgame;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup held in the array, if it is open.
 */
public final class ClosePopupListener implements View.OnClickListener {
    public final PopupWindow[] windows;

    public ClosePopupListener(PopupWindow[] windows) {
        this.windows = windows;
    }

    @Override
    public void onClick(View view) {
        if (windows[0] != null) {
            windows[0].dismiss();
            windows[0] = null;
        }
    }
}
