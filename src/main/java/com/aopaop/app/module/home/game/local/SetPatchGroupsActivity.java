package com.aopaop.app.module.home.game.local;

import android.os.Bundle;

import com.aopaop.app.entity.patch.PatchGroupEntity;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

import app.localgame.PatchGroupListener;
import app.localgame.StoragePermissions;
import permissions.dispatcher.PermissionUtils;

/**
 * The patch groups of a game, listed once storage is granted (code 12). A tap opens a group's
 * patches, a long press offers edit and delete.
 */
public class SetPatchGroupsActivity extends GameSettingsActivity {
    public int gameType;
    public String savePath;
    public List<PatchGroupEntity> patchGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageCode = 12;
        gameType = gameEntity.gameType;
        savePath = gameEntity.gameSavePath;
        PatchGroupListener handler = new PatchGroupListener(this);
        showList(patchGroups, handler, handler);
        button.setText(R.string.game_settings_add);
        button.setOnClickListener(v -> AddPatchGroupActivity.start(this, savePath, new PatchGroupEntity(), patchGroups.size(), patchGroups.size()));
        withStorage(StoragePermissions.storagePermissions, new StoragePermissions.StoragePermissionRequest(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (PermissionUtils.hasSelfPermissions(this, StoragePermissions.storagePermissions)) {
            onStorageGranted();
        }
    }

    /** Reads the groups again from the stored game. */
    @Override
    public void onStorageGranted() {
        readGame();
        patchGroups.clear();
        patchGroups.addAll(readList(gameEntity.gamePatches, PatchGroupEntity.class));
        adapter.notifyDataSetChanged();
    }

    /** Writes the groups into the game and stores it. */
    public void save() {
        gameEntity.gamePatches = new Gson().toJson(patchGroups);
        saveGame();
        adapter.notifyDataSetChanged();
    }
}
