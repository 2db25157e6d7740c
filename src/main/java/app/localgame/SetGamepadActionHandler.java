/*
 * Reacts to taps on the virtual gamepad list in SetVirtualGamepadActivity. A tap opens
 * ControlsEditorActivity for the row's profile id when that profile's file exists on disk;
 * otherwise it shows a toast. A long press shows an options list loaded from an array resource,
 * and GamepadOptionsClickListener handles the choice using the row's position.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.game.VirtualGamepadEntity;
import com.aopaop.app.module.home.game.local.SetVirtualGamepadActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.meta.yxgt.R;

import adapter.AdapterBase;
import util.ArrayResUtil;
import util.ToastUtils;

public final class SetGamepadActionHandler implements AdapterBase.ItemClickListener, AdapterBase.ItemChoiceListener {
    public final SetVirtualGamepadActivity activity;

    public SetGamepadActionHandler(SetVirtualGamepadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, AdapterBase.GestureItem item) {
        SetVirtualGamepadActivity setVirtualGamepadActivity = SetGamepadActionHandler.this.activity;
        // The position is used directly as an index into gamepads, so the rows must stay in the
        // same order as that list.
        int profileId = setVirtualGamepadActivity.gamepads.get(position).profileId;
        // The file is checked before launching, so the editor is never started for a profile that
        // has no file.
        if (ControlProfileFiles.getProfileFile(setVirtualGamepadActivity.context, profileId).exists()) {
            Intent intent = new Intent(setVirtualGamepadActivity.context, ControlsEditorActivity.class);
            // The editor receives the id under the extra key profile_id.
            intent.putExtra("profile_id", profileId);
            setVirtualGamepadActivity.startActivity(intent);
            return;
        }
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1202b3);
    }

    @Override
    public final void onItemLongClick(int position, AdapterBase.GestureItem item) {
        SetVirtualGamepadActivity setVirtualGamepadActivity = SetGamepadActionHandler.this.activity;
        String[] items = ArrayResUtil.getStringArray(setVirtualGamepadActivity.context, R.array.APKTOOL_DUPLICATE_array_0x7f030025);
        VirtualGamepadEntity virtualGamepadEntity = setVirtualGamepadActivity.gamepads.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(setVirtualGamepadActivity.context, android.R.style.Theme_DeviceDefault_Dialog));
        // GamepadOptionsClickListener turns item 0 into an edit and item 1 into a confirmed
        // action, so the order of the array entries matters.
        builder.setItems(items, new GamepadOptionsClickListener(setVirtualGamepadActivity, position));
        builder.setNegativeButton(setVirtualGamepadActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new GamepadMenuCancelListener());
        builder.show();
    }
}
