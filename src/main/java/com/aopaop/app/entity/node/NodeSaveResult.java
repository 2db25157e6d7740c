package com.aopaop.app.entity.node;

/** The server's answer to a save: the node's id, 0 when it was not saved. */
public class NodeSaveResult {
    public int id;
}
