/*
 * Gives list adapters shared row click handling. The constructor keeps the RecyclerView's Context,
 * and subclasses call bindItem while binding a row, so a tap reaches onItemClick and a long press
 * reaches onItemLongClick, each with the row's position and holder. Both listeners are public
 * fields that callers set, and either may be null.
 */
package adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: bindItem sends a tap on a row to onItemClick and a long press
 * to onItemLongClick.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ItemClickListener onItemClick;
    public ItemChoiceListener onItemLongClick;

    public AdapterBase(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    /**
     * The position is captured when the row is bound, so the listeners get the index from the last
     * bind of that holder.
     */
    public void bindItem(int position, GestureItem item) {
        item.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(position, item);
            }
        });
        item.itemView.setOnLongClickListener(v -> {
            if (onItemLongClick == null) {
                // With no listener the long press is not consumed.
                return false;
            }
            onItemLongClick.onItemLongClick(position, item);
            return true;
        });
    }

    public interface ItemClickListener {
        void onItemClick(int position, GestureItem item);
    }

    public interface ItemChoiceListener {
        void onItemLongClick(int position, GestureItem item);
    }

    public static class GestureItem extends RecyclerView.ViewHolder {
        public GestureItem(View view) {
            super(view);
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
