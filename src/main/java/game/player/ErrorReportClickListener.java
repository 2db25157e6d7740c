/*
 * Builds a diagnosis dialog from the activity's console log when the first dialog item is chosen.
 * It scans console entries for known error texts and collects one line per matched kind. If any
 * kind matched, the dialog shows those lines with a confirm button, and the button's listener
 * learns which kinds were found. Otherwise the dialog keeps its default message and offers only
 * the cancel button.
 */
package game.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.webkit.ConsoleMessage;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import console.ConsoleEntry;

public final class ErrorReportClickListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Other item indexes do nothing.
        if (which == 0) {
            String causes = "";
            boolean found = false;
            boolean hasNodeError = false;
            boolean hasScriptError = false;
            int index = 0;
            while (true) {
                if (index >= activity.consoleEntries.size()) {
                    break;
                }
                ConsoleEntry consoleEntry = activity.consoleEntries.get(index);
                // Only entries of type 1 whose console message level is ERROR are checked.
                if (consoleEntry.type == 1 && consoleEntry.consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    // Quotes are stripped so the substring tests match whether or not the message
                    // quotes its identifiers.
                    String text = consoleEntry.consoleMessage.message().replace("'", "").replace("\"", "");
                    // Node.js APIs that are not available in the WebView
                    if (!hasNodeError && (text.contains("require is not defined") || text.contains("process is not defined") || text.contains("readFileSync of undefined") || text.contains("readdirSync is not a function"))) {
                        hasNodeError = true;
                        // Only the text up to the first newline goes into the formatted cause
                        // line.
                        int lineEnd = text.indexOf("\n");
                        causes = causes + activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201f0, lineEnd != -1 ? text.substring(0, lineEnd) : text) + "\n";
                        found = true;
                    }
                    // This kind counts only when the activity's engine info string contains the
                    // checked name.
                    if (text.contains("Script error") && !hasScriptError && activity.engineInfo.contains("AopAop")) {
                        hasScriptError = true;
                        found = true;
                        int lineEnd = text.indexOf("\n");
                        if (lineEnd != -1) {
                            text = text.substring(0, lineEnd);
                        }
                        causes = causes + activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201f0, text) + "\n";
                    }
                }
                index++;
            }
            // Each cause already ends in a newline, so the two extra newlines leave blank space
            // before the trailing resource text.
            String report = causes + "\n\n" + activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120588);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, com.aopaop.im.R.style.AppTheme));
            builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120627).setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f120407).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new ErrorReportCancelListener());
            // When something matched, the collected report replaces the default message set above.
            if (found) {
                builder.setMessage(report).setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f120587, new ErrorReportConfirmListener(activity, hasNodeError, hasScriptError));
            }
            builder.show();
        }
    }

    public ErrorReportClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }
}
