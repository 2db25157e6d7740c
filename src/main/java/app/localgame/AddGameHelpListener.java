/*
 * Shows a confirmation dialog when the negative button of the add-game progress dialog is tapped.
 * Confirming passes the activity to CancelAddGameConfirmListener; declining goes to
 * CancelAddGameDismissListener.
 */
package app.localgame;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.meta.yxgt.R;

public final class AddGameHelpListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;

    @Override
    public final void onClick(View view) {
        AddLocalGameActivity addLocalGameActivity = activity;
        // Uses the DayNight theme, the same one the progress dialog uses, and each click is
        // handled by its own listener.
        new AlertDialog.Builder(new ContextThemeWrapper(addLocalGameActivity.context, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120419).setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12061d).setPositiveButton(com.aopaop.im.R.string.ok, new CancelAddGameConfirmListener(addLocalGameActivity)).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new CancelAddGameDismissListener()).show();
    }

    public AddGameHelpListener(AddLocalGameActivity addLocalGameActivity) {
        this.activity = addLocalGameActivity;
    }
}
