/*
 * Finishes a save started by script evaluation. The returned string goes to applySaveData with the
 * stored description and slot. On success that slot is selected and the save list is refreshed,
 * and either outcome hides the saving view.
 */
package game.player;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import util.ToastUtils;

/**
 * Receives the script evaluation result and applies it as save data for the slot, with its
 * description.
 */
public final class ScriptResultCallback implements ValueCallback {
    public final GamePlayerWebViewActivity activity;
    public final AlertDialog dialog;

    public final String description;

    public final int slot;

    @Override
    public final void onReceiveValue(Object value) {
        String data = (String) value;
        // Only the first element of the returned array decides success.
        if (activity.applySaveData(data, description, slot, false)[0]) {
            activity.saveAdapter.selectedPosition = slot;
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1205a8);
            activity.saveAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1205a1);
        }
        AlertDialog alertDialog = this.dialog;
        // The dialog is optional and a null one is skipped, while the saving view is hidden in
        // every case.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        activity.savingView.setVisibility(View.GONE);
    }

    public ScriptResultCallback(GamePlayerWebViewActivity activity, String description, int slot, AlertDialog dialog) {
        this.activity = activity;
        this.description = description;
        this.slot = slot;
        this.dialog = dialog;
    }
}
