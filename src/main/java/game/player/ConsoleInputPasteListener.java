/*
 * Inserts the first clipboard item at the cursor of the console input; an empty clipboard changes
 * nothing.
 */
package game.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Pastes the clipboard's text into the console's input.
 */
public final class ConsoleInputPasteListener implements View.OnClickListener {
    public final EditText editText;

    public ConsoleInputPasteListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        ClipData clip = ((ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns non-text items such as URIs into text; a selection start of -1,
            // when there is no cursor, becomes 0, so the text goes at the front.
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), clip.getItemAt(0).coerceToText(editText.getContext()));
        }
    }
}
