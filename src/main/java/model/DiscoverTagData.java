package model;

import java.util.ArrayList;
import java.util.List;

/** The server's tags: the hot ones and all of them. */
public class DiscoverTagData {
    public List<DiscoverTag> hotTags;
    public ArrayList<DiscoverTag> tags;

    public static class DiscoverTag {
        public String name;
    }
}
