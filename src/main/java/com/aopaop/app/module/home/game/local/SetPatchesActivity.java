package com.aopaop.app.module.home.game.local;

import android.os.Bundle;

import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.entity.patch.PatchGroupEntity;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

import app.localgame.SetPatchesActionHandler;

/**
 * The patches of one patch group of a game. A tap edits a patch, a long press offers delete.
 */
public class SetPatchesActivity extends GameSettingsActivity {
    public static final String GROUP = "EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION";
    public int gameType;
    /** The game's save path. */
    public String savePath;
    public int groupPosition;
    public List<PatchEntity> patches = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameType = getIntent().getIntExtra("extra_local_game_type", 0);
        savePath = getIntent().getStringExtra("extra_local_game_save_path");
        patches.addAll((List<PatchEntity>) getIntent().getSerializableExtra("EXTRA_LOCAL_GAME_PATCHES"));
        groupPosition = getIntent().getIntExtra(GROUP, 0);
        SetPatchesActionHandler handler = new SetPatchesActionHandler(this);
        showList(patches, handler, handler);
        button.setText(R.string.game_settings_add);
        button.setOnClickListener(v -> AddPatchActivity.start(this, savePath, new PatchEntity(), patches.size(), patches.size()));
    }

    /** Reads the patches again from the stored game. */
    @Override
    protected void onRestart() {
        super.onRestart();
        readGame();
        patches.clear();
        patches.addAll(readList(gameEntity.gamePatches, PatchGroupEntity.class).get(groupPosition).patches);
        adapter.notifyDataSetChanged();
    }

    /** Writes the patches into their group of the game and stores it. */
    public void save() {
        ArrayList<PatchGroupEntity> groups = readList(gameEntity.gamePatches, PatchGroupEntity.class);
        groups.get(groupPosition).patches = new ArrayList<>(patches);
        gameEntity.gamePatches = new Gson().toJson(groups);
        saveGame();
        adapter.notifyDataSetChanged();
    }
}
