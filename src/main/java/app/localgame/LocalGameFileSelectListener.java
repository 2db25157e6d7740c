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

/**
 * Imports games from a JSON array file chosen in the picker, stores the ones not already listed,
 * and shows a summary.
 */
public final class LocalGameFileSelectListener implements DialogSelectionListener {
    public final HomeLocalGameFragment fragment;

    public LocalGameFileSelectListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedFilePaths(String[] strArr) {
        // At least one path is expected. Only the first is read, which fits the single-file
        // picker.
        String str = strArr[0];
        int i = HomeLocalGameFragment.initFlag;
        HomeLocalGameFragment fragment = this.fragment;
        ArrayList<LocalGameEntity> arrayList = new ArrayList<>();
        String json = FileNameUtil.readText(str);
        try {
            JSONArray jSONArray = new JSONArray(json);
            int length = jSONArray.length();
            for (int i2 = 0; i2 < length; i2++) {
                // Entries that are not JSON objects are skipped and do not count toward the total.
                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                if (optJSONObject != null) {
                    // A missing key array yields an empty one. Keys and values are read
                    // separately, so their lengths are not checked against each other.
                    String[] languageKeys = new String[0];
                    JSONArray keyArray = optJSONObject.optJSONArray("gameLanguageKeyArray");
                    if (keyArray != null) {
                        int keyCount = keyArray.length();
                        languageKeys = new String[keyCount];
                        for (int k = 0; k < keyCount; k++) {
                            languageKeys[k] = keyArray.optString(k);
                        }
                    }
                    String[] languageValues = new String[0];
                    JSONArray valueArray = optJSONObject.optJSONArray("gameLanguageValueArray");
                    if (valueArray != null) {
                        int valueCount = valueArray.length();
                        languageValues = new String[valueCount];
                        for (int k = 0; k < valueCount; k++) {
                            languageValues[k] = valueArray.optString(k);
                        }
                    }
                    // Missing fields fall back to the opt defaults of 0, empty string or false.
                    // The field names must match the keys in the exported file.
                    arrayList.add(new LocalGameEntity(0L, optJSONObject.optInt("aopaopJsonFileVersion"), optJSONObject.optInt("gameType"), optJSONObject.optString("gameName"), optJSONObject.optString("gameOriginName"), optJSONObject.optString("gameVersion"), optJSONObject.optString("gamePath"), optJSONObject.optString("gameSavePath"), optJSONObject.optString("gameIcon"), optJSONObject.optString("gameCover"), optJSONObject.optInt("timestamp"), optJSONObject.optInt("gameLanguage"), languageKeys, languageValues, optJSONObject.optInt("gameEngine"), optJSONObject.optString("gameEngineVersionName"), optJSONObject.optInt("gameRenderer"), optJSONObject.optInt("gameOrientation"), optJSONObject.optBoolean("tolerance"), optJSONObject.optBoolean("gameNWjsOn"), optJSONObject.optBoolean("gameDownscaleLargeTexturesOn"), optJSONObject.optBoolean("gameFixTilemapOrderOn"), optJSONObject.optBoolean("gameOverride_isNwjsOn"), optJSONObject.optBoolean("gameOverride_isAndroidChromeOn"), optJSONObject.optBoolean("gameOverride_isMobileDeviceOn"), optJSONObject.optBoolean("gameOverride_isLocalModeOn"), optJSONObject.optBoolean("gameOverride_isPlaytestOn"), optJSONObject.optBoolean("disableCheat"), optJSONObject.optBoolean("disableSave"), optJSONObject.optBoolean("disableTerminal"), optJSONObject.optBoolean("disablePlaytest"), optJSONObject.optBoolean("disableExternalAssets"), optJSONObject.optBoolean("disablePatch"), optJSONObject.optBoolean("restored"), optJSONObject.optString("gameAuthor"), optJSONObject.optString("gameSocial"), optJSONObject.optString("gameOriginalLanguage"), optJSONObject.optString("gameFontMain"), optJSONObject.optString("gameFontNumber"), optJSONObject.optString("gameDependApp"), optJSONObject.optString("gameDependWebview"), optJSONObject.optString("gamePatches"), optJSONObject.optBoolean("dynamicInjection"), optJSONObject.optBoolean("handleSvActors"), optJSONObject.optString("inputControls")));
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged. The summary then reports what was collected before
            // it, e.g. 0 added, 0 existing and 0 total for an unreadable file.
            e.printStackTrace();
        }
        int size = arrayList.size();
        int added = 0;
        int existing = 0;
        // Store only games not already in the list, counting both outcomes
        for (int i3 = size - 1; i3 >= 0; i3--) {
            LocalGameEntity localGameEntity = arrayList.get(i3);
            if (fragment.games.contains(localGameEntity)) {
                existing++;
            } else {
                // The game is marked restored before put, so the stored row carries the flag.
                localGameEntity.setRestored(true);
                fragment.gameBox.put(localGameEntity);
                added++;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f1200ea);
        // The arguments are the file path, the number added, the number already present and the
        // total, in that order.
        builder.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12058b, str, Integer.valueOf(added), Integer.valueOf(existing), Integer.valueOf(size)));
        builder.setPositiveButton(com.aopaop.im.R.string.ok, new ImportResultOkListener(fragment));
        builder.show();
    }
}
