package com.aopaop.app.entity.node;

import java.io.Serializable;

/** A node: its news (title, description, content, media) and counts. */
public class NodeEntity implements Serializable {
    public int id;
    public long time;
    public int favoriteCount;
    public int commentCount;
    public int viewCount;
    public String title;
    public String content;
    public String description;
    /** The first media path, "" when there is none. */
    public String mediaPath;
    public String[] mediaPaths;

    public NodeEntity(int id, long time, int favoriteCount, int commentCount, int viewCount, String title, String content, String mediaPath) {
        this.id = id;
        this.time = time;
        this.favoriteCount = favoriteCount;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.title = title;
        this.content = content;
        this.mediaPath = mediaPath;
    }
}
