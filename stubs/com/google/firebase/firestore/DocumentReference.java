// Stand-in for Cloud Firestore (not served here): a document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String path, String id) {
        this.firestore = firestore;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path, id)));
    }

    /** Writes the whole document, creating it when absent. */
    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, id, data, false);
        return Tasks.forResult(null);
    }

    /** Merges the fields into the document; fails when the document is absent. */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.write(path, id, data, true)) {
            return Tasks.forException(new IllegalStateException("No document to update: " + path + "/" + id));
        }
        return Tasks.forResult(null);
    }
}
