/*
 * Deletes one save slot after the user confirms. It removes the slot's two files, updates the slot
 * list shared with the save list popup, and rewrites the save index file from that list. The
 * newest remaining save is stored as "latest" and also becomes the adapter's selected position.
 */
package game.player;

import android.content.DialogInterface;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import util.FileNameUtil;
import util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.aopaop.app.entity.game.GameSaveEntry;

public final class DeleteSaveConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public final int index;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Disk slot numbers are one-based, so list position 0 maps to slot 1.
        FileNameUtil.delete(FileNameUtil.getSlotDataPath(activity.gamePath, this.index + 1));
        FileNameUtil.delete(FileNameUtil.getSlotExtraPath(activity.gamePath, this.index + 1));
        ArrayList arrayList = activity.saveEntries;
        int slot = this.index;
        // The last element is the empty new-save placeholder, so size - 2 is the last real slot
        // and can be removed outright. Any earlier slot is blanked instead, so later positions
        // keep their slot numbers.
        if (slot == arrayList.size() - 2) {
            arrayList.remove(slot);
        } else {
            arrayList.set(slot, new GameSaveEntry());
        }
        // Drop trailing empty slots and find the most recent remaining save.
        int position = arrayList.size() - 2;
        boolean trimming = true;
        int latest = -1;
        int latestTimestamp = -1;
        // Walking down from the last real slot, empty entries are dropped until the first filled
        // slot is met. The <= test lets an equal timestamp at a lower position win. For [A t10,
        // empty, C t15, placeholder] with C deleted, C is removed, the empty entry is trimmed, and
        // latest becomes 0. Latest stays -1 when no save is left.
        while (position >= 0) {
            GameSaveEntry gameSaveEntry = (GameSaveEntry) arrayList.get(position);
            if (gameSaveEntry.isEmpty && trimming) {
                arrayList.remove(position);
            } else {
                if (trimming) {
                    trimming = false;
                }
                if (!gameSaveEntry.isEmpty) {
                    int timestamp = gameSaveEntry.timestamp;
                    if (latestTimestamp <= timestamp) {
                        latest = position;
                        latestTimestamp = timestamp;
                    }
                }
            }
            position--;
        }
        JSONObject saveIndex = new JSONObject();
        try {
            saveIndex.put("latest", latest);
            // Gson serialises the list with the placeholder included, and the file is written with
            // four-space indentation. A JSONException only prints the stack trace, and the steps
            // below still run.
            saveIndex.put("list", new JSONArray(new Gson().toJson(arrayList)));
            FileNameUtil.writeText(FileNameUtil.getSaveIndexPath(activity.gamePath), saveIndex.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.webView.evaluateJavascript(activity.wrapScript("AopAop.App.SoundManager.playOk()"), new PlaySoundCallback());
        activity.saveAdapter.selectedPosition = latest;
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120571);
        activity.saveAdapter.notifyDataSetChanged();
    }

    public DeleteSaveConfirmListener(GamePlayerWebViewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
