package app.localgame;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

/**
 * The automatic download, off the UI thread: tries the built-in addresses (the server's address, a folder of
 * game_download_dirs, "<name>.zip") in turn from indexHolder[0] until one gives the game or the
 * shared flag asks to stop; resultHolder[0] counts the failed ones for the progress bar.
 */
public final class ResetRunnable implements Runnable {
    public final SaveButtonClickListener listener;
    public final boolean[] isCanceling;

    public ResetRunnable(SaveButtonClickListener listener, boolean[] isCanceling) {
        this.listener = listener;
        this.isCanceling = isCanceling;
    }

    @Override
    public void run() {
        SaveButtonClickListener l = listener;
        String[] dirs = l.activity.getResources().getStringArray(R.array.game_download_dirs);
        while (l.indexHolder[0] < l.maxIndex && !l.flag[0]) {
            String url = ServerApi.request(dirs[l.indexHolder[0]] + l.gameName + ".zip").build().url().toString();
            l.activity.runOnUiThread(() -> l.messageView.setText(url));
            if (SaveRunnable.download(l, url)) {
                l.activity.runOnUiThread(() -> {
                    l.progressDialog.dismiss();
                    AddLocalGameActivity.completeImport(l.activity, l.gamePath, l.gameName, true, l.extraInfo, l.overwrite, l.autoStart);
                });
                return;
            }
            l.indexHolder[0]++;
            int progress = 100 * ++l.resultHolder[0] / l.maxIndex;
            l.activity.runOnUiThread(() -> l.progressIndicator.setProgress(progress));
        }
        l.activity.runOnUiThread(new ShowErrorRunnable(this));
    }
}
