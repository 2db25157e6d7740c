package adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.InputControlItem;

/**
 * The add-game progress list: one line of text per item.
 */
public class InputControlAdapter extends TextListAdapter {
    public InputControlAdapter(RecyclerView recyclerView, ArrayList<InputControlItem> items) {
        super(recyclerView, items);
        label = item -> ((InputControlItem) item).text;
    }
}
