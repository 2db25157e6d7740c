/*
 * Handles a long press on a gesture list item. It looks up the gesture entity at the pressed
 * position and shows a themed confirmation dialog. The positive button hands that entity to
 * GestureDeleteConfirmListener, and the negative button uses CancelListener.
 */
package app.storage.permission;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import adapter.GestureAdapter;

import com.aopaop.app.entity.gesture.GestureEntity;
import com.aopaop.app.module.setting.GestureActivity;
import com.meta.yxgt.R;

public final class GestureItemDialogListener implements GestureAdapter.ItemChoiceListener {
    public final GestureActivity activity;

    public GestureItemDialogListener(GestureActivity gestureActivity) {
        this.activity = gestureActivity;
    }

    @Override
    public final void onItemLongClick(int position, GestureAdapter.GestureItem item) {
        // The entity comes from activity.gestureList by position, not from the item argument, so
        // the adapter's order must match that list.
        GestureEntity gestureEntity = activity.gestureList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120256));
        builder.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f120257);
        builder.setPositiveButton(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1206d3), new GestureDeleteConfirmListener(activity, gestureEntity));
        builder.setNegativeButton(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1203f1), new CancelListener());
        builder.create().show();
    }
}
