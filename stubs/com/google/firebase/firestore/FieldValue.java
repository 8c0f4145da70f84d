// Stand-in for Cloud Firestore (not served here): the server-timestamp marker of the in-memory store.
package com.google.firebase.firestore;

public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    /** A field value the store replaces with the write's time (a java.util.Date). */
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
