/*
 * Handles taps and choices on the patch group list of SetPatchGroupsActivity. One callback shows
 * an item menu for a group, but only for game types 1 and 2; other types get a warning toast. The
 * other callback opens SetPatchesActivity for the chosen group, passing the game type, save path,
 * the group's patch list and its position as extras.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.entity.patch.PatchGroupEntity;
import com.aopaop.app.module.home.game.local.SetPatchGroupsActivity;
import com.aopaop.app.module.home.game.local.SetPatchesActivity;
import com.meta.yxgt.R;

import java.io.Serializable;
import java.util.List;

import adapter.AdapterBase;
import util.ArrayResUtil;
import util.ToastUtils;

public final class PatchGroupListener implements AdapterBase.ItemClickListener, AdapterBase.ItemChoiceListener {
    /**
     * Source of the game type, save path and patch groups. These are read at each click, so any
     * change made between clicks is picked up.
     */
    public final SetPatchGroupsActivity activity;

    @Override
    public final void onItemLongClick(int position, AdapterBase.GestureItem gestureItem) {
        int gameType = activity.gameType;
        if (gameType != 1 && gameType != 2) {
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1203fc);
        } else {
            String[] items = ArrayResUtil.getStringArray(activity.context, R.array.APKTOOL_DUPLICATE_array_0x7f030025);
            PatchGroupEntity patchGroupEntity = activity.patchGroups.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_Dialog));
            // Menu choices go to PatchGroupDialogListener with this position, so it acts on the
            // same group that was pressed.
            builder.setItems(items, new PatchGroupDialogListener(activity, position));
            builder.setNegativeButton(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new PatchGroupMenuCancelListener());
            builder.show();
        }
    }

    @Override
    public final void onItemClick(int position, AdapterBase.GestureItem gestureItem) {
        SetPatchGroupsActivity setPatchGroupsActivity = activity;
        int gameType = setPatchGroupsActivity.gameType;
        String savePath = setPatchGroupsActivity.savePath;
        // The position must still be within patchGroups, or get throws IndexOutOfBoundsException.
        List<PatchEntity> patches = setPatchGroupsActivity.patchGroups.get(position).getPatches();
        Intent intent = new Intent(setPatchGroupsActivity, SetPatchesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_local_game_type", gameType);
        bundle.putString("extra_local_game_save_path", savePath);
        // The cast throws ClassCastException if the List returned by getPatches is not
        // Serializable. The four extras are keyed by plain string literals, so renaming a key
        // means changing it where SetPatchesActivity reads it too.
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCHES", (Serializable) patches);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION", position);
        intent.putExtras(bundle);
        setPatchGroupsActivity.startActivity(intent);
    }

    public PatchGroupListener(SetPatchGroupsActivity setPatchGroupsActivity) {
        this.activity = setPatchGroupsActivity;
    }
}
