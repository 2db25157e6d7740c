/*
 * Group editor screen: an EditText holding the group's name is placed above the base class's
 * button. Save writes the name into the group, puts the group into the game's patch JSON and
 * stores the game.
 */
package com.aopaop.app.module.home.game.local;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.aopaop.app.entity.patch.PatchGroupEntity;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.util.ArrayList;

/**
 * Edits the name of one patch group of a game and saves the group into the game.
 */
public class AddPatchGroupActivity extends GameSettingsActivity {
    public static void start(Activity activity, String savePath, PatchGroupEntity group, int position, int size) {
        activity.startActivity(editor(activity, AddPatchGroupActivity.class, group, position, size));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PatchGroupEntity group = (PatchGroupEntity) getIntent().getSerializableExtra("item");
        EditText name = new EditText(this);
        name.setHint(R.string.patch_group_name);
        name.setText(group.name);
        // Index 0 places the field above the button that the base class added first.
        root.addView(name, 0);
        button.setText(R.string.game_settings_save);
        button.setOnClickListener(v -> {
            group.name = name.getText().toString();
            ArrayList<PatchGroupEntity> groups = readList(gameEntity.gamePatches, PatchGroupEntity.class);
            // A new group comes in with position equal to size, so it is appended; otherwise the
            // group at that position is replaced.
            putAt(groups, group);
            gameEntity.gamePatches = new Gson().toJson(groups);
            saveGame();
            finish();
        });
    }
}
