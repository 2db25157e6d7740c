/*
 * Turns a choice in a local game's menu into an action: editing the entry, restoring saves from
 * the server, editing the plugin list, exporting a config file, or passing the choice to
 * HomeLocalGameFragment.handleMenuAction. Most branches only build a dialog or popup, and its
 * listeners (SaveDownloadListener, SavePluginsListener, GameConfigExporter and others) do the work
 * later. The plugin editor shares fragment.pluginArray, the plugins list and a one-slot
 * PopupWindow array with SavePluginsListener, and relies on the array and the list lining up index
 * by index.
 */
package app.localgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.PluginListAdapter;
import adapter.AdapterBase;
import model.PluginItem;
import util.FileNameUtil;
import util.PathProvider;

/**
 * Handles a tap in a local game's menu dialog. The meaning of each "which" index depends on
 * entity.getGameType(), so one index runs different actions for type 1 and type 2 games.
 */
public final class LocalGameMenuListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    /**
     * This is an index into fragment.games. Cases 0 and 2 read the entry again from that list, so
     * the list must not have shifted since the menu was built.
     */
    public final int position;
    public final LocalGameEntity entity;

    public LocalGameMenuListener(HomeLocalGameFragment fragment, int position, LocalGameEntity entity) {
        this.fragment = fragment;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index meanings by type. Index 0 edits the entry for every type. Type 2: 1 restores saves
        // and 2 goes to handleMenuAction. Type 1: 1 opens the plugin editor, 2 exports the config
        // and 3 goes to handleMenuAction. Any other type: 1 goes to handleMenuAction, and 2 and 3
        // do nothing.
        switch (which) {
            case 0: {
                // Reads the entry again from fragment.games at the captured position instead of
                // using entity. "extra_local_game_bean" is the key AddLocalGameActivity must read
                // it back under.
                var gameEntity = this.fragment.games.get(position);
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, AddLocalGameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_local_game_bean", gameEntity);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
            case 1:
                if (entity.getGameType() == 2) {
                    // Saves go under <base path>/<game name>/save. SaveDownloadListener deletes
                    // and recreates this folder, so local saves there are replaced once the user
                    // confirms and the server's listing has come.
                    var savePath = PathProvider.getBasePath(fragment.getContext()) + "/" + entity.getName() + "/save";
                    var builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), com.aopaop.im.R.style.AppTheme));
                    builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f12058f);
                    // For type 2 the game path is the remote base that SaveDownloadListener
                    // fetches the listing from, and savePath is the local target.
                    builder.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12058e, entity.getGamePath()));
                    builder.setPositiveButton(com.aopaop.im.R.string.ok, new SaveDownloadListener(entity, fragment, savePath));
                    // Cancelling leaves local saves untouched, because the delete happens only
                    // inside SaveDownloadListener after confirmation.
                    builder.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new SaveCancelListener());
                    builder.show();
                    return;
                }
                if (entity.getGameType() == 1) {
                    if (entity.getGameType() != 1) {
                        return;
                    }
                    // The one-slot array lets the close, save and touch listeners be built before
                    // the popup exists. They all see it once windows[0] is set below, and
                    // SavePluginsListener can clear the slot.
                    PopupWindow[] windows = {null};
                    var pluginPath = entity.getGamePath() + "/js/plugins.js";
                    // The list is filled in the same order as pluginArray, so item i matches JSON
                    // object i when SavePluginsListener writes the status back.
                    ArrayList<PluginItem> plugins = new ArrayList<>();
                    View view = LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c01a9, null, false);
                    Toolbar toolbar = (Toolbar) view.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090649);
                    toolbar.setNavigationIcon(R.drawable.APKTOOL_DUPLICATE_drawable_0x7f080167);
                    toolbar.setNavigationOnClickListener(new ClosePopupListener(windows));
                    toolbar.setTitle(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120480, entity.getName()));
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090520);
                    ((Button) view.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090153))
                            .setOnClickListener(new SavePluginsListener(fragment, pluginPath, plugins, windows));
                    // The array is reset before parsing, so a missing, empty or unparsable file,
                    // or one without the prefix, gives an empty array and an empty list rather
                    // than another game's plugins.
                    fragment.pluginArray = new JSONArray();
                    if (FileNameUtil.exists(pluginPath)) {
                        String content = FileNameUtil.readText(pluginPath);
                        if (!TextUtils.isEmpty(content)) {
                            int index = content.indexOf("var $plugins =");
                            if (index >= 0) {
                                // skip the "var $plugins =" prefix
                                index += 14;
                                String json = content.substring(index);
                                try {
                                    fragment.pluginArray = new JSONArray(json);
                                    for (int i = 0; i < fragment.pluginArray.length(); i++) {
                                        JSONObject object = (JSONObject) fragment.pluginArray.get(i);
                                        // When a key is missing, the name and description default
                                        // to empty and the status defaults to unchecked.
                                        plugins.add(new PluginItem(object.optString("name", ""),
                                                object.optString("description", ""), object.optBoolean("status", false)));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                    AdapterBase pluginAdapter = new PluginListAdapter(recyclerView, plugins);
                    recyclerView.setAdapter(pluginAdapter);
                    pluginAdapter.onItemClick = new PluginItemClickListener(plugins);
                    pluginAdapter.onItemLongClick = new PluginItemLongClickListener();
                    // The last argument makes the popup focusable.
                    windows[0] = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    windows[0].setTouchable(true);
                    windows[0].setTouchInterceptor(new PopupTouchInterceptor());
                    windows[0].setOutsideTouchable(true);
                    windows[0].setFocusable(true);
                    windows[0].setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The popup is anchored below the fragment's root view with no offset.
                    windows[0].showAsDropDown(fragment.getView(), 0, 0);
                    DisplayMetrics metrics = new DisplayMetrics();
                    fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    int popupWidth;
                    int popupHeight;
                    if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        popupWidth = widthPixels * 9 / 10;
                        popupHeight = heightPixels * 6 / 10;
                    } else {
                        popupWidth = widthPixels * 5 / 10;
                        popupHeight = heightPixels * 8 / 10;
                    }
                    view.setOnTouchListener(new PopupTouchListener(windows));
                    return;
                }
                // Games whose type is neither 1 nor 2 pass index 1 to the fragment's shared
                // handler.
                HomeLocalGameFragment.handleMenuAction(fragment, position);
                break;
            case 2:
                if (entity.getGameType() != 2) {
                    if (entity.getGameType() == 1) {
                        // Like case 0, this reads the entry from fragment.games by position rather
                        // than using entity.
                        var localGameEntity = fragment.games.get(position);
                        var path = localGameEntity.getGamePath() + "/aopaop.json";
                        var build = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                        build.setTitle(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201a7));
                        build.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201a9, path));
                        // GameConfigExporter gets the same entity and path, so the file it writes
                        // is the one named in the dialog message.
                        build.setPositiveButton(fragment.getString(com.aopaop.im.R.string.ok), new GameConfigExporter(localGameEntity, fragment, path));
                        build.setNegativeButton(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new JsonCancelListener());
                        build.show();
                    }
                    break;
                }
                // Type 2 games send index 2 to the shared handler.
                HomeLocalGameFragment.handleMenuAction(fragment, position);
                break;
            case 3:
                // Index 3 is acted on only for type 1 games and is ignored for all others.
                if (entity.getGameType() == 1) {
                    HomeLocalGameFragment.handleMenuAction(fragment, position);
                }
                break;
            default:
                break;
        }
    }
}
