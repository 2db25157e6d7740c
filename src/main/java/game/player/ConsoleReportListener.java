/*
 * Opens a list dialog with the items of the player_console_report array, themed with the device
 * default dialog theme; a tap on an item goes to ErrorReportClickListener with the activity.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

/**
 * Offers the error report on the console's log.
 */
public final class ConsoleReportListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ConsoleReportListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_Dialog))
                .setItems(R.array.player_console_report, new ErrorReportClickListener(activity)).show();
    }
}
