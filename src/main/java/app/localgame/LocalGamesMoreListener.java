/*
 * Dispatches the local game menu by item index. Choice 0 offers to export the game list, but only
 * when gameCount is above zero. Choice 1 starts an import directly. Choice 2 asks for confirmation
 * before InvalidLocalGamesClickListener runs, and other indexes do nothing.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

/**
 * Keeps the fragment so each choice can read gameCount and build its dialog with the fragment's
 * Context and strings.
 */
public final class LocalGamesMoreListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // When gameCount is 0 this block is skipped and control falls through to
            // importLocalGames below. So choice 0 on an empty list imports instead of exporting.
            if (fragment.gameCount > 0L) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120077);
                // The message is formatted with the same string that labels the positive button,
                // so the text names the action the button runs.
                builder.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120075, fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120074)));
                builder.setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f120074, new ExportGameListListener(fragment));
                builder.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new ExportGameListCancelListener());
                builder.show();
                return;
            }
        } else if (which != 1) {
            if (which != 2) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
            builder.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120563);
            builder.setMessage(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120561, fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205ab)));
            builder.setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f1205ab, new InvalidLocalGamesClickListener(fragment));
            builder.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new InvalidLocalGamesCancelListener());
            builder.show();
            return;
        }
        // Reached for choice 1, and for choice 0 when there are no games.
        HomeLocalGameFragment.importLocalGames(fragment);
    }

    public LocalGamesMoreListener(HomeLocalGameFragment homeLocalGameFragment) {
        this.fragment = homeLocalGameFragment;
    }
}
