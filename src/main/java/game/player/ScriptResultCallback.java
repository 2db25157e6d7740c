package game.player;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import util.ToastUtils;

/**
 * Receives the script evaluation result and applies it as save data for slot index at path.
 */
public final class ScriptResultCallback implements ValueCallback {
    public final GamePlayerWebViewActivity activity;
    public final AlertDialog dialog;

    public final String path;

    public final int index;

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String[] names = GamePlayerWebViewActivity.scriptNames;
        GamePlayerWebViewActivity activity = this.activity;
        String path = this.path;
        int index = this.index;
        // Element 0 of the result signals success. On success the slot becomes the selected one
        // and the list is redrawn.
        if (activity.applySaveData(str, path, index, false)[0]) {
            activity.saveAdapter.selectedPosition = index;
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1205a8);
            activity.saveAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1205a1);
        }
        // The dialog is optional. The saving indicator is hidden whether or not the apply
        // succeeded.
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        activity.savingView.setVisibility(View.GONE);
    }

    public ScriptResultCallback(GamePlayerWebViewActivity activity, String path, int index, AlertDialog dialog) {
        this.activity = activity;
        this.path = path;
        this.index = index;
        this.dialog = dialog;
    }
}
