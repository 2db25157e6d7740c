/*
 * Runnable that shows a titled message dialog on the game player with a single OK button, so the
 * dialog can be posted to run later. The OK button gives this task and its reloadOnConfirm flag to
 * ImportConfirmListener, which reaches the activity through the task's field.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.aopaop.im.R;

public final class MessageDialogTask implements Runnable {
    public final String message;
    public final boolean reloadOnConfirm;
    public final GamePlayerWebViewActivity activity;

    public MessageDialogTask(final GamePlayerWebViewActivity activity, final String message, final boolean reloadOnConfirm) {
        this.activity = activity;
        this.message = message;
        this.reloadOnConfirm = reloadOnConfirm;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, android.R.style.Theme_DeviceDefault_Dialog)).setTitle(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1202a1).setMessage(this.message).setPositiveButton(R.string.ok, new ImportConfirmListener(this, this.reloadOnConfirm)).show();
    }
}
