package app.localgame;

import com.aopaop.app.net.ServerApi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the typed address into the game's folder off the UI thread, then hands the outcome to
 * ResultRunnable on the UI thread.
 */
public final class SaveRunnable implements Runnable {
    public final SaveButtonClickListener listener;
    public final String text;

    public SaveRunnable(SaveButtonClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        boolean ok = download(listener, text);
        listener.activity.runOnUiThread(new ResultRunnable(this, ok));
    }

    /**
     * Unpacks the zip of a game folder served at url into listener.gamePath; true when the zip
     * brought the folder's index.html. Entries that would land outside the folder are skipped.
     */
    static boolean download(SaveButtonClickListener listener, String url) {
        File dir = new File(listener.gamePath);
        boolean gotIndex = false;
        try (Response response = ServerApi.execute(new Request.Builder().url(url))) {
            if (!response.isSuccessful()) {
                return false;
            }
            ZipInputStream zip = new ZipInputStream(response.body().byteStream());
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(dir, entry.getName());
                if (!entry.isDirectory() && target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    target.getParentFile().mkdirs();
                    Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    gotIndex |= target.equals(new File(dir, "index.html"));
                }
            }
            return gotIndex;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
