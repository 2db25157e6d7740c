package util;

import android.content.Context;

/**
 * The app's own data folder.
 */
public final class PathProvider {
    public static String getBasePath(Context context) {
        return context.getFilesDir().getPath();
    }
}
