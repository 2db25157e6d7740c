/*
 * Imports local games from the JSON file chosen in a file picker. The file's text is parsed as an
 * array of objects, and each object becomes a LocalGameEntity built field by field. Every entity
 * not already in the fragment's games list is marked restored and put into gameBox. A dialog then
 * reports the path with the added, existing and total counts, and its OK button runs
 * ImportResultOkListener with the fragment.
 */
package app.localgame;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.meta.yxgt.R;

import util.FileNameUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGameFileSelectListener implements DialogSelectionListener {
    public final HomeLocalGameFragment fragment;

    public LocalGameFileSelectListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedFilePaths(String[] paths) {
        // Only the first selected path is read; an empty array would throw here.
        String path = paths[0];
        ArrayList<LocalGameEntity> importedGames = new ArrayList<>();
        String json = FileNameUtil.readText(path);
        try {
            // The whole text is parsed before the loop, so a malformed file throws right here and
            // no entries are imported.
            JSONArray entries = new JSONArray(json);
            int length = entries.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for elements that are not objects, so these are
                // skipped and an array of mixed values imports only its objects.
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    // Language keys and values default to empty arrays when their arrays are
                    // absent, and the two lengths are never checked against each other.
                    String[] languageKeys = new String[0];
                    JSONArray keyArray = entry.optJSONArray("gameLanguageKeyArray");
                    if (keyArray != null) {
                        int keyCount = keyArray.length();
                        languageKeys = new String[keyCount];
                        for (int k = 0; k < keyCount; k++) {
                            languageKeys[k] = keyArray.optString(k);
                        }
                    }
                    String[] languageValues = new String[0];
                    JSONArray valueArray = entry.optJSONArray("gameLanguageValueArray");
                    if (valueArray != null) {
                        int valueCount = valueArray.length();
                        languageValues = new String[valueCount];
                        for (int k = 0; k < valueCount; k++) {
                            languageValues[k] = valueArray.optString(k);
                        }
                    }
                    // The id is always 0 and every field is read with an opt getter, so a missing
                    // key becomes 0, false or the empty string instead of failing the import.
                    importedGames.add(new LocalGameEntity(0L, entry.optInt("aopaopJsonFileVersion"), entry.optInt("gameType"), entry.optString("gameName"), entry.optString("gameOriginName"), entry.optString("gameVersion"), entry.optString("gamePath"), entry.optString("gameSavePath"), entry.optString("gameIcon"), entry.optString("gameCover"), entry.optInt("timestamp"), entry.optInt("gameLanguage"), languageKeys, languageValues, entry.optInt("gameEngine"), entry.optString("gameEngineVersionName"), entry.optInt("gameRenderer"), entry.optInt("gameOrientation"), entry.optBoolean("tolerance"), entry.optBoolean("gameNWjsOn"), entry.optBoolean("gameDownscaleLargeTexturesOn"), entry.optBoolean("gameFixTilemapOrderOn"), entry.optBoolean("gameOverride_isNwjsOn"), entry.optBoolean("gameOverride_isAndroidChromeOn"), entry.optBoolean("gameOverride_isMobileDeviceOn"), entry.optBoolean("gameOverride_isLocalModeOn"), entry.optBoolean("gameOverride_isPlaytestOn"), entry.optBoolean("disableCheat"), entry.optBoolean("disableSave"), entry.optBoolean("disableTerminal"), entry.optBoolean("disablePlaytest"), entry.optBoolean("disableExternalAssets"), entry.optBoolean("disablePatch"), entry.optBoolean("restored"), entry.optString("gameAuthor"), entry.optString("gameSocial"), entry.optString("gameOriginalLanguage"), entry.optString("gameFontMain"), entry.optString("gameFontNumber"), entry.optString("gameDependApp"), entry.optString("gameDependWebview"), entry.optString("gamePatches"), entry.optBoolean("dynamicInjection"), entry.optBoolean("handleSvActors"), entry.optString("inputControls")));
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, leaving the list empty, so the report then shows 0
            // added, 0 existing and 0 in total.
            e.printStackTrace();
        }
        int size = importedGames.size();
        int added = 0;
        int existing = 0;
        // Store only games not already in the list, counting both outcomes
        for (int i = size - 1; i >= 0; i--) {
            // contains uses LocalGameEntity's equals. games is not updated inside this loop, so an
            // entry that appears twice in the file is stored twice.
            LocalGameEntity localGameEntity = importedGames.get(i);
            if (fragment.games.contains(localGameEntity)) {
                existing++;
            } else {
                // Each stored entry is marked restored before the put, so the flag is saved with
                // it whatever the file said.
                localGameEntity.setRestored(true);
                fragment.gameBox.put(localGameEntity);
                added++;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f1200ea);
        // The counts in the message are added, then existing, then total: a file of 5 entries with
        // 2 already listed gives 3, 2 and 5.
        builder.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12058b, path, Integer.valueOf(added), Integer.valueOf(existing), Integer.valueOf(size)));
        builder.setPositiveButton(com.aopaop.im.R.string.ok, new ImportResultOkListener(fragment));
        builder.show();
    }
}
