/*
 * When the delete is confirmed, removes the patch at the stored position from the activity's list
 * and saves the list.
 */
package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.module.home.game.local.SetPatchesActivity;

/**
 * Delete confirmed: the patch at the position leaves the game.
 */
public final class PatchConfirmClickListener implements DialogInterface.OnClickListener {
    public final SetPatchesActivity activity;
    /**
     * The index is fixed when the dialog is built.
     */
    public final int position;

    public PatchConfirmClickListener(SetPatchesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.patches.remove(position);
        // Saves after the removal, so the stored patches no longer include it.
        activity.save();
    }
}
