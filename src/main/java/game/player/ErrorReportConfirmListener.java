/*
 * Builds one report text, copies it to the clipboard and confirms with a toast. The first line
 * holds the game title, device model, Android release and runtime info, followed by one line per
 * page message at ERROR level.
 */
package game.player;

import android.content.DialogInterface;
import android.os.Build;
import android.webkit.ConsoleMessage;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import console.ConsoleEntry;
import util.ClipboardHelper;
import util.DeviceInfoUtils;
import util.ToastUtils;

/**
 * Copies a report: the game, the device and the console's error lines.
 */
public final class ErrorReportConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ErrorReportConfirmListener(GamePlayerWebViewActivity activity, boolean hasNodeError, boolean hasScriptError) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first line reads like "Title (model,release,runtime)"; which button was pressed is
        // not used.
        StringBuilder report = new StringBuilder(activity.gameTitle + " (" + DeviceInfoUtils.getDeviceModel() + "," + Build.VERSION.RELEASE + "," + activity.runtimeInfo + ")");
        for (ConsoleEntry entry : activity.consoleEntries) {
            // Only type 1 entries carry a ConsoleMessage, so the type check must come first;
            // warnings and logs are left out, and each error line carries its source and line
            // number.
            if (entry.type == 1 && entry.consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                report.append('\n').append(entry.format(true));
            }
        }
        ClipboardHelper.copy(activity, report.toString());
        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120106);
    }
}
