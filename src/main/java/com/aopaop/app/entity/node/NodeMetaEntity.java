package com.aopaop.app.entity.node;

import java.io.Serializable;

/** A node as the node list shows it. */
public class NodeMetaEntity implements Serializable {
    public int id;
    public String title;
    public String description;

    @Override
    public String toString() {
        return title;
    }
}
