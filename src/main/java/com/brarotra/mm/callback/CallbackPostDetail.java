/*
 * Serializable holder for one post's details: its text fields, its blog and its labels. The blog
 * starts null, while labels starts as an empty list.
 */
package com.brarotra.mm.callback;

import com.brarotra.mm.model.Blog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackPostDetail implements Serializable {
    public String kind;
    public String id;
    public String published;
    public String updated;
    public String url;
    public String selflink;
    public String title;
    public String content;
    public String etag;

    public Blog blog = null;
    public List<String> labels = new ArrayList<>();
}
