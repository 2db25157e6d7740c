package consolelist;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterBase;
import console.ConsoleEntry;

/**
 * The console's lines; input, page messages and replies each in their own colour.
 */
public class ServerAdapter extends AdapterBase {
    private static final int[] COLORS = {Color.rgb(33, 150, 243), Color.GRAY, Color.rgb(76, 175, 80)};
    public final List<ConsoleEntry> entries;

    public ServerAdapter(RecyclerView recyclerView, List<ConsoleEntry> entries) {
        super(recyclerView);
        this.entries = entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        view.setPadding(8, 4, 8, 4);
        return new GestureItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsoleEntry entry = entries.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(entry.type == 1 ? entry.format(false) : entry.text);
        view.setTextColor(COLORS[entry.type]);
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
