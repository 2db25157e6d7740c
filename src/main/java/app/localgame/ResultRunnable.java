/*
 * Carries the outcome of a SaveRunnable back to the add-game screen, reaching its views and
 * settings through saveRunnable.listener. On success it closes the progress dialog and passes the
 * listener's path, name, extra info, overwrite and auto-start values to
 * AddLocalGameActivity.completeImport. Because it touches views, it must run on the UI thread.
 */
package app.localgame;

import android.view.View;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.meta.yxgt.R;

public final class ResultRunnable implements Runnable {
    public final SaveRunnable saveRunnable;
    public final boolean success;

    @Override
    public final void run() {
        if (this.success) {
            this.saveRunnable.listener.progressDialog.dismiss();
            AddLocalGameActivity.completeImport(this.saveRunnable.listener.activity, this.saveRunnable.listener.gamePath, this.saveRunnable.listener.gameName, this.success, this.saveRunnable.listener.extraInfo, this.saveRunnable.listener.overwrite, this.saveRunnable.listener.autoStart);
        } else {
            this.saveRunnable.listener.activity.showStatus(this.saveRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1206c2), true);
            this.saveRunnable.listener.inputLayout.setError(this.saveRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12044a));
            // SaveButtonClickListener hid both buttons before starting the thread. Showing them
            // again here lets the user edit the input and try again.
            this.saveRunnable.listener.button.setVisibility(View.VISIBLE);
            this.saveRunnable.listener.retryButton.setVisibility(View.VISIBLE);
        }
    }

    public ResultRunnable(SaveRunnable saveRunnable, boolean success) {
        this.saveRunnable = saveRunnable;
        this.success = success;
    }
}
