/*
 * Lists GameSaveEntry slots as fixed-height tiles with white text, built in code. Binding picks
 * the label from the slot's state and the background from selectedPosition, then passes the holder
 * to the base class's bindItem. selectedPosition is a public field, and nothing here rebinds tiles
 * when it changes.
 */
package saves;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.meta.yxgt.R;

import java.util.ArrayList;

import adapter.AdapterBase;

/**
 * The save slots of a game, one tile each; the selected slot is highlighted.
 */
public class GameSaveAdapter extends AdapterBase {
    public final ArrayList<GameSaveEntry> entries;
    public int selectedPosition;

    public GameSaveAdapter(RecyclerView recyclerView, ArrayList<GameSaveEntry> entries, String gamePath, int latest) {
        super(recyclerView);
        this.entries = entries;
        // latest is taken as a list position; a value outside 0 to size−1 highlights no tile.
        this.selectedPosition = latest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Height 200 and padding 8 are raw pixels, not dp.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200));
        view.setPadding(8, 8, 8, 8);
        view.setTextColor(Color.WHITE);
        return new GestureItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameSaveEntry entry = entries.get(position);
        TextView view = (TextView) holder.itemView;
        // Shown slot numbers are position + 1, so position 0 reads as slot 1. A filled slot shows
        // its description, or the game name when the description is empty, followed by the map
        // name.
        view.setText(entry.isEmpty ? context.getString(R.string.player_save_empty, position + 1) : context.getString(R.string.player_save_slot,
                position + 1, entry.gameSaveDescription.isEmpty() ? entry.gameName : entry.gameSaveDescription, entry.gameMapName));
        // The selection colour takes precedence, so a selected empty slot does not show dark grey.
        view.setBackgroundColor(position == selectedPosition ? Color.rgb(0, 121, 107) : entry.isEmpty ? Color.DKGRAY : Color.rgb(69, 90, 100));
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
