// Stand-in for Cloud Firestore (not served here): where a read may come from; the in-memory store is every source.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
