package util;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils {
    /** The typeface of the app's labels. */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
