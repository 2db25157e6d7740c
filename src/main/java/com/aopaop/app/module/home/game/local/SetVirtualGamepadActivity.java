package com.aopaop.app.module.home.game.local;

import android.os.Bundle;

import com.aopaop.app.entity.game.VirtualGamepadEntity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.localgame.SetGamepadActionHandler;
import app.localgame.VirtualGamepadPermissions;
import permissions.dispatcher.PermissionUtils;

/**
 * The virtual gamepads of a game, listed once storage is granted (code 14). A tap opens the
 * controls editor on the gamepad's profile, a long press offers edit and delete.
 */
public class SetVirtualGamepadActivity extends GameSettingsActivity {
    public List<VirtualGamepadEntity> gamepads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageCode = 14;
        SetGamepadActionHandler handler = new SetGamepadActionHandler(this);
        showList(gamepads, handler, handler);
        button.setText(R.string.game_settings_add);
        button.setOnClickListener(v -> AddVirtualGamepadActivity.start(this, new VirtualGamepadEntity(), gamepads.size(), gamepads.size()));
        withStorage(VirtualGamepadPermissions.storagePermissions, new VirtualGamepadPermissions.VirtualGamepadPermissionRequest(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (PermissionUtils.hasSelfPermissions(this, VirtualGamepadPermissions.storagePermissions)) {
            onStorageGranted();
        }
    }

    /** Reads the gamepads again from the stored game. */
    @Override
    public void onStorageGranted() {
        readGame();
        gamepads.clear();
        gamepads.addAll(readList(gameEntity.inputControls, VirtualGamepadEntity.class));
        adapter.notifyDataSetChanged();
    }

    /** A gamepad's row: the id and the name of its profile. */
    @Override
    public CharSequence label(Object item) {
        ControlProfileFiles profile = ControlProfileFiles.load(this, ((VirtualGamepadEntity) item).profileId);
        return profile.id + " " + Objects.toString(profile.name, "");
    }

    /** Writes the gamepads into the game and stores it. */
    public void save() {
        gameEntity.inputControls = new Gson().toJson(gamepads);
        saveGame();
        adapter.notifyDataSetChanged();
    }
}
