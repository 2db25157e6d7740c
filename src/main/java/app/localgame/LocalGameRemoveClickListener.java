/*
 * Removes a given list of local games from both the fragment's in-memory games list and its
 * gameBox store. It then resets gameCount from the list and reports how many games were removed,
 * and closing the report runs RemoveResultOkListener with the fragment.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

public final class LocalGameRemoveClickListener implements DialogInterface.OnClickListener {
    public final List<LocalGameEntity> entities;
    public final HomeLocalGameFragment fragment;

    /**
     * The list is stored by reference and, being a raw ArrayList, its elements are assumed to be
     * LocalGameEntity.
     */
    public LocalGameRemoveClickListener(HomeLocalGameFragment fragment, ArrayList entities) {
        this.fragment = fragment;
        this.entities = entities;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        List<LocalGameEntity> list = this.entities;
        int size = list.size();
        HomeLocalGameFragment homeLocalGameFragment = this.fragment;
        int j = 0;
        while (j < size) {
            LocalGameEntity localGameEntity = list.get(j);
            // Each entry is removed from both the in-memory list and the store, so the two stay in
            // step.
            homeLocalGameFragment.games.remove(localGameEntity);
            homeLocalGameFragment.gameBox.remove(localGameEntity);
            j++;
        }
        // gameCount is taken from the list after removal because InvalidLocalGamesClickListener
        // loops up to it; a stale larger value would index past the end.
        homeLocalGameFragment.gameCount = homeLocalGameFragment.games.size();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(homeLocalGameFragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f1200ea);
        // The reported number is the size of the input list, counted even when an entry was not in
        // games.
        builder.setMessage(homeLocalGameFragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120562, Integer.valueOf(size)));
        builder.setPositiveButton(com.aopaop.im.R.string.ok, new RemoveResultOkListener(homeLocalGameFragment));
        builder.show();
    }
}
