/*
 * Confirms that the import should be cancelled by setting the activity's isCancelled flag, then
 * refreshes its buttons.
 */
package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;

/**
 * Stops the running import: AddLocalGameTask stops before its next file.
 */
public final class CancelAddGameConfirmListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public CancelAddGameConfirmListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isCancelled = true;
        // Runs after the flag is set, so refreshButtons sees the cancelled state.
        activity.refreshButtons();
    }
}
