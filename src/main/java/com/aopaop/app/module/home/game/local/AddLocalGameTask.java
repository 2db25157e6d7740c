/*
 * Runs on a worker thread and talks to AddLocalGameActivity only through runOnUiThread, writing
 * its counters (maxCount, maxSize, currentCount, currentSize) and its result (game) straight into
 * the activity's fields. Between files it reads the activity's isPaused and isCancelled flags.
 * Each of its three outcomes (not a game, cancelled, finished) returns through end, which posts
 * the final state before the outcome's own message.
 */
package com.aopaop.app.module.home.game.local;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.TextView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.meta.yxgt.R;

import java.io.File;
import java.util.ArrayList;

import app.localgame.AddLocalGameRunnable;
import model.InputControlItem;
import util.FileNameUtil;

/**
 * Imports a game folder off the UI thread: counts its files and bytes, checks that it is a game
 * unless skip is set, then goes through the files (copying them to path when copy is set) while the
 * dialog shows progress, waiting while paused and closing the dialog once cancelled. On success
 * the game (its name the custom text when given) is left in activity.game for
 * FinishAddGameClickListener.
 */
public class AddLocalGameTask implements Runnable {
    public final AddLocalGameActivity activity;
    /**
     * path is where files are copied to and where index.html is looked for; source is the folder
     * that is read.
     */
    public final String path, source, dir, name, customText;
    public final boolean copy, skip;
    public final TextView maxCountText;
    public final AlertDialog dialog;

    public AddLocalGameTask(AddLocalGameActivity activity, String path, boolean copy, String source, String dir, String name, TextView maxCountText, String customText, boolean skip, AlertDialog dialog) {
        this.activity = activity;
        this.path = path;
        this.copy = copy;
        this.source = source;
        this.dir = dir;
        this.name = name;
        this.maxCountText = maxCountText;
        this.customText = customText;
        this.skip = skip;
        this.dialog = dialog;
    }

    /**
     * Collects files depth-first, with directories adding only their contents; a source that does
     * not exist yields an empty list, so maxCount is 0 and the copy loop never runs.
     */
    private static void list(File file, ArrayList<File> files) {
        if (file.isFile()) {
            files.add(file);
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                list(child, files);
            }
        }
    }

    @Override
    public void run() {
        AddLocalGameActivity a = activity;
        ArrayList<File> files = new ArrayList<>();
        list(new File(source), files);
        a.maxCount = files.size();
        a.maxSize = 0;
        // maxSize is the sum of the file lengths in bytes, the total that currentSize counts up
        // to.
        for (File file : files) {
            a.maxSize += file.length();
        }
        a.runOnUiThread(() -> {
            a.titleText.setText(customText != null ? customText : name);
            maxCountText.setText("" + a.maxCount);
            a.maxSizeText.setText("" + a.maxSize);
            a.showStatus(a.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120635), true);
        });
        // The check runs after the totals are shown, so the dialog shows what was found even when
        // the folder is rejected.
        if (!skip && !FileNameUtil.isValidGameDir(source)) {
            end(false, () -> a.showMessage(a.getString(R.string.add_game_not_a_game), true));
            return;
        }
        for (File file : files) {
            // Pause and cancel are checked only between files, so a file being copied always
            // finishes first; polling every 100 ms also lets a cancel end a pause.
            while (a.isPaused && !a.isCancelled) {
                SystemClock.sleep(100);
            }
            if (a.isCancelled) {
                end(false, () -> {
                    dialog.dismiss();
                    a.setDownloading(false);
                });
                return;
            }
            // For example, source /a/game and file /a/game/js/main.js give js/main.js, which is
            // copied to path + "/js/main.js".
            String relative = new File(source).toPath().relativize(file.toPath()).toString();
            if (copy) {
                FileNameUtil.copy(file.getPath(), path + "/" + relative);
            }
            a.currentCount++;
            a.currentSize += file.length();
            a.runOnUiThread(() -> {
                // The lambda reads the counters when the UI thread runs it, so it may show later
                // values than when it was posted; maxCount is at least 1 here because a file is
                // being handled.
                int percent = 100 * a.currentCount / a.maxCount;
                a.doneText.setText("" + percent);
                a.progressIndicator.setProgress(percent);
                a.currentCountText.setText("" + a.currentCount);
                a.currentSizeText.setText("" + a.currentSize);
                a.detailText.setText(relative);
                a.items.add(new InputControlItem(relative));
                a.itemAdapter.notifyItemInserted(a.items.size() - 1);
            });
        }
        LocalGameEntity game = new LocalGameEntity();
        game.gameName = customText != null ? customText : name;
        game.gameOriginName = dir;
        // Type 1 when path holds an index.html, otherwise 3; the check looks at path, not source.
        game.gameType = new File(path, "index.html").exists() ? 1 : 3;
        a.game = game;
        end(true, new AddLocalGameRunnable(a));
    }

    /** Ends the import on the UI thread: the flags, the status, the buttons, then the message. */
    private void end(boolean ok, Runnable message) {
        AddLocalGameActivity a = activity;
        a.runOnUiThread(() -> {
            a.isRunning = false;
            a.isFinished = true;
            a.isFailed = !ok;
            a.showLoading("", false);
            a.showStatus(a.getString(ok ? R.string.APKTOOL_DUPLICATE_string_0x7f1200ea : R.string.APKTOOL_DUPLICATE_string_0x7f1206c2), true);
            a.refreshButtons();
        });
        // Posted after the state update, so the message runs once the flags and buttons are
        // already set.
        a.runOnUiThread(message);
    }
}
