/*
 * Builds a fresh file picker on each click, rooted at /sdcard and limited to three extensions, and
 * hands the chosen files to the activity's importSaveFiles method reference.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.meta.yxgt.R;

import java.io.File;

/**
 * Imports save files (.rpgsave, .rmmzsave, .aopaop.json) picked from storage, starting in the
 * game's folder.
 */
public final class SaveListImportListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveListImportListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogProperties properties = new DialogProperties();
        properties.root = new File("/sdcard");
        properties.error_dir = properties.root;
        // offset opens the picker inside the game's folder, while root still lets the user climb
        // up to /sdcard.
        properties.offset = new File(activity.gamePath);
        // Filtering is by final extension, so "json" admits the .aopaop.json exports and any other
        // .json file.
        properties.extensions = new String[] {"rpgsave", "rmmzsave", "json"};
        FilePickerDialog picker = new FilePickerDialog(activity.context, properties, android.R.style.Theme_DeviceDefault);
        picker.setTitle(R.string.player_import_title);
        picker.setDialogSelectionListener(activity::importSaveFiles);
        picker.show();
    }
}
