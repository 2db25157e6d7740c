package session;

import com.aopaop.app.entity.node.NodeEntity;

/**
 * State shared between screens for the running app.
 */
public final class AppSession {
    /** An update check is running. */
    public static volatile boolean checking;
    /** The node last saved or deleted; the node list reloads when one of these is set. */
    public static volatile NodeEntity currentNode;
    public static volatile boolean nodeEdited;
    public static volatile boolean favoriteChanged;
}
