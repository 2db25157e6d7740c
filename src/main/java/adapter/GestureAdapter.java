/*
 * Lists gesture entities as text rows, each with its gesture's stroke drawn at the start of the
 * row.
 */
package adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.gesture.GestureEntity;

import java.util.List;

/**
 * Lists the gestures of the library, each with its stroke and its name.
 */
public class GestureAdapter extends TextListAdapter {
    public GestureAdapter(RecyclerView recyclerView, List<GestureEntity> gestures, String[] names) {
        super(recyclerView, gestures);
        // Each entity's name must be a decimal index into names. A non-numeric name, or an index
        // past the end of the array, throws when the row binds.
        label = item -> names[Integer.parseInt(((GestureEntity) item).name)];
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent sets the text and the click handling first, and the stroke is then added as a
        // 96 by 96 gray bitmap with an 8-pixel inset.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(),
                ((GestureEntity) items.get(position)).gesture.toBitmap(96, 96, 8, Color.GRAY)), null, null, null);
    }
}
