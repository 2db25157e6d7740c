/*
 * Copies plain text to the system clipboard, fetching the manager once from the application
 * context and reusing it afterwards.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public final class ClipboardHelper {
    public static ClipboardManager clipboardManager;

    public static void copy(Context context, String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The clip has a null label and replaces the current primary clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
