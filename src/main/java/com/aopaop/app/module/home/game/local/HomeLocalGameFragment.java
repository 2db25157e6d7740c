/*
 * Shows the stored games in a three-column grid whose list refresh refills from LocalGameStore on
 * each resume, so changes made in other screens appear on return. A tap starts the web view
 * player; the add button opens AddLocalGameActivity. The "more" button and long presses open menus
 * whose choices go to LocalGamesMoreListener and LocalGameMenuListener. Permission results with
 * request code 7 rerun the import when granted.
 */
package com.aopaop.app.module.home.game.local;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import org.json.JSONArray;

import java.util.ArrayList;

import app.localgame.LocalGameImportClickListener;
import app.localgame.LocalGameMenuListener;
import app.localgame.LocalGamesMoreListener;
import gamegrid.LocalGameGridAdapter;
import permissions.dispatcher.PermissionUtils;

/**
 * The local games tab: a grid of the stored games, a "more" menu for the whole list and, on a
 * long press, a menu for one game.
 */
public class HomeLocalGameFragment extends Fragment {
    /**
     * Equals games.size() after each refresh.
     */
    public long gameCount;
    public ArrayList<LocalGameEntity> games = new ArrayList<>();
    /**
     * Created in onCreateView, which runs before onResume calls refresh.
     */
    public LocalGameStore gameBox;
    public JSONArray pluginArray;
    private LocalGameGridAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_games, container, false);
        gameBox = new LocalGameStore(requireContext());
        RecyclerView grid = view.findViewById(R.id.local_games_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter holds this same list, so refresh changes it in place and only needs to
        // notify.
        adapter = new LocalGameGridAdapter(grid, games);
        // The game is taken from games by position rather than from the item argument.
        adapter.onItemClick = (position, item) -> GamePlayerWebViewActivity.start(getContext(), games.get(position));
        adapter.onItemLongClick = (position, item) -> showGameMenu(position);
        grid.setAdapter(adapter);
        view.findViewById(R.id.local_games_add).setOnClickListener(v -> startActivity(new Intent(getContext(), AddLocalGameActivity.class)));
        view.findViewById(R.id.local_games_more).setOnClickListener(v -> new AlertDialog.Builder(dialogContext(this))
                .setItems(R.array.local_games_more, new LocalGamesMoreListener(this)).show());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reads the games again from the store and shows them. */
    public void refresh() {
        games.clear();
        games.addAll(gameBox.getAll());
        gameCount = games.size();
        adapter.notifyDataSetChanged();
    }

    private void showGameMenu(int position) {
        LocalGameEntity game = games.get(position);
        // Type 1 gets menu 1, type 2 gets menu 2, and any other type (such as 3 for an import
        // without index.html) gets the general menu.
        int items = game.getGameType() == 1 ? R.array.local_game_menu_1 : game.getGameType() == 2 ? R.array.local_game_menu_2 : R.array.local_game_menu;
        new AlertDialog.Builder(dialogContext(this)).setTitle(game.getName())
                .setItems(items, new LocalGameMenuListener(this, position, game)).show();
    }

    private static ContextThemeWrapper dialogContext(HomeLocalGameFragment fragment) {
        return new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog);
    }

    public static void importLocalGames(HomeLocalGameFragment fragment) {
        // Calls the import listener directly, with no dialog and choice 0.
        new LocalGameImportClickListener(fragment).onClick(null, 0);
    }

    /** The last item of every game menu: takes the game off the list, its files stay. */
    public static void handleMenuAction(HomeLocalGameFragment fragment, int position) {
        LocalGameEntity game = fragment.games.get(position);
        new AlertDialog.Builder(dialogContext(fragment)).setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120419)
                .setMessage(fragment.getString(R.string.local_game_delete, game.getName()))
                .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12055a, (dialog, which) -> {
                    // Only the store entry is removed; refresh then re-reads the store so the grid
                    // and gameCount match it.
                    fragment.gameBox.remove(game);
                    fragment.refresh();
                })
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 7 is handled here; other codes are ignored.
        if (requestCode != 7) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            importLocalGames(this);
        } else {
            Toast.makeText(getContext(), R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
        }
    }
}
