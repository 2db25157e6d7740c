package com.aopaop.app.entity.patch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of a game's patches; the game keeps its groups as a JSON array.
 */
public class PatchGroupEntity implements Serializable {
    public String name = "";
    public ArrayList<PatchEntity> patches = new ArrayList<>();

    public List<PatchEntity> getPatches() {
        return patches;
    }

    @Override
    public String toString() {
        return name;
    }
}
