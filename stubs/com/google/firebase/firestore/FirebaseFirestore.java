// Stand-in for Cloud Firestore (not served here): an in-memory store, one per process.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store: collection path -> document id -> fields. Stored field maps are never changed after
 * they are put, so snapshots can share them.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Application app;
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore(Application app) {
        this.app = app;
    }

    /**
     * One store per process, as a process has one Application. A new Application (each
     * Robolectric test makes one) starts an empty store.
     */
    public static synchronized FirebaseFirestore getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseFirestore(current);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The document's fields, or null when it is absent. */
    synchronized Map<String, Object> read(String path, String id) {
        Map<String, Map<String, Object>> docs = collections.get(path);
        return docs == null ? null : docs.get(id);
    }

    /** The collection's documents by id, in the order they were created. */
    synchronized Map<String, Map<String, Object>> readAll(String path) {
        return new LinkedHashMap<>(collections.getOrDefault(path, Map.of()));
    }

    /**
     * Replaces the document (set) or merges the fields into it (update). An update of an absent
     * document writes nothing and returns false. Server timestamps become the write's time.
     */
    synchronized boolean write(String path, String id, Map<String, Object> fields, boolean update) {
        Map<String, Map<String, Object>> docs = collections.computeIfAbsent(path, p -> new LinkedHashMap<>());
        Map<String, Object> old = docs.get(id);
        if (update && old == null) {
            return false;
        }
        Map<String, Object> stored = update ? new HashMap<>(old) : new HashMap<>();
        Date now = new Date();
        fields.forEach((key, value) -> stored.put(key, value instanceof FieldValue ? now : value));
        docs.put(id, stored);
        return true;
    }
}
