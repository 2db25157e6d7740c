/*
 * Handles a tap in the invalid-games list by showing the tapped game's path in a toast.
 */
package app.localgame;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;

import adapter.AdapterBase;
import util.ToastUtils;

/**
 * A tap on an invalid game shows the folder it was in.
 */
public final class InvalidGameItemListener implements AdapterBase.ItemClickListener {
    public final HomeLocalGameFragment fragment;
    /**
     * Must be the same list, in the same order, that the adapter shows, because the tapped row's
     * position indexes into it.
     */
    public final ArrayList<LocalGameEntity> games;

    public InvalidGameItemListener(HomeLocalGameFragment fragment, ArrayList<LocalGameEntity> games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public void onItemClick(int position, AdapterBase.GestureItem item) {
        ToastUtils.show(games.get(position).getGamePath());
    }
}
