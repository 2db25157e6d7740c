package app.localgame;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.module.home.game.local.AddPatchActivity;
import com.aopaop.app.module.home.game.local.SetPatchesActivity;
import com.meta.yxgt.R;

import java.util.ArrayList;

import adapter.AdapterBase;
import util.ArrayResUtil;
import util.ToastUtils;

/**
 * Handles taps on patch list rows. Editing only works in modes 1 and 2; other modes answer with a
 * toast.
 */
public final class SetPatchesActionHandler implements AdapterBase.ItemClickListener, AdapterBase.ItemChoiceListener {
    public final SetPatchesActivity activity;

    public SetPatchesActionHandler(SetPatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int i, AdapterBase.GestureItem gestureItem) {
        SetPatchesActivity setPatchesActivity = this.activity;
        int i2 = setPatchesActivity.mode;
        if (i2 == 1 || i2 == 2) {
            // The row index and list size are passed so the editor knows where the patch sits in
            // the list.
            AddPatchActivity.start(setPatchesActivity, setPatchesActivity.game, setPatchesActivity.patches.get(i), i, setPatchesActivity.patches.size());
            return;
        }
        ToastUtils.showShortToast(R.string.APKTOOL_DUPLICATE_string_0x7f1200be);
    }

    @Override
    public final void onItemLongClick(int i, AdapterBase.GestureItem gestureItem) {
        SetPatchesActivity setPatchesActivity = this.activity;
        int i2 = setPatchesActivity.mode;
        if (i2 == 1 || i2 == 2) {
            String[] items = ArrayResUtil.getStringArray(setPatchesActivity.context, R.array.APKTOOL_DUPLICATE_array_0x7f030026);
            new ArrayList<>();
            PatchEntity patchEntity = setPatchesActivity.patches.get(i);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setPatchesActivity.context, android.R.style.Theme_DeviceDefault_Dialog));
            // The menu listener gets the row index. PatchOptionsClickListener acts only on the
            // first item.
            builder.setItems(items, new PatchOptionsClickListener(setPatchesActivity, i));
            builder.setNegativeButton(setPatchesActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new DismissPatchMenuListener());
            builder.show();
            return;
        }
        ToastUtils.showShortToast(R.string.APKTOOL_DUPLICATE_string_0x7f1203fc);
    }
}
