package util;

import android.content.pm.PackageManager;

import com.aopaop.app.application.AopAopApplication;

/**
 * The app's version name and the current time, for file names.
 */
public final class AppInfo {
    public static String getVersion() {
        try {
            return AopAopApplication.appContext.getPackageManager().getPackageInfo(AopAopApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getTimestamp() {
        return TimeUtils.now();
    }
}
