package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A Snackbar with the text under the given view's screen.
 */
public final class MessageUtils {
    public static void show(int duration, String text, View anchor) {
        Snackbar.make(anchor, text, duration).show();
    }
}
