package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.InputControlItem;

/**
 * The add-game progress list: one line of text per item.
 */
public class InputControlAdapter extends AdapterBase {
    public final ArrayList<InputControlItem> items;

    public InputControlAdapter(RecyclerView recyclerView, ArrayList<InputControlItem> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GestureItem(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
