package com.brarotra.mm.model;

/**
 * One document of the Firestore "Resources" collection. Firestore fills the fields through the
 * no-argument constructor; the document id is not a field and is set by the caller.
 */
public class Magazine {
    private String title;
    private String description;
    private String url;
    private String id;

    public Magazine() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }
}
