/*
 * Downloads a game's save files from its server path into the local save folder. The background
 * thread fetches a newline-separated listing, replaces the local folder, and then fetches each
 * listed name into it. Any name whose resolved path falls outside the folder is skipped. It counts
 * the files written and posts one of several messages to the UI thread through
 * ShowMessageRunnable, depending on whether every listed name was written.
 */
package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.FileNameUtil;

/**
 * When the user confirms, this rebuilds the local save folder from the file list served at
 * entity.getGamePath() + "/save". The work runs on a new thread because OkHttp's execute() blocks.
 */
public final class SaveDownloadListener implements DialogInterface.OnClickListener {
    public SaveDownloadListener(LocalGameEntity gameEntity, HomeLocalGameFragment fragment, String path) {
        this.fragment = fragment;
        this.savePath = path;
        this.entity = gameEntity;
    }

    public final HomeLocalGameFragment fragment;
    public final String savePath;
    public final LocalGameEntity entity;

    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test. The
     * separator is appended so that a sibling such as save2 is not taken to be inside save.
     * Example: for dir /a/save, the file /a/save/../x becomes /a/x and fails the test. An
     * IOException from here is caught per name by the loop.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        var thread = new Thread() {
            @Override
            public void run() {
                OkHttpClient okhttpClient = new OkHttpClient();
                // The listing is fetched from the game path plus /save. Each file is fetched from
                // the same base plus /save/<name> below.
                Request request = new Request.Builder().url(entity.getGamePath() + "/save").build();
                try {
                    Response response = okhttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        // The folder is wiped only once the listing has come. If the listing
                        // request fails, the local saves stay and no message is shown.
                        if (FileNameUtil.exists(savePath)) {
                            FileNameUtil.delete(savePath);
                        }
                        FileNameUtil.createDirs(savePath);
                        // The listing has one file name per line. Skipped or failed names still
                        // count in names.length, so they produce the partial-result message.
                        String[] names = body.split("\n");
                        int downloaded = 0;
                        for (int i = 0; i < names.length; ++i) {
                            try {
                                // An empty listing body still splits into one empty name. That
                                // name resolves to the folder itself, fails the inside-folder
                                // check, and so produces the partial-result message. Trailing
                                // empty lines are dropped by split.
                                File target = new File(savePath, names[i]);
                                if (!isInsideDir(new File(savePath), target)) {
                                    continue;
                                }
                                request = new Request.Builder().url(entity.getGamePath() + "/save/" + names[i]).build();
                                response = okhttpClient.newCall(request).execute();
                                if (response.isSuccessful()) {
                                    body = response.body().string();
                                    // Each file is stored as text taken from body.string().
                                    FileNameUtil.writeText(target.getPath(), body);
                                    downloaded++;
                                } else {
                                    response.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int messageId;
                        // Example: with 3 names and 2 written, the partial message is shown; with
                        // 3 of 3 written, the full-success message is shown.
                        if (downloaded == names.length) {
                            messageId = R.string.APKTOOL_DUPLICATE_string_0x7f12015f;
                        } else {
                            if (downloaded < names.length) {
                                messageId = R.string.APKTOOL_DUPLICATE_string_0x7f120160;
                            } else {
                                messageId = R.string.APKTOOL_DUPLICATE_string_0x7f12015e;
                            }
                        }
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached. The outer catch then logs it and no message is shown.
                        fragment.requireActivity().runOnUiThread(new ShowMessageRunnable(messageId));
                    } else {
                        // Closing the unsuccessful response releases its connection.
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
