package com.aopaop.app.entity.game;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import util.FileNameUtil;

/**
 * The stored local games: one JSON file in the app's files directory, read and written with Gson
 * on every call, so each screen's store sees the same games. put gives a new game the next id and
 * replaces a stored game with the same id.
 */
public class LocalGameStore {
    private final File file;

    public LocalGameStore(Context context) {
        file = new File(context.getFilesDir(), "local_games.json");
    }

    public ArrayList<LocalGameEntity> getAll() {
        ArrayList<LocalGameEntity> games = new Gson().fromJson(FileNameUtil.readText(file.getPath()), new TypeToken<ArrayList<LocalGameEntity>>() {}.getType());
        return games == null ? new ArrayList<>() : games;
    }

    public long count() {
        return getAll().size();
    }

    public void put(LocalGameEntity game) {
        ArrayList<LocalGameEntity> games = getAll();
        int index = indexOf(games, game.id);
        if (index >= 0) {
            games.set(index, game);
        } else {
            for (LocalGameEntity stored : games) {
                game.id = Math.max(game.id, stored.id);
            }
            game.id++;
            games.add(game);
        }
        FileNameUtil.writeText(file.getPath(), new Gson().toJson(games));
    }

    /** The stored copy of the game, or the game itself when it is not stored. */
    public LocalGameEntity get(LocalGameEntity game) {
        ArrayList<LocalGameEntity> games = getAll();
        int index = indexOf(games, game.id);
        return index >= 0 ? games.get(index) : game;
    }

    public void remove(LocalGameEntity game) {
        ArrayList<LocalGameEntity> games = getAll();
        int index = indexOf(games, game.id);
        if (index >= 0) {
            games.remove(index);
            FileNameUtil.writeText(file.getPath(), new Gson().toJson(games));
        }
    }

    private static int indexOf(ArrayList<LocalGameEntity> games, long id) {
        for (int i = 0; i < games.size(); i++) {
            if (id != 0 && games.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }
}
