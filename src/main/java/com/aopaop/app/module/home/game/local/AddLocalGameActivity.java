package com.aopaop.app.module.home.game.local;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.entity.game.LocalGameEntity;

/**
 * Adds a game to the local games list, or edits the game it is given in "extra_local_game_bean".
 * For now it shows the given game's name.
 */
public class AddLocalGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        LocalGameEntity game = (LocalGameEntity) getIntent().getSerializableExtra("extra_local_game_bean");
        if (game != null) {
            name.setText(game.getTitle());
        }
        setContentView(name);
    }
}
