/*
 * Joins every console entry into one text, copies it to the clipboard and confirms with a toast.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import console.ConsoleEntry;
import util.ClipboardHelper;
import util.ToastUtils;

/**
 * Copies the whole console.
 */
public final class ConsoleCopyListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ConsoleCopyListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder log = new StringBuilder();
        for (ConsoleEntry entry : activity.consoleEntries) {
            // Page messages carry their level, source and line; input and replies go in as typed
            // or received, and each entry ends with a newline.
            log.append(entry.type == 1 ? entry.format(true) : entry.text).append('\n');
        }
        ClipboardHelper.copy(activity, log.toString());
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120106);
    }
}
