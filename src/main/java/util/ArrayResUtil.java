/*
 * Returns the string array stored under the given resource id.
 */
package util;

import android.content.Context;

public final class ArrayResUtil {
    public static String[] getStringArray(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
