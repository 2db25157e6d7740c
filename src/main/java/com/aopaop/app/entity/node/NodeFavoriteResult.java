package com.aopaop.app.entity.node;

/**
 * The server's answer to a favorite or delete request: code 1 is success (favorited, deleted),
 * 0 is "not favorited", and -1 stays when no answer came.
 */
public class NodeFavoriteResult {
    public int code = -1;

    public boolean isSuccess() {
        return code == 1;
    }
}
