/*
 * Item click and long-press handler shared by the game player's console list and save-slot list.
 * For save slots, tapping an empty slot writes to it at once through writeSlot with an empty
 * string. Tapping a filled slot opens an action menu titled with the one-based slot number. Tap
 * and long press use different menu arrays and listener classes. For console entries, long press
 * copies the entry to the clipboard and shows a toast.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import adapter.AdapterBase;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import console.ConsoleEntry;
import util.ArrayResUtil;
import util.ClipboardHelper;
import util.ToastUtils;

/**
 * One listener for two lists: mode 0 makes item actions work on console entries, any other mode on
 * save slots. A plain click on a console entry acts as its long press.
 */
public final class SaveSlotListener implements AdapterBase.ItemClickListener, AdapterBase.ItemChoiceListener {
    public final int mode;
    public final GamePlayerWebViewActivity activity;

    public SaveSlotListener(final GamePlayerWebViewActivity act, final int mode) {
        this.mode = mode;
        this.activity = act;
    }

    @Override
    public final void onItemClick(final int pos, final AdapterBase.GestureItem holder) {
        // Delegating makes both gestures behave the same in mode 0 and keeps a console position
        // from indexing saveEntries.
        if (this.mode == 0) { onItemLongClick(pos, holder); return; }
        final GameSaveEntry spr = activity.saveEntries.get(pos);
        if (spr.isEmpty) {
            activity.writeSlot(pos, "", null);
        }
        else {
            final String[] listItems = ArrayResUtil.getStringArray(activity.context, R.array.APKTOOL_DUPLICATE_array_0x7f03001d);
            final AlertDialog.Builder saveSlot = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_Dialog));
            // The title uses pos + 1, so the first slot shows as 1.
            saveSlot.setTitle(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205a2, new Object[] { pos + 1 }));
            // SaveSlotDialogListener gets the position and entry, so the chosen menu item acts on
            // this slot.
            saveSlot.setItems(listItems, new SaveSlotDialogListener(pos, spr, activity));
            saveSlot.setNegativeButton(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new SaveCancelListener(activity));
            saveSlot.show();
        }
    }

    @Override
    public final void onItemLongClick(final int pos, final AdapterBase.GestureItem holder) {
        switch (this.mode) {
            case 0: {
                final ConsoleEntry log = this.activity.consoleEntries.get(pos);
                // Type-1 entries are copied through format(true); other types copy their raw text.
                if (log.type == 1) {
                    ClipboardHelper.copy(this.activity.getApplicationContext(), log.format(true));
                }
                else {
                    ClipboardHelper.copy(this.activity.getApplicationContext(), log.text);
                }
                ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120106);
                break;
            }
            default: {
                final GameSaveEntry spr = activity.saveEntries.get(pos);
                if (spr.isEmpty) {
                    activity.writeSlot(pos, "", null);
                    break;
                }
                // Long press uses another item array, with SaveClickListener and
                // SaveActionCancelListener in place of the tap menu's SaveSlotDialogListener and
                // SaveCancelListener.
                final String[] listItems = ArrayResUtil.getStringArray(activity.context, R.array.APKTOOL_DUPLICATE_array_0x7f03001c);
                final AlertDialog.Builder saveSlot = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_Dialog));
                saveSlot.setTitle(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205a2, new Object[] { pos + 1 }));
                saveSlot.setItems(listItems, new SaveClickListener(pos, spr, activity));
                saveSlot.setNegativeButton(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new SaveActionCancelListener(activity));
                saveSlot.show();
                break;
            }
        }
    }
}
