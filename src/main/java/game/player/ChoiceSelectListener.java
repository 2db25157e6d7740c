/*
 * Stores the index of the tapped list item in the activity's checkedChoice, where
 * ChoiceConfirmListener reads it on OK; a later tap simply overwrites it.
 */
package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Marks the tapped profile as the chosen one.
 */
public final class ChoiceSelectListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ChoiceSelectListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkedChoice = which;
    }
}
