/*
 * Returns the device's model name as given by Build.MODEL.
 */
package util;

import android.os.Build;

public final class DeviceInfoUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
