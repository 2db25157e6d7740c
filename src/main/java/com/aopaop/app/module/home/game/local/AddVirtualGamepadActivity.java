/*
 * Gamepad editor screen: it hides the button and lists the control profiles. Picking a profile
 * sets the gamepad's profileId, puts the gamepad into the game's inputControls JSON and stores the
 * game.
 */
package com.aopaop.app.module.home.game.local;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aopaop.app.entity.game.VirtualGamepadEntity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the input-control profiles; a tap makes it the profile of one virtual gamepad of a game
 * and saves the gamepad into the game.
 */
public class AddVirtualGamepadActivity extends GameSettingsActivity {
    public static void start(Activity activity, VirtualGamepadEntity gamepad, int position, int size) {
        activity.startActivity(editor(activity, AddVirtualGamepadActivity.class, gamepad, position, size));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VirtualGamepadEntity gamepad = (VirtualGamepadEntity) getIntent().getSerializableExtra("item");
        List<ControlProfileFiles> profiles = ControlProfileFiles.list(this);
        button.setVisibility(View.GONE);
        // The same profiles list backs the rows, so a row's position indexes straight into it.
        showList(profiles, (position, item) -> {
            gamepad.profileId = profiles.get(position).id;
            // Read from the game stored in onCreate; putAt appends when the gamepad came in with
            // position equal to size.
            ArrayList<VirtualGamepadEntity> gamepads = readList(gameEntity.inputControls, VirtualGamepadEntity.class);
            putAt(gamepads, gamepad);
            gameEntity.inputControls = new Gson().toJson(gamepads);
            saveGame();
            finish();
        }, null);
    }
}
