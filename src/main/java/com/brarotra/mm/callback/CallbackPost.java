/*
 * Holds one page of posts and a next-page token; items starts as an empty list, not null.
 */
package com.brarotra.mm.callback;

import com.brarotra.mm.model.Post;

import java.util.ArrayList;
import java.util.List;

public class CallbackPost {
    public String kind;
    public String nextPageToken;
    public String etag;
    public List<Post> items = new ArrayList<>();
}
