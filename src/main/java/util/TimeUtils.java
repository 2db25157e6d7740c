package util;

public final class TimeUtils {
    /** The time now in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
