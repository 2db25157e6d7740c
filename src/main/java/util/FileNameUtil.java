package util;

import android.os.Environment;

import com.aopaop.app.application.AopAopApplication;
import com.meta.yxgt.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's folders and the small file operations its jobs use. Text is read and written as UTF-8.
 */
public final class FileNameUtil {
    /** The app's folder in public storage, named after the app. */
    public static File getStorageDir() {
        return new File(Environment.getExternalStorageDirectory(), AopAopApplication.appContext.getString(R.string.app_name));
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes the text, creating the parent folders; returns the file, or null when it fails. */
    public static File writeText(String path, String text) {
        File file = new File(path);
        try {
            createDirs(file.getParent());
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        file.delete();
    }

    public static void createDirs(String path) {
        new File(path).mkdirs();
    }

    public static void copy(String source, String target) {
        try {
            createDirs(new File(target).getParent());
            Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // the caller goes on without the copy
        }
    }

    /** The last segment of a path, extension included. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Where exported lists go: the export folder in the app's storage folder. */
    public static String getExportDir() {
        return getStorageDir().getPath() + "/export";
    }

    /** A game folder is valid while it still holds something. */
    public static boolean isValidGameDir(String path) {
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    /** A local game's saves: the index and one data and one extra file per slot (from 1) in <game>/save. */
    public static String getSaveIndexPath(String gamePath) {
        return gamePath + "/save/index.json";
    }

    public static String getSlotDataPath(String gamePath, int slot) {
        return gamePath + "/save/slot" + slot + ".json";
    }

    public static String getSlotExtraPath(String gamePath, int slot) {
        return gamePath + "/save/slot" + slot + ".extra.json";
    }
}
