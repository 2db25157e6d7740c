/*
 * Handles a choice from the per-gamepad options list built by SetGamepadActionHandler. Choice 0
 * opens AddVirtualGamepadActivity with the gamepad at the stored position, that position and the
 * current list size. Choice 1 opens a confirmation dialog whose positive button hands the position
 * to GamepadConfirmClickListener. Any other index does nothing.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.home.game.local.AddVirtualGamepadActivity;
import com.aopaop.app.module.home.game.local.SetVirtualGamepadActivity;
import com.aopaop.im.R;

public final class GamepadOptionsClickListener implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    public final int position;

    public GamepadOptionsClickListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SetVirtualGamepadActivity setVirtualGamepadActivity = this.activity;
        if (which == 0) {
            // The size is read at click time, so it reflects changes made since the menu opened,
            // but position must still be a valid index into gamepads or get throws.
            AddVirtualGamepadActivity.start(setVirtualGamepadActivity, setVirtualGamepadActivity.gamepads.get(position), position, setVirtualGamepadActivity.gamepads.size());
        } else if (which == 1) {
            // Nothing changes here; the confirmed action runs only if the positive button is
            // pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setVirtualGamepadActivity.context, R.style.AppTheme));
            builder.setTitle(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120419);
            builder.setMessage(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120570);
            builder.setPositiveButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12055a, new GamepadConfirmClickListener(setVirtualGamepadActivity, position));
            builder.setNegativeButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new GamepadConfirmCancelListener());
            builder.show();
        }
    }
}
