package com.aopaop.app.entity.patch;

import java.io.Serializable;

/**
 * One patch of a patch group: a file in storage.
 */
public class PatchEntity implements Serializable {
    public String path = "";

    @Override
    public String toString() {
        return path;
    }
}
