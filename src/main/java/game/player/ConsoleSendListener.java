/*
 * Send button of the in-game JavaScript console. It logs the typed input as a ConsoleEntry,
 * handles a few inputs locally, and otherwise runs the text in the activity's WebView wrapped in
 * try/catch. Local handling covers input containing a fixed keyword, the bare word clear, and the
 * clear() calls. On engineType 3 or 4, input touching $plugins or $data is answered with "null"
 * and not run. Evaluation results return through ConsoleEvalCallback, or through
 * PluginEvalCallback when the input mentions $plugins on other engine types.
 */
package game.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import console.ConsoleEntry;

public final class ConsoleSendListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;
    public final EditText input;

    public ConsoleSendListener(final GamePlayerWebViewActivity activity, final EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public final void onClick(final View v) {
        final String code = this.input.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        int type = 0;
        // Once the list holds more than 10000 entries, a type-2 notice citing that limit is added
        // on every send. No entries are removed here.
        if (this.activity.consoleEntries.size() > 10000) {
            this.activity.consoleEntries.add(new ConsoleEntry(2, this.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200f2, new Object[] { 10000 })));
        }
        this.activity.consoleEntries.add(new ConsoleEntry(code));
        ConsoleEntry msgBundle = null;
        boolean toClean = false;
        // This check comes before clear handling, so a matching input never reaches the WebView
        // and is answered with a "null" entry.
        if (code.toLowerCase().contains("aopaop")) {
            msgBundle = new ConsoleEntry(2, "null");
            this.activity.consoleEntries.add(msgBundle);
            this.activity.consoleAdapter.notifyDataSetChanged();
            this.activity.entryListView.smoothScrollToPosition(this.activity.consoleEntries.size());
            return;
        }
        // Bare "clear" only echoes "function ()" and keeps the list. Only clear() or clear();
        // empty it and scroll back to the top.
        if (code.equals("clear")) {
            msgBundle = new ConsoleEntry(2, "function ()");
            toClean = true;
        }
        else if (code.equals("clear()") || code.equals("clear();")) {
            this.activity.consoleEntries.clear();
            this.activity.consoleAdapter.notifyDataSetChanged();
            this.activity.entryListView.smoothScrollToPosition(0);
            return;
        }
        if (toClean) {
            this.activity.consoleEntries.add(msgBundle);
            this.activity.consoleAdapter.notifyDataSetChanged();
            this.activity.entryListView.smoothScrollToPosition(this.activity.consoleEntries.size());
            return;
        }
        // Refresh and scroll to the end so the echoed input is visible before evaluation starts.
        this.activity.consoleAdapter.notifyDataSetChanged();
        this.activity.entryListView.smoothScrollToPosition(this.activity.consoleEntries.size());
        final int gameType = this.activity.engineType;
        if (gameType == 3 || gameType == 4) {
            if (code.toLowerCase().contains("$plugins") || code.toLowerCase().contains("$data")) {
                type = 1;
            }
        }
        else if (code.toLowerCase().contains("$plugins")) {
            type = 2;
        }
        // Wrapping sends a thrown error to console.log instead of letting it escape the
        // evaluation; e.g. input foo() becomes try{foo()}catch(e){console.log(e);}.
        final String jsCode = "try{" + code + "}catch(e){console.log(e);}";
        if (type != 0) {
            if (type == 1) {
                msgBundle = new ConsoleEntry(2, "null");
                this.activity.consoleEntries.add(msgBundle);
                this.activity.consoleAdapter.notifyDataSetChanged();
                this.activity.entryListView.smoothScrollToPosition(this.activity.consoleEntries.size());
                return;
            }
            if (type != 2) {
                return;
            }
            this.activity.webView.evaluateJavascript(jsCode, new PluginEvalCallback(this));
        }
        else {
            this.activity.webView.evaluateJavascript(jsCode, new ConsoleEvalCallback(this));
        }
    }
}
