/*
 * Builds and shows the save list popup. It inflates the layout, wires the toolbar and buttons,
 * reloads the activity's shared slot list from the save index file, and installs a three-column
 * grid adapter over that list. The list, adapter and popup are stored on the activity, where other
 * listeners such as the delete confirmation later edit the list and refresh the adapter. The index
 * file read here has the shape the delete listener writes: a "latest" position and a "list" of
 * slot objects.
 */
package game.player;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import saves.GameSaveAdapter;
import util.FileNameUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameListPopupListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    @Override
    public final void onClick(View view) {
        // Nothing is built while the popup state reports showing or locked.
        if (!activity.popupState.isShowing() && !activity.popupState.isLocked()) {
            View inflate = LayoutInflater.from(activity.context).inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c01aa, null, false);
            Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090649);
            toolbar.setNavigationIcon(R.drawable.APKTOOL_DUPLICATE_drawable_0x7f080167);
            toolbar.setNavigationOnClickListener(new SaveListCloseListener(activity));
            toolbar.setTitle(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205a5, activity.gameTitle));
            // Both activity fields are set to this popup's grid, replacing whatever an earlier
            // popup stored there.
            activity.entryListView = activity.recyclerView = (RecyclerView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090520);
            ((Button) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f09010f)).setOnClickListener(new SaveListImportListener(activity));
            ((Button) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f09010e)).setOnClickListener(new SaveListNewSaveListener(activity));
            activity.loadingView = inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090548);
            activity.loadingView.setVisibility(View.GONE);
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity.context, 3));

            ArrayList arrayList = activity.saveEntries;
            // The shared list is cleared and rebuilt on every opening, so it reflects the file
            // rather than earlier in-memory contents.
            arrayList.clear();
            // With no game path the index path is empty, and nothing is read.
            String indexPath = !TextUtils.isEmpty(activity.gamePath) ? FileNameUtil.getSaveIndexPath(activity.gamePath) : "";
            if (!TextUtils.isEmpty(indexPath) && FileNameUtil.exists(indexPath)) {
                try {
                    JSONObject saveIndex = new JSONObject(FileNameUtil.readText(indexPath));
                    // optInt gives 0 when "latest" is missing or not a number.
                    activity.latestSaveIndex = saveIndex.optInt("latest");
                    JSONArray slots = saveIndex.optJSONArray("list");
                    if (slots != null) {
                        int length = slots.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject slot = slots.optJSONObject(i);
                            // Items that are not objects are skipped. Fields missing from a slot
                            // object take the opt defaults: false, 0 or an empty string.
                            if (slot != null) {
                                arrayList.add(new GameSaveEntry(slot.optBoolean("isEmpty"), slot.optInt("gameType"), slot.optInt("gameEngine"), slot.optString("gameEngineVersion"), slot.optString("gameName"), slot.optString("gameVersion"), slot.optString("gameSaveDescription"), slot.optInt("gameMapId"), slot.optInt("gameMapX"), slot.optInt("gameMapY"), slot.optString("gameMapName"), slot.optInt("gameGold"), slot.optInt("playTime"), slot.optInt("timestamp"), slot.optInt("pluginsQuantity")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace, and entries added before it
                    // stay in the list.
                    e.printStackTrace();
                }
            }
            // The list is made to end with an empty entry for the new-save slot. [A] becomes [A,
            // empty], an empty list becomes [empty], and [A, empty] from the file stays as it is.
            int size = arrayList.size();
            if (size == 0 || !((GameSaveEntry) arrayList.get(size - 1)).isEmpty) {
                arrayList.add(new GameSaveEntry());
            }
            GameSaveAdapter gameSaveAdapter = new GameSaveAdapter(activity.recyclerView, arrayList, activity.gamePath, activity.latestSaveIndex);
            activity.saveAdapter = gameSaveAdapter;
            activity.recyclerView.setAdapter(gameSaveAdapter);
            // Scrolling is skipped for position 0 and for negative values such as -1, which the
            // delete listener stores when no save remains.
            if (activity.latestSaveIndex > 0) {
                activity.recyclerView.smoothScrollToPosition(activity.latestSaveIndex);
            }
            // Taps use mode 1 and long presses use mode 2 of the same listener class.
            activity.saveAdapter.onItemClick = new SaveSlotListener(activity, 1);
            activity.saveAdapter.onItemLongClick = new SaveSlotListener(activity, 2);
            // The final true makes the popup focusable.
            activity.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            activity.popupWindow.setTouchable(true);
            // The interceptor sees touch events before the popup content does.
            activity.popupWindow.setTouchInterceptor(new SaveListTouchInterceptor());
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setFocusable(true);
            // On older platform versions a popup needs a background drawable for outside touches
            // to dismiss it. A transparent one keeps the layout's own look.
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup is anchored below the tapped view with no offset.
            activity.popupWindow.showAsDropDown(view, 0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Popup size for the current orientation; it is computed but not applied.
            int scaledHeight;
            // A 1080x2340 portrait screen gives 972 wide and 1404 high;
            // a 2340x1080 landscape screen gives 1170 wide and 864 high.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int popupWidth = widthPixels * 9 / 10;
                scaledHeight = heightPixels * 6;
            } else {
                int popupWidth = widthPixels * 5 / 10;
                scaledHeight = heightPixels * 8;
            }
            int popupHeight = scaledHeight / 10;
            // Touches on the popup's root view go to this listener.
            inflate.setOnTouchListener(new SaveListTouchListener(activity));
        }
    }

    public GameListPopupListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }
}
