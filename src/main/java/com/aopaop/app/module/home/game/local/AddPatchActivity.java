/*
 * Patch editor screen: its button shows the patch's current file and asks for storage with request
 * code 4. Once storage is granted, the file picker opens with no extension filter. The chosen file
 * becomes the patch's path, and the patch is put into its group inside the game's patch JSON.
 */
package com.aopaop.app.module.home.game.local;

import android.app.Activity;
import android.os.Bundle;

import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.entity.patch.PatchGroupEntity;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.util.ArrayList;

import app.localgame.AddPatchPermissions;

/**
 * Picks the file of one patch of a patch group in storage (code 4) and saves the patch into the
 * game.
 */
public class AddPatchActivity extends GameSettingsActivity {
    private PatchEntity patch;

    /**
     * The group index is copied from the calling screen's own intent, defaulting to 0, so this
     * screen edits the same group as its caller.
     */
    public static void start(Activity activity, String game, PatchEntity patch, int position, int size) {
        activity.startActivity(editor(activity, AddPatchActivity.class, patch, position, size)
                .putExtra(SetPatchesActivity.GROUP, activity.getIntent().getIntExtra(SetPatchesActivity.GROUP, 0)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request is made, so the base class's onRequestPermissionsResult matches
        // this screen's code.
        storageCode = 4;
        patch = (PatchEntity) getIntent().getSerializableExtra("item");
        button.setText(getString(R.string.patch_file, patch.path));
        button.setOnClickListener(v -> withStorage(AddPatchPermissions.storagePermissions, new AddPatchPermissions.AddPatchPermissionRequest(this)));
    }

    @Override
    public void onStorageGranted() {
        pickFile(button.getText(), null, files -> {
            patch.path = files[0];
            // The groups are read from the stored game; putAt appends when the position equals the
            // size (for example, position 3 of 3 patches) and otherwise replaces the patch at that
            // position.
            ArrayList<PatchGroupEntity> groups = readList(gameEntity.gamePatches, PatchGroupEntity.class);
            putAt(groups.get(getIntent().getIntExtra(SetPatchesActivity.GROUP, 0)).patches, patch);
            gameEntity.gamePatches = new Gson().toJson(groups);
            saveGame();
            finish();
        });
    }
}
