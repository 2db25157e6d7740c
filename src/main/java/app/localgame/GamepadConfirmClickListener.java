/*
 * When the delete is confirmed, removes the virtual gamepad at the stored position from the
 * activity's list and saves the list.
 */
package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.module.home.game.local.SetVirtualGamepadActivity;

/**
 * Delete confirmed: the virtual gamepad at the position leaves the game.
 */
public final class GamepadConfirmClickListener implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    /**
     * The index is fixed when the dialog is built.
     */
    public final int position;

    public GamepadConfirmClickListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.gamepads.remove(position);
        // Saves after the removal, so the stored list no longer holds that gamepad.
        activity.save();
    }
}
