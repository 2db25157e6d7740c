/*
 * Finds local games whose files are gone and offers to remove them in one dialog. It scans the
 * first gameCount entries of the fragment's games list. A type 1 game counts as invalid when its
 * game path has no index.html, and a type 3 or 4 game when FileNameUtil.isValidGameDir rejects its
 * path; every other type is skipped. The matches are shown in a grid inside a dialog with their
 * count in the message, and the positive button passes that same list to
 * LocalGameRemoveClickListener.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.aopaop.im.R;

import gamegrid.LocalGameGridAdapter;
import adapter.AdapterBase;
import util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;

public final class InvalidLocalGamesClickListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public InvalidLocalGamesClickListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<LocalGameEntity> invalidGames = new ArrayList<>();
        // Collect games of type 1, 3 or 4 whose files are missing
        for (int j = 0; j < fragment.gameCount; j++) {
            // gameCount must not exceed games.size(), or get throws here.
            LocalGameEntity localGameEntity = fragment.games.get(j);
            if (localGameEntity.getGameType() == 1) {
                File file = new File(localGameEntity.getGamePath(), "index.html");
                if (file.exists()) {
                    continue;
                }
            } else if (localGameEntity.getGameType() == 3 || localGameEntity.getGameType() == 4) {
                if (FileNameUtil.isValidGameDir(localGameEntity.getGamePath())) {
                    continue;
                }
            } else {
                continue;
            }
            invalidGames.add(localGameEntity);
        }
        RecyclerView recyclerView = new RecyclerView(fragment.getContext());
        recyclerView.setHasFixedSize(true);
        // The column count is the number of invalid games clamped to the range 1 to 3: 0 games
        // gives 1 column, 2 give 2 and 7 give 3.
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), Math.max(1, Math.min(invalidGames.size(), 3))));
        AdapterBase localGameGridAdapter = new LocalGameGridAdapter(recyclerView, invalidGames);
        recyclerView.setAdapter(localGameGridAdapter);
        // Item clicks and the removal button share the same invalidGames list object, so anything
        // that changes it affects what gets removed.
        localGameGridAdapter.onItemClick = new InvalidGameItemListener(fragment, invalidGames);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new InvalidGameListLayoutListener(fragment, recyclerView));
        LinearLayout linearLayout = new LinearLayout(fragment.getContext());
        // The RecyclerView fills the width and wraps its height.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), R.style.AppTheme));
        builder.setMessage(fragment.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1202c3, Integer.valueOf(invalidGames.size())));
        builder.setView(linearLayout);
        // With cancelling turned off, the dialog closes only through its two buttons.
        builder.setCancelable(false);
        // The positive button removes exactly the games listed in the grid, even when there are
        // none.
        builder.setPositiveButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f12055b, new LocalGameRemoveClickListener(fragment, invalidGames));
        builder.setNegativeButton(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new InvalidGamesCancelListener());
        builder.create().show();
    }
}
