/*
 * Handles a choice from the per-patch options list built by SetPatchesActionHandler. Only index 0
 * does anything. It opens a confirmation dialog whose positive button passes the stored position
 * to PatchConfirmClickListener and whose negative button uses PatchConfirmCancelListener.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.home.game.local.SetPatchesActivity;
import com.aopaop.im.R;

public final class PatchOptionsClickListener implements DialogInterface.OnClickListener {
    public final SetPatchesActivity activity;
    public final int position;

    public PatchOptionsClickListener(SetPatchesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Other indexes fall through silently, so any item added to the options array needs its
        // own branch here.
        if (which == 0) {
            SetPatchesActivity setPatchesActivity = this.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setPatchesActivity.context, R.style.AppTheme));
            builder.setTitle(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120419);
            builder.setMessage(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12056a);
            // The position is captured when the menu opens, so it must still match the row in
            // patches when the user confirms.
            builder.setPositiveButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12055a, new PatchConfirmClickListener(setPatchesActivity, this.position));
            builder.setNegativeButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new PatchConfirmCancelListener());
            builder.show();
        }
    }
}
