/*
 * OK handler for the import result dialog built by MessageDialogTask. It dismisses the dialog and
 * hides the loading view. When reloadOnConfirm is set, it selects the second-to-last save entry,
 * highlights it in the save adapter, shows a toast and scrolls the list to it.
 */
package game.player;

import android.content.DialogInterface;
import android.view.View;

import com.meta.yxgt.R;

import util.ToastUtils;

public final class ImportConfirmListener implements DialogInterface.OnClickListener {
    public final MessageDialogTask task;
    public final boolean reloadOnConfirm;

    public ImportConfirmListener(final MessageDialogTask task, final boolean reloadOnConfirm) {
        this.task = task;
        this.reloadOnConfirm = reloadOnConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.activity.loadingView.setVisibility(View.GONE);
        if (this.reloadOnConfirm) {
            // size() - 2 picks the entry just before the last one; e.g. with 5 entries the
            // selected slot is 3.
            task.activity.selectedSlot = task.activity.saveEntries.size() - 2;
            task.activity.saveAdapter.selectedPosition = task.activity.selectedSlot;
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1202a8);
            task.activity.saveAdapter.notifyDataSetChanged();
            task.activity.entryListView.smoothScrollToPosition(task.activity.selectedSlot);
        }
    }
}
