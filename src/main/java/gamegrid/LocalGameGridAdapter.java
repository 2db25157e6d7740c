package gamegrid;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.meta.yxgt.R;

import java.util.ArrayList;

import adapter.AdapterBase;

/**
 * A grid of games, one tile with the game's name each.
 */
public class LocalGameGridAdapter extends AdapterBase {
    public final ArrayList<LocalGameEntity> games;

    public LocalGameGridAdapter(RecyclerView recyclerView, ArrayList<LocalGameEntity> games) {
        super(recyclerView);
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GestureItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_game_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(games.get(position).getTitle());
        bindItem(position, (GestureItem) holder);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
