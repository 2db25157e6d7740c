/*
 * When the delete is confirmed, removes the patch group at the stored position from the activity's
 * list and saves the list.
 */
package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.module.home.game.local.SetPatchGroupsActivity;

/**
 * Delete confirmed: the patch group at the position leaves the game.
 */
public final class PatchGroupActionConfirmListener implements DialogInterface.OnClickListener {
    public final SetPatchGroupsActivity activity;
    /**
     * The index is fixed when the dialog is built.
     */
    public final int position;

    public PatchGroupActionConfirmListener(SetPatchGroupsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.patchGroups.remove(position);
        // Saves after the removal, so the stored groups no longer include it.
        activity.save();
    }
}
