package adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.gesture.GestureEntity;

import java.util.List;

/**
 * Lists the gestures of the library, each with its stroke and its name.
 */
public class GestureAdapter extends AdapterBase {
    private final List<GestureEntity> gestures;
    private final String[] names;

    public GestureAdapter(RecyclerView recyclerView, List<GestureEntity> gestures, String[] names) {
        super(recyclerView);
        this.gestures = gestures;
        this.names = names;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GestureItem(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GestureEntity entity = gestures.get(position);
        TextView text = (TextView) ((GestureItem) holder).findView(android.R.id.text1);
        text.setText(names[Integer.parseInt(entity.name)]);
        text.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), entity.gesture.toBitmap(96, 96, 8, Color.GRAY)), null, null, null);
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return gestures.size();
    }
}
