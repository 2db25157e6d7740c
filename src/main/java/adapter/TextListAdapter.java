/*
 * Shows each list item as one built-in text row, gets the row's text from the replaceable label
 * function, and hooks every row to AdapterBase's click handling.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Function;

/** One line of text per item of the list: the item's label, by default its toString. */
public class TextListAdapter extends AdapterBase {
    /**
     * The caller's list is stored without copying, so the caller changes it and then notifies the
     * adapter.
     */
    protected final List<?> items;
    /**
     * Subclasses replace this in their constructor. The default turns a null item into "null".
     */
    public Function<Object, CharSequence> label = String::valueOf;

    public TextListAdapter(RecyclerView recyclerView, List<?> items) {
        super(recyclerView);
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This built-in layout is a single TextView, which the cast in onBindViewHolder relies on.
        return new GestureItem(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(label.apply(items.get(position)));
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
