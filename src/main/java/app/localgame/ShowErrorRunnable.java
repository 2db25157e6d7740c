/*
 * Shows a failed reset on the add-game screen, reaching its views through resetRunnable.listener.
 * It sets the failure status and the input error, fills and shows an error line built from two
 * string resources, and makes the save button visible again. Because it touches views, it must run
 * on the UI thread.
 */
package app.localgame;

import android.view.View;

import com.meta.yxgt.R;

public final class ShowErrorRunnable implements Runnable {
    public final ResetRunnable resetRunnable;

    public ShowErrorRunnable(ResetRunnable resetRunnable) {
        this.resetRunnable = resetRunnable;
    }

    @Override
    public final void run() {
        this.resetRunnable.listener.activity.showStatus(this.resetRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1206c2), true);
        this.resetRunnable.listener.inputLayout.setError(this.resetRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12044a));
        this.resetRunnable.listener.errorView.setVisibility(View.VISIBLE);
        this.resetRunnable.listener.errorView.setText(this.resetRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120111, this.resetRunnable.listener.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120444)));
        this.resetRunnable.listener.button.setVisibility(View.VISIBLE);
        // The listener clears flag[0] before it starts the reset thread. retryButton is therefore
        // re-enabled and relabelled only if flag[0] was set to true again while the reset ran.
        if (this.resetRunnable.listener.flag[0]) {
            this.resetRunnable.listener.retryButton.setEnabled(true);
            this.resetRunnable.listener.retryButton.setText(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7);
        }
    }
}
