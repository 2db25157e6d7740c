/*
 * Shows LocalGameEntity items as tiles: the constructor passes the games to TextListAdapter and
 * sets its label function to each game's name. onCreateViewHolder inflates local_game_tile and
 * wraps it in a GestureItem.
 */
package gamegrid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.meta.yxgt.R;

import java.util.ArrayList;

import adapter.TextListAdapter;

/**
 * A grid of games, one tile with the game's name each.
 */
public class LocalGameGridAdapter extends TextListAdapter {
    public LocalGameGridAdapter(RecyclerView recyclerView, ArrayList<LocalGameEntity> games) {
        super(recyclerView, games);
        // The cast relies on every item being a LocalGameEntity, which the constructor's parameter
        // type ensures.
        label = game -> ((LocalGameEntity) game).getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GestureItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_game_tile, parent, false));
    }
}
