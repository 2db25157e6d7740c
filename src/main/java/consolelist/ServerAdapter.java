/*
 * Lists console entries in a RecyclerView: page messages show their level and text without source,
 * other entries their raw text, and each row is coloured by entry type.
 */
package consolelist;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.TextListAdapter;
import console.ConsoleEntry;

/**
 * The console's lines; input, page messages and replies each in their own colour.
 */
public class ServerAdapter extends TextListAdapter {
    /**
     * Indexed by type: 0 input blue, 1 page message gray, 2 reply green; any other type throws
     * ArrayIndexOutOfBoundsException when bound.
     */
    private static final int[] COLORS = {Color.rgb(33, 150, 243), Color.GRAY, Color.rgb(76, 175, 80)};

    public ServerAdapter(RecyclerView recyclerView, List<ConsoleEntry> entries) {
        super(recyclerView, entries);
        label = item -> ((ConsoleEntry) item).type == 1 ? ((ConsoleEntry) item).format(false) : ((ConsoleEntry) item).text;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind sets the text first, then the colour is applied over it.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setTextColor(COLORS[((ConsoleEntry) items.get(position)).type]);
    }
}
