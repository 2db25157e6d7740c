/*
 * Writes one local game's settings as a JSON config file at a given path when a dialog button is
 * clicked. If a non-empty file already exists there, it is first copied to a backup named with the
 * current epoch milliseconds. The entity's flags, fonts, dependencies, languages, patch groups and
 * input controls are built into one object. Each input control is enriched with the contents of
 * its profile file, found through ControlProfileFiles. The result is written pretty-printed and a
 * success toast is shown; any JSONException stops the write and shows an error toast instead.
 */
package app.localgame;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.meta.yxgt.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileNameUtil;
import util.ToastUtils;

/**
 * Holds the fragment, target path and entity captured when the dialog was built. The fragment
 * supplies the toast strings and the Context for profile lookups.
 */
public final class GameConfigExporter implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final String path;
    public final LocalGameEntity entity;

    public GameConfigExporter(LocalGameEntity entity, HomeLocalGameFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        JSONObject languageEntry;
        String configPath = path;
        // Keep a timestamped backup of an existing config before overwriting it
        if (FileNameUtil.exists(configPath)) {
            String oldContent = FileNameUtil.readText(configPath);
            // An empty or missing old file gets no backup. Otherwise the name gets a suffix, e.g.
            // game.json becomes game.json.<millis>.bak, so repeated exports never overwrite an
            // earlier backup.
            if (!TextUtils.isEmpty(oldContent)) {
                FileNameUtil.writeText(configPath + "." + new Date().getTime() + ".bak", oldContent);
            }
        }
        try {
            JSONObject config = new JSONObject();
            config.put("v", 2);
            config.put("title", entity.getName());
            config.put("version", entity.getVersion());
            // Stores the cover relative to the game directory: with game dir /g and cover
            // /g/img/c.png the stored value is img/c.png. A cover outside that directory keeps its
            // full path.
            config.put("cover", entity.getCover().replace(entity.getGamePath() + "/", ""));
            config.put("author", entity.getAuthor());
            config.put("social", entity.getSocial());
            config.put("renderer", entity.getRenderer());
            config.put("orientation", entity.getOrientation());
            config.put("renderer", entity.getRenderer());
            config.put("tolerance", entity.getTolerance());
            config.put("dynamic_injection", entity.getDynamicInjection());
            config.put("nwjs_emulator", entity.getNwjsEmulator());
            config.put("downscale_large_textures", entity.getDownscaleLargeTextures());
            config.put("fix_tilemap_order", entity.getFixTilemapOrder());
            config.put("override_isnwjs", entity.getOverrideIsNwjs());
            config.put("override_isandroidchrome", entity.getOverrideIsAndroidChrome());
            config.put("override_ismobiledevice", entity.getOverrideIsMobileDevice());
            config.put("override_islocalmode", entity.getOverrideIsLocalMode());
            config.put("override_isplaytest", entity.getOverrideIsPlaytest());
            config.put("disable_playtest", entity.getDisablePlaytest());
            config.put("disable_cheat", entity.getDisableCheat());
            config.put("disable_terminal", entity.getDisableTerminal());
            config.put("disable_external_assets", entity.getDisableExternalAssets());
            config.put("disable_patch", entity.getDisablePatch());
            config.put("disable_save", entity.getDisableSave());
            JSONObject fonts = new JSONObject();
            // Null or empty fonts are written as empty strings rather than left out, so the fonts
            // object always has both keys; dependencies below follow the same rule.
            fonts.put("main", !TextUtils.isEmpty(entity.getMainFont()) ? entity.getMainFont() : "");
            fonts.put("number", !TextUtils.isEmpty(entity.getNumberFont()) ? entity.getNumberFont() : "");
            config.put("fonts", fonts);
            JSONObject dependencies = new JSONObject();
            dependencies.put("app", !TextUtils.isEmpty(entity.getAppDependency()) ? entity.getAppDependency() : "");
            dependencies.put("webview", !TextUtils.isEmpty(entity.getWebviewDependency()) ? entity.getWebviewDependency() : "");
            config.put("dependencies", dependencies);
            int index = 0;
            String[] languageCodes = entity.getLanguageCodes();
            // The language array is written only when there are two or more codes; with zero or
            // one code the key is absent. Names are read by the same index as codes, so
            // languageNames must be at least as long.
            if (languageCodes.length > 1) {
                JSONArray languages = new JSONArray();
                String[] languageNames = entity.getLanguageNames();
                for (int position = 0; position < languageCodes.length; position++) {
                    String name = languageNames[position];
                    // Only the first name is cut at its first space, e.g. "English (default)" is
                    // stored as "English".
                    if (position == 0) {
                        name = name.split(" ")[0];
                    }
                    languageEntry = new JSONObject();
                    // Each language becomes its own single-key object, giving an array shaped like
                    // [{"en":"English"},{"ja":"..."}].
                    languageEntry.put(languageCodes[position], name);
                    languages.put(languageEntry);
                }
                config.put("language", languages);
            }
            // Patch groups and input controls are held as JSON array text. Malformed text throws
            // JSONException, which skips the write entirely.
            config.put("patch_groups", new JSONArray(entity.getPatchGroups()));
            JSONArray inputControls = new JSONArray(entity.getInputControls());
            int length = inputControls.length();
            // The loop ends only through the branch that writes the file once index reaches
            // length. With an empty control list, the file is written on the first pass.
            while (true) {
                Fragment owner = fragment;
                if (index >= length) {
                    config.put("input_controls", inputControls);
                    // toString(4) indents by four spaces. org.json escapes "/" as "\/", and the
                    // replace undoes that so paths like img/c.png stay readable.
                    FileNameUtil.writeText(configPath, config.toString(4).replace("\\/", "/"));
                    ToastUtils.show(owner.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201ae, configPath));
                    return;
                }
                JSONObject control = inputControls.getJSONObject(index);
                int profileId = control.optInt("profileId");
                // Embeds the full profile for the control's profileId; a missing profileId reads
                // as 0 through optInt. A profile file that is not valid JSON aborts the whole
                // export.
                control.put("profile", new JSONObject(FileNameUtil.readText(ControlProfileFiles.getProfilePath(owner.getContext(), profileId))));
                inputControls.put(index, control);
                index++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f1201aa);
        }
    }
}
