/*
 * Adds a local game from a typed folder or a download, or edits the game passed in
 * GameSettingsActivity.EXTRA_GAME. In edit mode it fills the name and folder fields, adds buttons
 * for the game's settings screens and flips the visibility of five views. Add opens a confirm
 * dialog handled by AddLocalGameConfirmListener, download opens a dialog handled by
 * SaveButtonClickListener and ProgressDialogClickListener, and save stores the edited name and
 * folder. Those listeners get this activity and work through its public fields and show helpers;
 * completeImport lists a downloaded game and closes the screen.
 */
package com.aopaop.app.module.home.game.local;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.meta.yxgt.R;

import java.util.ArrayList;

import adapter.InputControlAdapter;
import app.localgame.AddLocalGameConfirmListener;
import app.localgame.ProgressDialogClickListener;
import app.localgame.SaveButtonClickListener;
import model.InputControlItem;
import util.FileNameUtil;
import util.ToastUtils;

/**
 * Adds a game to the local games list from a folder or a download, or edits the game it is given
 * in "extra_local_game_bean". The import and download dialogs keep their views and state in the
 * public fields that the app.localgame listeners use.
 */
public class AddLocalGameActivity extends AppCompatActivity {
    public Context context;
    /**
     * Progress and state of the import dialog; refreshButtons reads isFinished, isRunning and
     * isPaused.
     */
    public int currentCount, maxCount;
    public long currentSize, maxSize;
    public boolean isCancelled, isFinished, isFailed, isPaused, isRunning;
    public ArrayList<InputControlItem> items;
    public TextView titleText, doneText, currentCountText, currentSizeText, maxSizeText, infoText, detailText, statusText;
    public RelativeLayout countLayout, sizeLayout;
    public RecyclerView itemList;
    public LinearProgressIndicator progressIndicator;
    public ImageView stateIcon;
    public InputControlAdapter itemAdapter;
    public Button positiveButton, negativeButton, neutralButton;
    /** The game being edited, or the one an import made. */
    public LocalGameEntity game;
    /** The game's name and folder as typed. */
    private EditText name, folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_local_game);
        context = this;
        name = findViewById(R.id.game_name);
        folder = findViewById(R.id.game_folder);
        game = (LocalGameEntity) getIntent().getSerializableExtra(GameSettingsActivity.EXTRA_GAME);
        if (game != null) {
            name.setText(game.gameName);
            folder.setText(game.gamePath);
            showGameSettings(findViewById(R.id.game_settings), game);
            // swaps the add-only views for the edit-only ones
            for (int id : new int[] {R.id.game_copy, R.id.game_skip, R.id.game_add, R.id.game_save, R.id.game_settings}) {
                View view = findViewById(id);
                view.setVisibility(view.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        }
        findViewById(R.id.game_add).setOnClickListener(v -> confirmAdd());
        findViewById(R.id.game_download).setOnClickListener(v -> openDownload());
        findViewById(R.id.game_save).setOnClickListener(v -> save());
    }

    private boolean checked(int id) {
        return ((CheckBox) findViewById(id)).isChecked();
    }

    /** Asks to add the typed folder under the typed name, or another one typed in the dialog. */
    private void confirmAdd() {
        // dir is the name FileNameUtil.getFileName takes from the typed folder. With copy checked,
        // the target is storageDir + "/games/" + dir: if that name is "MyGame", the path ends in
        // "/games/MyGame"; otherwise the game stays in the typed folder.
        String source = folder.getText().toString();
        String dir = FileNameUtil.getFileName(source);
        String path = checked(R.id.game_copy) ? FileNameUtil.getStorageDir() + "/games/" + dir : source;
        String title = name.getText().toString();
        CheckBox useName = new CheckBox(this);
        useName.setText(getString(R.string.add_game_use_name, title));
        useName.setChecked(true);
        EditText other = new EditText(this);
        other.setHint(R.string.add_game_other_name);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(useName);
        box.addView(other);
        // The copy and skip boxes are read here when the dialog is built, so ticking them while it
        // is open has no effect on this add.
        new AlertDialog.Builder(this).setTitle(R.string.add_game_add).setMessage(getString(R.string.add_game_confirm, source, path)).setView(box)
                .setPositiveButton(com.aopaop.im.R.string.ok, new AddLocalGameConfirmListener(this, useName, other, checked(R.id.game_copy), path, title, dir, source, checked(R.id.game_skip)))
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null).show();
    }

    /** The download step: into the edited game's folder (replacing it in the list), or a new one. */
    private void openDownload() {
        View view = getLayoutInflater().inflate(R.layout.dialog_download_game, null);
        statusText = view.findViewById(R.id.download_status);
        String title = name.getText().toString();
        boolean edit = game != null;
        // An edit downloads into the game's own folder; a new game goes to storageDir + "/games/"
        // + the typed name.
        String path = edit ? game.gamePath : FileNameUtil.getStorageDir() + "/games/" + title;
        // Not cancelable, so only its buttons close it. The positive button's listener is set
        // after show() through getButton, so a click does not close the dialog by itself.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.add_game_download).setView(view).setCancelable(false)
                .setPositiveButton(R.string.add_game_download, null).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null).show();
        Button start = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // One flag array is shared by both listeners and given to SaveButtonClickListener twice,
        // so a change made through one reference is seen by all.
        boolean[] flag = {false};
        start.setOnClickListener(new SaveButtonClickListener(this, view.findViewById(R.id.download_auto), flag, start, new int[1],
                getResources().getStringArray(R.array.game_download_dirs).length, new int[1], new int[1], statusText, flag,
                view.findViewById(R.id.download_address), view.findViewById(R.id.download_hint), view.findViewById(R.id.download_progress),
                view.findViewById(R.id.download_message), edit, path, title, getString(R.string.add_game_downloaded, title), checked(R.id.game_auto_start),
                dialog, view.findViewById(R.id.download_input), view.findViewById(R.id.download_error), cancel, new String[1]));
        cancel.setOnClickListener(new ProgressDialogClickListener(this, start, dialog, cancel, flag));
        // The screen stays on from here until completeImport calls setDownloading(false).
        setDownloading(true);
    }

    /** Edit mode: the settings screens store their own changes, so the stored game is read first. */
    private void save() {
        LocalGameStore store = new LocalGameStore(this);
        // Reloads the stored copy so changes saved by the settings screens are kept, then
        // overwrites only the name and folder.
        game = store.get(game);
        game.gameName = name.getText().toString();
        game.gamePath = folder.getText().toString();
        store.put(game);
        finish();
    }

    private static void show(TextView view, String text, boolean show) {
        view.setText(text);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoading(String text, boolean show) {
        show(findViewById(R.id.game_loading), text, show);
    }

    public void showMessage(String text, boolean show) {
        show(infoText, text, show);
    }

    public void showStatus(String text, boolean show) {
        show(statusText, text, show);
    }

    /** The import dialog's buttons and state icon from the state flags. */
    public void refreshButtons() {
        // INVISIBLE keeps a view's space in the layout, while GONE also removes its space.
        positiveButton.setVisibility(isFinished ? View.VISIBLE : View.INVISIBLE);
        negativeButton.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        stateIcon.setVisibility(isRunning ? View.VISIBLE : View.INVISIBLE);
        stateIcon.setImageResource(isPaused ? R.drawable.add_game_paused : R.drawable.APKTOOL_DUPLICATE_drawable_0x7f080205);
    }

    /** Keeps the screen on while the download dialog is open. */
    public void setDownloading(boolean downloading) {
        if (downloading) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Lists the downloaded game (over the listed one with its folder when overwrite) and returns. */
    public static void completeImport(AddLocalGameActivity activity, String gamePath, String gameName, boolean success, String extraInfo, boolean overwrite, boolean autoStart) {
        LocalGameStore store = new LocalGameStore(activity);
        ArrayList<LocalGameEntity> listed = store.getAll();
        // A bare entity holding only the path is the lookup key; it matches a listed game only as
        // far as LocalGameEntity's equals compares it.
        LocalGameEntity game = new LocalGameEntity();
        game.gamePath = gamePath;
        if (overwrite && listed.contains(game)) {
            game = listed.get(listed.indexOf(game));
        }
        game.gameName = gameName;
        // Every game listed through here is stored with type 1.
        game.gameType = 1;
        store.put(game);
        activity.setDownloading(false);
        ToastUtils.show(extraInfo);
        if (autoStart) {
            // With autoStart, the player is started for the stored game before this screen
            // finishes.
            GamePlayerWebViewActivity.start(activity, game);
        }
        activity.finish();
    }

    /** One button per settings screen of the game, each started for the game. */
    public void showGameSettings(LinearLayout container, LocalGameEntity game) {
        // names and screens match by index: the first name labels the first screen's button.
        int[] names = {R.string.patch_groups, R.string.virtual_gamepads, R.string.game_fonts};
        Class<?>[] screens = {SetPatchGroupsActivity.class, SetVirtualGamepadActivity.class, SetFontsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Button button = new Button(this);
            button.setText(names[i]);
            // Copied to a local so the click lambda captures this loop's screen.
            Class<?> screen = screens[i];
            button.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra(GameSettingsActivity.EXTRA_GAME, game)));
            container.addView(button);
        }
    }
}
