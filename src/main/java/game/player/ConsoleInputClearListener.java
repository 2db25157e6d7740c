/*
 * Clears the text of the console input field it was built with; the clicked view is not used.
 */
package game.player;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the console's input.
 */
public final class ConsoleInputClearListener implements View.OnClickListener {
    public final EditText editText;

    public ConsoleInputClearListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
