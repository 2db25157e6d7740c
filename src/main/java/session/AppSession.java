package session;

/**
 * State shared between screens for the running app.
 */
public final class AppSession {
    /** An update check is running. */
    public static volatile boolean checking;
}
