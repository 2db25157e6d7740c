/*
 * On OK, puts the text of the profile marked by ChoiceSelectListener on the virtual keyboard view.
 * A checkedChoice below 0 means no item was tapped, and the keyboard text stays as it was.
 */
package game.player;

import android.content.DialogInterface;
import android.widget.TextView;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * OK of the profile choice: the virtual keyboard takes the chosen profile.
 */
public final class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ChoiceConfirmListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.checkedChoice >= 0) {
            ((TextView) activity.virtualKeyboard).setText(activity.choiceItems[activity.checkedChoice]);
        }
    }
}
