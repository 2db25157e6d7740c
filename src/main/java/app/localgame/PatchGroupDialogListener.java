/*
 * Handles a choice from a patch group's item menu. Choice 0 opens AddPatchGroupActivity for the
 * group at the stored position, also passing the current group count. Choice 1 shows a second
 * dialog whose positive button hands the same position to PatchGroupActionConfirmListener. Any
 * other index does nothing.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.home.game.local.AddPatchGroupActivity;
import com.aopaop.app.module.home.game.local.SetPatchGroupsActivity;
import com.aopaop.im.R;

public final class PatchGroupDialogListener implements DialogInterface.OnClickListener {
    public final SetPatchGroupsActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int groupPosition = position;
        if (which != 0) {
            if (which == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AppTheme));
                builder.setTitle(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120419);
                builder.setMessage(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120569);
                // The position is forwarded so the confirm step acts on the same group the menu
                // was opened for.
                builder.setPositiveButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12055a, new PatchGroupActionConfirmListener(activity, groupPosition));
                builder.setNegativeButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new PatchGroupActionCancelListener());
                builder.show();
                return;
            }
            return;
        }
        // The position was captured when the menu was built; if patchGroups has shrunk since, get
        // throws IndexOutOfBoundsException.
        AddPatchGroupActivity.start(activity, activity.savePath, activity.patchGroups.get(groupPosition), groupPosition, activity.patchGroups.size());
    }

    public PatchGroupDialogListener(SetPatchGroupsActivity setPatchGroupsActivity, int position) {
        this.activity = setPatchGroupsActivity;
        this.position = position;
    }
}
