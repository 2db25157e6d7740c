/*
 * Sends gestures on the patch list rows of SetPatchesActivity either to patch editing or to a
 * toast, depending on the activity's gameType. For an allowed type, a tap opens AddPatchActivity
 * with the save path, the patch at that row, its position and the list size. A long press shows an
 * options list loaded from an array resource and handled by PatchOptionsClickListener.
 */
package app.localgame;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.module.home.game.local.AddPatchActivity;
import com.aopaop.app.module.home.game.local.SetPatchesActivity;
import com.meta.yxgt.R;

import adapter.AdapterBase;
import util.ArrayResUtil;
import util.ToastUtils;

/**
 * Handles taps on patch list rows. Editing only works for game types 1 and 2; other types answer
 * with a toast.
 */
public final class SetPatchesActionHandler implements AdapterBase.ItemClickListener, AdapterBase.ItemChoiceListener {
    public final SetPatchesActivity activity;

    public SetPatchesActionHandler(SetPatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, AdapterBase.GestureItem gestureItem) {
        SetPatchesActivity setPatchesActivity = this.activity;
        int gameType = setPatchesActivity.gameType;
        // The long press below repeats this type check, so changing which types are allowed means
        // changing both places.
        if (gameType == 1 || gameType == 2) {
            // position indexes patches directly, so the rows must stay in the same order as the
            // list.
            AddPatchActivity.start(setPatchesActivity, setPatchesActivity.savePath, setPatchesActivity.patches.get(position), position, setPatchesActivity.patches.size());
            return;
        }
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1200be);
    }

    @Override
    public final void onItemLongClick(int position, AdapterBase.GestureItem gestureItem) {
        SetPatchesActivity setPatchesActivity = this.activity;
        int gameType = setPatchesActivity.gameType;
        if (gameType == 1 || gameType == 2) {
            String[] items = ArrayResUtil.getStringArray(setPatchesActivity.context, R.array.APKTOOL_DUPLICATE_array_0x7f030026);
            PatchEntity patchEntity = setPatchesActivity.patches.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setPatchesActivity.context, android.R.style.Theme_DeviceDefault_Dialog));
            builder.setItems(items, new PatchOptionsClickListener(setPatchesActivity, position));
            builder.setNegativeButton(setPatchesActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new DismissPatchMenuListener());
            builder.show();
            return;
        }
        // This toast uses a different string resource from the one shown for a plain tap.
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1203fc);
    }
}
