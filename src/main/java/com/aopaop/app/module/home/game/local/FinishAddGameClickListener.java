package com.aopaop.app.module.home.game.local;

import android.app.AlertDialog;
import android.view.View;

import com.aopaop.app.entity.game.LocalGameStore;

/**
 * The import dialog's OK button, shown once the import ends: closes the dialog and, when the
 * import succeeded, lists the game at path and returns to the list.
 */
public class FinishAddGameClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final AlertDialog dialog;
    public final String path;

    public FinishAddGameClickListener(AddLocalGameActivity activity, AlertDialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.setDownloading(false);
        if (!activity.isFailed) {
            activity.game.gamePath = path;
            new LocalGameStore(activity).put(activity.game);
            activity.finish();
        }
    }
}
