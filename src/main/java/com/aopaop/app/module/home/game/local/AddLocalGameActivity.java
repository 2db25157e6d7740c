package com.aopaop.app.module.home.game.local;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.meta.yxgt.R;

/**
 * Adds a game to the local games list, or edits the game it is given in "extra_local_game_bean".
 * For now it shows the given game's name and the entries of its settings screens.
 */
public class AddLocalGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        LinearLayout settings = new LinearLayout(this);
        settings.setOrientation(LinearLayout.VERTICAL);
        settings.addView(name);
        LocalGameEntity game = (LocalGameEntity) getIntent().getSerializableExtra("extra_local_game_bean");
        if (game != null) {
            name.setText(game.getTitle());
            showGameSettings(settings, game);
        }
        setContentView(settings);
    }

    /** One button per settings screen of the game, each started for the game. */
    public void showGameSettings(LinearLayout container, LocalGameEntity game) {
        int[] names = {R.string.patch_groups, R.string.virtual_gamepads, R.string.game_fonts};
        Class<?>[] screens = {SetPatchGroupsActivity.class, SetVirtualGamepadActivity.class, SetFontsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Button button = new Button(this);
            button.setText(names[i]);
            Class<?> screen = screens[i];
            button.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("extra_local_game_bean", game)));
            container.addView(button);
        }
    }
}
