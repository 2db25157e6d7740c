package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One line of text per item of the list. */
public final class TextListAdapter extends AdapterBase {
    private final List<?> items;

    public TextListAdapter(RecyclerView recyclerView, List<?> items) {
        super(recyclerView);
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GestureItem(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
