package com.brarotra.mm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One Blogger API v3 post as Gson reads it. It is Serializable because whole lists of posts travel
 * in intents, and the favourites store the same fields as JSON.
 */
public class Post implements Serializable {
    private String kind;
    private String id;
    private Blog blog;
    /**
     * RFC 3339 date-times, for example 2024-03-05T10:15:00+05:30.
     */
    private String published;
    private String updated;
    private String url;
    private String selfLink;
    private String title;
    /**
     * The post body as HTML. Images appear in it as img tags.
     */
    private String content;
    /**
     * The API leaves labels out for a post without any, and the list then stays empty.
     */
    private List<String> labels = new ArrayList<>();
    private String etag;

    public String getId() {
        return id;
    }

    public String getPublished() {
        return published;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getLabels() {
        return labels;
    }
}
