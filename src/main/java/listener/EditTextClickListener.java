/*
 * On a long press, copies the text of the console entry at the pressed position into the EditText
 * and moves the caret to the end so the line can be edited.
 */
package listener;

import android.widget.EditText;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

import adapter.AdapterBase;

/**
 * A long press on a console line (mode 1) puts its text into the input.
 */
public final class EditTextClickListener implements AdapterBase.ItemChoiceListener {
    public final int mode;
    public final GamePlayerWebViewActivity activity;
    public final EditText editText;

    public EditTextClickListener(int mode, GamePlayerWebViewActivity activity, EditText editText) {
        this.mode = mode;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onItemLongClick(int position, AdapterBase.GestureItem item) {
        editText.setText(activity.consoleEntries.get(position).text);
        // Selecting at length() puts the caret after the last character; for a 12-character line
        // it lands at 12.
        editText.setSelection(editText.length());
    }
}
