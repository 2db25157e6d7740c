/*
 * WebView result callback used while importing save files into the game player, one callback per
 * file. The page returns a JSON string, and its import_save_from_file code decides the outcome: 0
 * or missing does nothing, 2 stores an error message built from data, and 1 passes the save data
 * to applySaveData at the slot before the last entry. Each file's status text goes into
 * statusMessages[index]. importedFlags[0] becomes true once any file imports, so several callbacks
 * can share both arrays.
 */
package game.player;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.FileNameUtil;

public final class SaveImportCallback implements ValueCallback {
    public final String[] statusMessages;
    public final int index;
    public final String fileName;
    public final GamePlayerWebViewActivity activity;
    public final boolean[] importedFlags;

    @Override
    public final void onReceiveValue(final Object value) {
        final String result = (String)value;
        final String name = this.fileName;
        // An empty or null result leaves statusMessages[index] unchanged.
        if (!TextUtils.isEmpty(result)) {
            try {
                final JSONObject bridgeObj = new JSONObject(result);
                // optInt gives 0 when the key is missing or not numeric, which leads to the early
                // return. Codes other than 1 and 2 also store nothing.
                int type = bridgeObj.optInt("import_save_from_file");
                if (type == 0) {
                    return;
                }
                final int targetIndex = this.index;
                final String[] msgArr = this.statusMessages;
                final GamePlayerWebViewActivity act = this.activity;
                if (type == 2) {
                    final String msg = bridgeObj.optString("data");
                    msgArr[targetIndex] = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200c4, new Object[] { msg });
                } else if (type == 1) {
                    String saveStr = bridgeObj.optString("data");
                    if (!TextUtils.isEmpty(saveStr)) {
                        // Inserts before the last entry. With an empty list, size() - 1 is -1 and
                        // is clamped to 0.
                        int insertSlot = act.saveEntries.size() - 1;
                        if (insertSlot < 0) {
                            insertSlot = 0;
                        }
                        String sourceText = FileNameUtil.getFileName(name);
                        // Strips known save suffixes and then the file/SotS markers. Only a result
                        // of exactly "0" matters: it adds an extra second string to the label. Any
                        // other value gets the plain label built from the full fileName. E.g.
                        // file0.rpgsave reduces to "0".
                        String prefix = sourceText.replace(".aopaop.json", "").replace(".rmmzsave", "").replace(".rpgsave", "");
                        String slotLabel = prefix.replace("file", "").replace("SotS", "");
                        if (slotLabel.equals("0")) {
                            slotLabel = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1202a6, new Object[] { name, " ", act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1202a5) });
                        } else {
                            slotLabel = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1202a6, new Object[] { name, "", "" });
                        }
                        final boolean[] importResult = act.applySaveData(saveStr, slotLabel, insertSlot, true);
                        final boolean[] importedFlags = this.importedFlags;
                        // This callback only ever sets the flag to true and never resets it, so it
                        // records whether any file in the batch succeeded.
                        if (!importedFlags[0] && importResult[0]) {
                            importedFlags[0] = true;
                        }
                        // importResult[0] marks success and also moves selectedSlot to the new
                        // slot. Otherwise importResult[1] picks which of two other messages is
                        // stored.
                        if (importResult[0]) {
                            act.selectedSlot = insertSlot;
                            msgArr[targetIndex] = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120626);
                        } else if (importResult[1]) {
                            msgArr[targetIndex] = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120609);
                        } else {
                            msgArr[targetIndex] = act.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201ce);
                        }
                    }
                }
            }
            catch (final JSONException e) {
                // Parse or apply errors are only printed, and the status entry keeps its earlier
                // value.
                e.printStackTrace();
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SaveImportCallback(final GamePlayerWebViewActivity activity, final String[] statusMessages, final int index, final String fileName, final boolean[] importedFlags) {
        this.activity = activity;
        this.statusMessages = statusMessages;
        this.index = index;
        this.fileName = fileName;
        this.importedFlags = importedFlags;
    }
}
