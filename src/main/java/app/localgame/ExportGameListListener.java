/*
 * Writes the fragment's whole local game list to the export directory as JSON using Gson, then
 * shows a dialog with the written path. The file name combines the app name, the fixed marker
 * _local_game_list_, gameCount and the app version. Exports with the same count and version
 * therefore get the same file name.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.google.gson.Gson;
import com.wang.avi.R;

import java.io.File;

import util.AppInfo;
import util.FileNameUtil;

public final class ExportGameListListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Serializes whatever games holds at click time, so the list in the file may differ
        // from the gameCount shown in the earlier prompt if the list changed in between.
        String json = new Gson().toJson(fragment.games);
        StringBuilder fileName = new StringBuilder();
        String exportDir = FileNameUtil.getExportDir();
        fileName.append(fragment.getString(R.string.app_name));
        fileName.append("_local_game_list_");
        fileName.append(fragment.gameCount);
        fileName.append("_");
        fileName.append(AppInfo.getVersion());
        fileName.append(".json");
        // For example, 12 games give <app name>_local_game_list_12_<version>.json inside the
        // export directory.
        final String path = new File(exportDir, fileName.toString()).getPath();
        FileNameUtil.writeText(path, json);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200ea);
        // The full path goes into the message so the user can find the file; the OK button's
        // listener only takes the click.
        builder.setMessage(fragment.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120076, path));
        builder.setPositiveButton(com.aopaop.im.R.string.ok, new ExportDoneListener());
        builder.show();
    }

    public ExportGameListListener(HomeLocalGameFragment homeLocalGameFragment) {
        this.fragment = homeLocalGameFragment;
    }
}
