/*
 * Watches a loading view from a timer thread and gives up after a set number of runs. The tick
 * count lives in a one-element array, so it survives between runs and can be shared with the code
 * that created the task.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import java.util.Timer;
import java.util.TimerTask;

import util.ToastUtils;

public final class LoadingTimeoutTask extends TimerTask {
    public final GamePlayerWebViewActivity activity;

    public final int[] ticks;

    public final Timer timer;

    @Override
    public final void run() {
        // A finished load resets the flag for the next load and stops the timer.
        if (activity.loadingFinished) {
            activity.loadingFinished = false;
            this.timer.cancel();
        } else if (activity.isLoading || activity.loadingView.getVisibility() == View.VISIBLE) {
            // Give up after more than 10 ticks and hide the loading view.
            if (this.ticks[0] > 10) {
                this.timer.cancel();
                activity.isLoading = false;
                // Views may only be touched on the UI thread, so hiding the view and showing the
                // toast are posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        activity.loadingView.setVisibility(View.GONE);
                        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1202a4);
                    }
                });
            }
        } else {
            this.timer.cancel();
        }
        // The count grows on every run, including the one that cancels. Starting from 0, the
        // twelfth run is the first to see a value above 10.
        int[] counter = this.ticks;
        counter[0] = counter[0] + 1;
    }

    public LoadingTimeoutTask(GamePlayerWebViewActivity activity, int[] ticks, Timer timer) {
        this.activity = activity;
        this.ticks = ticks;
        this.timer = timer;
    }
}
