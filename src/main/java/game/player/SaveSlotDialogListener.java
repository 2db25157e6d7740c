/*
 * Acts on the choice made in a save slot's option dialog. Item 0 passes the position to openSlot
 * with mode 3, and item 1 calls writeSlot with an empty string and null. Item 2 asks for
 * confirmation before deleting through DeleteSaveConfirmListener, and any other item does nothing.
 */
package game.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.aopaop.im.R;

public final class SaveSlotDialogListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public final int position;

    public final GameSaveEntry entry;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int position = this.position;
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AppTheme));
                    // Positions are zero-based, so the title shows position 0 as slot 1.
                    builder.setTitle(activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12056f, Integer.valueOf(position + 1)));
                    String description = entry.gameSaveDescription;
                    String message = activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12056d);
                    // A non-empty save description is formatted together with the base message;
                    // otherwise the base message is shown alone.
                    if (!TextUtils.isEmpty(description)) {
                        message = activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12056c, description, message);
                    }
                    builder.setMessage(message);
                    // The confirm listener gets the same zero-based position and adds one itself
                    // when building the file paths.
                    builder.setPositiveButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12055a, new DeleteSaveConfirmListener(activity, position));
                    builder.setNegativeButton(activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new DeleteSaveCancelListener(activity));
                    builder.create().show();
                }
            } else {
                activity.writeSlot(position, "", null);
            }
        } else {
            activity.openSlot(position, 3);
        }
    }

    public SaveSlotDialogListener(int position, GameSaveEntry gameSaveEntry, GamePlayerWebViewActivity activity) {
        this.activity = activity;
        this.position = position;
        this.entry = gameSaveEntry;
    }
}
