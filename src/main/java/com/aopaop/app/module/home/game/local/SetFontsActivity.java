/*
 * Lists two rows, the main font and the number font, each with its current file. A tap records the
 * row and asks for storage with code 10. Once storage is granted, a font file is picked, saved
 * into that field and the rows are rebuilt.
 */
package com.aopaop.app.module.home.game.local;

import android.os.Bundle;
import android.view.View;

import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

import app.localgame.SetFontsPermissions;

/**
 * The fonts of a game: a tap on the main or the number font picks its file in storage (code 10)
 * and saves it to the game.
 */
public class SetFontsActivity extends GameSettingsActivity {
    /**
     * Row labels only: index 0 is the main font and index 1 the number font.
     */
    private final List<String> fonts = new ArrayList<>();
    /**
     * Keeps the tapped row across the permission request, so onStorageGranted knows which field to
     * set.
     */
    private int font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageCode = 10;
        button.setVisibility(View.GONE);
        showList(fonts, (position, item) -> {
            font = position;
            withStorage(SetFontsPermissions.storagePermissions, new SetFontsPermissions.SetFontsPermissionRequest(this));
        }, null);
        // Must follow showList, because it notifies the adapter that showList creates.
        showFonts();
    }

    private void showFonts() {
        fonts.clear();
        fonts.add(getString(R.string.game_font_main, gameEntity.gameFontMain));
        fonts.add(getString(R.string.game_font_number, gameEntity.gameFontNumber));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStorageGranted() {
        // The picker is limited to font extensions, and the tapped row's label is used as its
        // title.
        pickFile(fonts.get(font), new String[] {"ttf", "otf", "woff", "woff2"}, files -> {
            if (font == 0) {
                gameEntity.gameFontMain = files[0];
            } else {
                gameEntity.gameFontNumber = files[0];
            }
            saveGame();
            showFonts();
        });
    }
}
